// Part of the backend stand-in: the endpoints of #15 the older travel-assistant screens (port 1980, same paths),
// written from TouristActivity, HomeFragment, ClassifyActivity with SelectPopWindow and FilterAllDatePopupWindow,
// TouristDetailActivity, SubjectlActivity, WishFragment, HistoryFragment, WishActivityPlace and PlaceActivity.
// Tables: subjects, dislikes (own); viewspots, tags, wishes, footprints, pictures, users (shared).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OldServer {

	/** The old tag codes: tagContent n is the n-th name (RemarkActivity posts the names, the detail reads the codes). */
	static final List<String> TAGS = Arrays.asList("冒险", "设计", "背包客", "穷游", "商务", "亲子", "美食家", "生态", "历史",
			"当地", "奢华", "夜生活", "户外", "宗教", "学生", "时尚", "素食者", "健康");

	static void register(final Backend b) {
		// viewspot/queryAllViewSpot?startIndex=: every spot, ten a page
		b.on("viewspot/queryAllViewSpot", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				return page(b, call, new ArrayList<JSONObject>(b.table("viewspots")), 10);
			}
		});
		// insertDislike?objectId=&objectType=&userId=: the user does not want to go (kept once); dislikeCount is his count
		b.on("insertDislike", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				if (Recommend.row(b, "dislikes", call) == null) {
					b.table("dislikes").add(new JSONObject().put("userId", call.getInt("userId", 0))
							.put("objectId", call.getInt("objectId", 0)).put("objectType", call.get("objectType")));
				}
				return Backend.flag("Y").put("dislikeCount", count(b, "dislikes", call.getInt("userId", 0)));
			}
		});
		// insertPic (multipart: objectId, objectType, file): a picture of the object, shown in its detail
		b.on("insertPic", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<byte[]> files = call.files.get("file");
				if (files == null || files.isEmpty()) {
					return Backend.flag("N");
				}
				int id = b.nextId("pictures", "picId");
				String path = "upload/" + id + ".jpg";
				b.pictures.put(path, files.get(0));
				b.table("pictures").add(new JSONObject().put("picId", id).put("picPath", Square.UPLOAD + path)
						.put("picObjectId", call.getInt("objectId", 0)).put("picObjectType", call.get("objectType"))
						.put("picCreatedDate", String.valueOf(System.currentTimeMillis())));
				return Backend.flag("Y");
			}
		});
		// subject/querySubjectDetail/{id}?userId=: the spots of the subject
		b.on("subject/querySubjectDetail", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject subject = b.find("subjects", "objectId", call.path.substring(call.path.lastIndexOf('/') + 1));
				JSONArray list = new JSONArray();
				for (int i = 0; subject != null && i < subject.getJSONArray("spots").length(); i++) {
					list.put(Find.item(b, b.find("viewspots", "objectId", subject.getJSONArray("spots").get(i))));
				}
				return Backend.flag(subject == null ? "N" : "Y").put("list", list);
			}
		});
		// wish/queryWish?userId=&startIndex=, footprint/queryFootPrint?userId=&startIndex=: the user's places, newest
		// first, eight a page, the step the screens page by (all without startIndex); V when the page is empty
		b.on("wish/queryWish", places(b, "wishes", "createDate"));
		b.on("footprint/queryFootPrint", places(b, "footprints", "footDate"));
	}

	/** queryRecommendList as the old screens call it (no areaId, no rnd): the subjects and spots, filtered by the tag
	 * code tagContent (V when none has it), sorted by orderBy avgScore|location|price and sortRule, ten a page. */
	static JSONObject recommendList(Backend b, final Backend.Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String tag = call.get("tagContent");
		for (String table : new String[] { "subjects", "viewspots" }) {
			for (JSONObject row : b.table(table)) {
				boolean tagged = tag == null;
				for (JSONObject t : b.table("tags")) {
					tagged |= !tagged && t.optInt("objectId") == row.optInt("objectId") && tag.equals(t.optString("tagContent"))
							&& t.optString("objectType").equals(row.optString("objectType"));
				}
				if (tagged) {
					rows.add(row);
				}
			}
		}
		if (rows.isEmpty() && tag != null) {
			return Backend.flag("V").put("list", new JSONArray());
		}
		final String by = call.get("orderBy");
		if (by != null) {
			final int sign = "desc".equals(call.get("sortRule")) ? -1 : 1;
			Collections.sort(rows, new Comparator<JSONObject>() {
				public int compare(JSONObject x, JSONObject y) {
					return sign * Double.compare(value(call, x, by), value(call, y, by));
				}
			});
		}
		return page(b, call, rows, 10);
	}

	private static double value(Backend.Call call, JSONObject row, String by) {
		return "location".equals(by) ? Find.distance(call, row) : row.optDouble(by, 0);
	}

	private static JSONObject page(Backend b, Backend.Call call, List<JSONObject> rows, int size) throws Exception {
		JSONArray list = new JSONArray();
		int start = call.getInt("startIndex", 0);
		for (int i = start; i < rows.size() && i < start + size; i++) {
			list.put(Find.item(b, rows.get(i)));
		}
		return Backend.flag("Y").put("list", list).put("total", rows.size());
	}

	private static Backend.Endpoint places(final Backend b, final String table, final String dateKey) {
		return new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject row : b.table(table)) {
					String type = String.valueOf(row.opt("objectType"));
					if (row.optInt("userId") == call.getInt("userId", 0) && (type.equals("1") || type.equals("8") || type.equals("11"))) {
						rows.add(row);
					}
				}
				Collections.sort(rows, new Comparator<JSONObject>() {
					public int compare(JSONObject x, JSONObject y) {
						return Long.compare(y.optLong(dateKey), x.optLong(dateKey));
					}
				});
				int start = call.getInt("startIndex", 0);
				int end = call.get("startIndex") == null ? rows.size() : Math.min(rows.size(), start + 8);
				JSONArray list = new JSONArray();
				for (int i = start; i < end; i++) {
					JSONObject row = rows.get(i);
					String type = String.valueOf(row.opt("objectType"));
					JSONObject place = b.find(type.equals("1") ? "viewspots" : type.equals("8") ? "subjects" : "activities",
							"objectId", row.opt("objectId"));
					list.put(new JSONObject().put("objectId", row.optInt("objectId")).put("objectType", row.opt("objectType"))
							.put("objectName", place == null ? "" : place.optString("objectName"))
							.put("picture", new JSONObject().put("picPath", place == null ? "" : place.optString("picPath")))
							.put("picPath", place == null ? "" : place.optString("picPath"))); // the #16 old profile grids read it here
				}
				return Backend.flag(list.length() == 0 ? "V" : "Y").put("list", list);
			}
		};
	}

	/** How many rows of the table the user has (the counts on the old cards' buttons). */
	static int count(Backend b, String table, int userId) {
		int n = 0;
		for (JSONObject row : b.table(table)) {
			n += row.optInt("userId") == userId ? 1 : 0;
		}
		return n;
	}

	/** What the old spot detail reads beyond the new one: isFootPrint, the route and ticket lists, the tag codes; for the
	 * old screens (which send no location) the comment dates as text. */
	static void detail(Backend b, JSONObject d, int me, boolean old) throws Exception {
		int foot = 0;
		for (JSONObject f : b.table("footprints")) {
			foot |= f.optInt("userId") == me && f.optInt("objectId") == d.optInt("objectId")
					&& "1".equals(String.valueOf(f.opt("objectType"))) ? 1 : 0;
		}
		d.put("isFootPrint", foot);
		for (String key : new String[] { "routeDomainList", "ticketDomainList" }) {
			if (!d.has(key)) {
				d.put(key, new JSONArray());
			}
		}
		JSONArray tags = d.getJSONArray("tagsList");
		for (int i = 0; i < tags.length(); i++) {
			tags.getJSONObject(i).put("tagContent", String.valueOf(TAGS.indexOf(tags.getJSONObject(i).optString("tagName")) + 1));
		}
		JSONArray comments = d.getJSONArray("commentDomainList");
		for (int i = 0; old && i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			c.put("comCreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLong("comCreateDate"))));
		}
	}

	/** What HistoryFragment reads of queryByUserId: footCount, and kilometre, the way from each visited spot to the next. */
	static void user(Backend b, JSONObject user, int me) throws Exception {
		List<JSONObject> visits = new ArrayList<JSONObject>();
		for (JSONObject f : b.table("footprints")) {
			if (f.optInt("userId") == me) {
				visits.add(f);
			}
		}
		Collections.sort(visits, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return Long.compare(x.optLong("footDate"), y.optLong("footDate"));
			}
		});
		double km = 0;
		JSONObject last = null;
		for (JSONObject f : visits) {
			JSONObject spot = "1".equals(String.valueOf(f.opt("objectType"))) ? b.find("viewspots", "objectId", f.opt("objectId")) : null;
			JSONObject loc = spot == null ? null : spot.optJSONObject("loc");
			if (loc != null && last != null) {
				double lat1 = Math.toRadians(last.getDouble("latitude")), lat2 = Math.toRadians(loc.getDouble("latitude"));
				double dLng = Math.toRadians(loc.getDouble("longitude") - last.getDouble("longitude"));
				km += 12742 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat2 - lat1) / 2), 2)
						+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2)));
			}
			last = loc != null ? loc : last;
		}
		user.put("footCount", String.valueOf(visits.size())).put("kilometre", String.valueOf(Math.round(km)));
	}
}
