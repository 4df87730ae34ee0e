// Part of the backend stand-in: the endpoints of #11 the recommendation cards, written from GetData and
// SetUserWantOrFoot (footprint/insertFootPrint serves the spot and old screens too).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class Recommend {

	static void register(final Backend b) {
		// queryRecommendList?userId=&areaId=&rnd=&startIndex=&pageSize=&loc.longitude=&loc.latitude=: the spots
		// ("1") and audited activities ("11") of the area, shuffled by rnd (the same order for every page of one rnd);
		// objectType= keeps one kind and total counts them (GetAllDate of the old activity list, #16)
		b.on("queryRecommendList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				if (call.get("rnd") == null) { // the older screens (OldServer)
					return OldServer.recommendList(b, call);
				}
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (String table : new String[] { "viewspots", "activities" }) {
					for (JSONObject row : b.table(table)) {
						if (row.optString("areaId").equals(call.get("areaId")) && !"0".equals(row.optString("auditStatus"))
								&& (call.get("objectType") == null || call.get("objectType").equals(row.optString("objectType")))) {
							rows.add(row);
						}
					}
				}
				Collections.shuffle(rows, new Random(Long.parseLong(call.get("rnd"))));
				int start = call.getInt("startIndex", 0);
				JSONArray list = new JSONArray();
				for (int i = start; i < rows.size() && i < start + call.getInt("pageSize", 10); i++) {
					list.put(Find.item(b, rows.get(i)));
				}
				return Backend.flag("Y").put("list", list).put("total", rows.size());
			}
		});
		// footprint/insertFootPrint?objectId=&objectType=&userId=: the user has been there (kept once)
		b.on("footprint/insertFootPrint", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				if (row(b, "footprints", call) == null) {
					b.table("footprints").add(new JSONObject().put("userId", call.getInt("userId", 0))
							.put("objectId", call.getInt("objectId", 0)).put("objectType", call.get("objectType"))
							.put("footDate", System.currentTimeMillis()));
				}
				return Backend.flag("Y").put("isValid", 1).put("footCount", OldServer.count(b, "footprints", call.getInt("userId", 0)));
			}
		});
	}

	/** The row of the table for the call's user and object, or null. */
	static JSONObject row(Backend b, String table, Backend.Call call) {
		for (JSONObject row : b.table(table)) {
			if (row.optInt("userId") == call.getInt("userId", 0) && row.optInt("objectId") == call.getInt("objectId", 0)
					&& String.valueOf(row.opt("objectType")).equals(call.get("objectType"))) {
				return row;
			}
		}
		return null;
	}
}
