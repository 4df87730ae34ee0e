// Part of the backend stand-in: the endpoints of #7 the Find tab, written from ActivitiesFragment, SenceFragment,
// SearchActivity, FilterActivitiesPopupWindow and FilterAllDatePopupWindow.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class Find {

	static void register(final Backend b) {
		// queryActivityList?areaId=&startIndex=&pageSize=&countyId=&category=&range=&lowestPrice=&highestPrice=
		// (countyId, category: keys joined by ","; range: days from now)
		b.on("queryActivityList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				long now = System.currentTimeMillis();
				int range = call.getInt("range", 0);
				double low = num(call, "lowestPrice", 0);
				double high = num(call, "highestPrice", Double.MAX_VALUE);
				for (JSONObject row : list(b, call)) {
					long date = row.optLong("activityDate");
					double price = row.optDouble("price");
					if ((range == 0 || date >= now && date < now + range * 86400000L) && price >= low && price <= high) {
						rows.add(row);
					}
				}
				Collections.sort(rows, new Comparator<JSONObject>() {
					public int compare(JSONObject x, JSONObject y) {
						return Long.compare(y.optLong("activityDate"), x.optLong("activityDate"));
					}
				});
				return page(b, call, rows);
			}
		});
		// queryContent?areaId=&startIndex=&pageSize=&objectType=11|1&userId=&rnd=&loc.longitude=&loc.latitude=
		// then orderBy=hot|location|avgScore|price&sortRule=asc|desc, or (spots) category=&avgScore=&lowestDistance=
		// &highestDistance=&countyId=, or searchName=
		b.on("queryContent", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				String name = call.get("searchName");
				double score = num(call, "avgScore", 0);
				for (JSONObject row : list(b, call)) {
					double km = distance(call, row);
					if ((name == null || row.optString("objectName").contains(name)) && row.optDouble("avgScore", 0) >= score
							&& km >= num(call, "lowestDistance", 0)
							&& km <= num(call, "highestDistance", Double.MAX_VALUE)) {
						rows.add(row);
					}
				}
				final String by = call.get("orderBy");
				if (by == null || by.isEmpty()) {
					Collections.shuffle(rows, new Random(String.valueOf(call.get("rnd")).hashCode()));
				} else {
					final Backend.Call c = call;
					final int sign = "desc".equals(call.get("sortRule")) ? -1 : 1;
					Collections.sort(rows, new Comparator<JSONObject>() {
						public int compare(JSONObject x, JSONObject y) {
							return sign * Double.compare(value(c, x, by), value(c, y, by));
						}
					});
				}
				return page(b, call, rows);
			}
		});
		// querySearchRec?areaId=&objectType=: the five most viewed of the city
		b.on("querySearchRec", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> rows = list(b, call);
				Collections.sort(rows, new Comparator<JSONObject>() {
					public int compare(JSONObject x, JSONObject y) {
						return y.optInt("count") - x.optInt("count");
					}
				});
				JSONArray list = new JSONArray();
				for (JSONObject row : rows.subList(0, Math.min(5, rows.size()))) {
					list.put(item(b, row));
				}
				return Backend.flag("Y").put("list", list);
			}
		});
		// queryFilterCondition?areaId=&objectType=: the city's districts, the kinds of the type, the time ranges (11)
		b.on("queryFilterCondition", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray areas = new JSONArray();
				for (JSONObject row : b.table("areas")) {
					if (row.optString("parentId").equals(call.get("areaId"))) {
						areas.put(row);
					}
				}
				JSONArray dicts = new JSONArray();
				for (JSONObject row : b.table("dicts")) {
					if (row.optString("objectType").equals(call.get("objectType"))) {
						dicts.put(row);
					}
				}
				JSONObject answer = Backend.flag("Y").put("areaList", areas).put("dicList", dicts);
				return "11".equals(call.get("objectType")) ? answer.put("dateList", new JSONArray(b.table("dateranges"))) : answer;
			}
		});
	}

	/** A row of activities or viewspots as the app reads it: with its sponsor and tagsList. */
	static JSONObject item(Backend b, JSONObject row) throws Exception {
		JSONObject item = new JSONObject(row.toString());
		JSONArray tags = new JSONArray();
		for (JSONObject tag : b.table("tags")) {
			if (tag.optString("objectType").equals(row.optString("objectType")) && tag.optInt("objectId") == row.optInt("objectId")) {
				tags.put(tag);
			}
		}
		item.put("tagsList", tags);
		return row.has("sponsorId") ? item.put("sponsor", b.find("sponsors", "sponsorId", row.get("sponsorId"))) : item;
	}

	/** The audited rows of the city (activities for objectType 11 or none, else viewspots) in the districts countyId
	 * and of the kinds category asked for. */
	private static List<JSONObject> list(Backend b, Backend.Call call) {
		boolean spots = "1".equals(call.get("objectType"));
		List<String> counties = keys(call.get("countyId"));
		List<String> kinds = keys(call.get("category"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : b.table(spots ? "viewspots" : "activities")) {
			if (row.optString("areaId").equals(call.get("areaId")) && !"0".equals(row.optString("auditStatus"))
					&& (counties == null || counties.contains(row.optString("countyId")))
					&& (kinds == null || kinds.contains(row.optString(spots ? "viewSpotType" : "activityType")))) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static double num(Backend.Call call, String key, double otherwise) {
		String value = call.get(key);
		return value == null || value.isEmpty() ? otherwise : Double.parseDouble(value);
	}

	private static List<String> keys(String joined) {
		return joined == null || joined.isEmpty() ? null : Arrays.asList(joined.split(","));
	}

	/** Kilometres from the caller's loc.latitude/loc.longitude to the row's loc. */
	static double distance(Backend.Call call, JSONObject row) {
		JSONObject loc = row.optJSONObject("loc");
		if (loc == null || call.get("loc.latitude") == null) {
			return 0;
		}
		double lat1 = Math.toRadians(Double.parseDouble(call.get("loc.latitude")));
		double lat2 = Math.toRadians(loc.optDouble("latitude"));
		double dLng = Math.toRadians(loc.optDouble("longitude") - Double.parseDouble(call.get("loc.longitude")));
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	private static double value(Backend.Call call, JSONObject row, String by) {
		return by.equals("location") ? distance(call, row) : row.optDouble(by.equals("hot") ? "count" : by, 0);
	}

	static JSONObject page(Backend b, Backend.Call call, List<JSONObject> rows) throws Exception {
		int start = call.getInt("startIndex", 0);
		JSONArray list = new JSONArray();
		for (int i = start; i < Math.min(rows.size(), start + call.getInt("pageSize", 10)); i++) {
			list.put(item(b, rows.get(i)));
		}
		return Backend.flag("Y").put("list", list);
	}
}
