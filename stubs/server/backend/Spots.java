// Part of the backend stand-in: the endpoints of #9 a scenic spot, written from sence.server.GetDetail (praise,
// comments and picture upload are in Square, wish/insertWish in Activities).
package backend;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Spots {

	static void register(final Backend b) {
		// viewspot/queryViewSpotDetail/{id}?userId=&loc.longitude=&loc.latitude=: the spot (SenceBean) seen by the user,
		// with its uploaded pictures, its activities, its comments and their score and tags
		b.on("viewspot/queryViewSpotDetail", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String id = call.path.substring(call.path.lastIndexOf('/') + 1);
				JSONObject row = b.find("viewspots", "objectId", id);
				if (row == null) {
					return Backend.flag("N").put("msg", "景点不存在");
				}
				int me = call.getInt("userId", 0);
				JSONObject d = Find.item(b, row);
				d.put("distance", Math.round(Find.distance(call, row) * 10) / 10.0);
				d.put("isWish", Activities.wish(b, id, "1", String.valueOf(me)) == null ? 0 : 1);
				JSONArray pictures = d.has("pictureList") ? d.getJSONArray("pictureList") : new JSONArray();
				for (JSONObject pic : b.table("pictures")) {
					if ("1".equals(pic.opt("picObjectType")) && String.valueOf(pic.opt("picObjectId")).equals(id)) {
						pictures.put(pic);
					}
				}
				JSONArray activities = new JSONArray();
				for (JSONObject a : b.table("activities")) {
					if (String.valueOf(a.opt("viewSpotId")).equals(id)) {
						activities.put(Find.item(b, a));
					}
				}
				List<JSONObject> comments = Square.comments(b, id, "1");
				JSONArray list = new JSONArray();
				double score = 0;
				for (JSONObject c : comments) {
					score += c.optDouble("comScore", 0);
					list.put(Square.comment(b, c, me));
				}
				if (!comments.isEmpty()) {
					d.put("avgScore", score / comments.size());
				}
				d.put("pictureList", pictures).put("activityList", activities).put("commentDomainList", list)
						.put("comCount", comments.size()).put("tagsList", Activities.tags(b, "1", id, comments));
				OldServer.detail(b, d, me, call.get("loc.longitude") == null);
				return Backend.flag("Y").put("object", d);
			}
		});
	}
}
