// Part of the backend stand-in: the endpoints of #13 publishing an activity, written from SelectActivityTypeWindow,
// AddActivitysAreaActivity (and the unused SelectAreaWindow) and AddActivitysActivity.
// Tables: dicts, cities, areas, users, sponsors (read); activities, tags, tickets, questions, userterms (written).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Publish {

	static void register(final Backend b) {
		// queryActType {}: the kinds of activity (dicts of objectType 11)
		b.on("queryActType", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray list = new JSONArray();
				for (JSONObject row : b.table("dicts")) {
					if ("11".equals(row.optString("objectType"))) {
						list.put(row);
					}
				}
				return Backend.flag("Y").put("dicList", list);
			}
		});
		// queryAvailableCityAndCountry {}: the cities (with their coordinates) and each one's districts
		b.on("queryAvailableCityAndCountry", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray list = new JSONArray();
				for (JSONObject city : b.table("cities")) {
					JSONArray counties = new JSONArray();
					for (JSONObject area : b.table("areas")) {
						if (area.optInt("parentId") == city.optInt("areaId")) {
							counties.put(area);
						}
					}
					list.put(new JSONObject(city.toString()).put("countryList", counties));
				}
				return Backend.flag("Y").put("list", list);
			}
		});
		// insertActivity {userId, activityName, activityDate, activityEndDate, activityType, intro, address (city + district
		// + address), html, loc{latitude, longitude}, picList[{picPath}], joinEndDate, questionList[{question, sort, type,
		// questionTermList[{questionTerm}]}], userTermList[{sort, text, type}], priceList[{price, priceCount, priceType}]}:
		// stored audited in the city and district the address starts with, so it shows in My activities and in Find; its
		// sponsor is the user's own (a sponsor's id is its owner's user id), made for a user who has none yet; its tag its kind
		b.on("insertActivity", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject in = call.body;
				String address = in.optString("address");
				JSONObject city = null, county = null;
				for (JSONObject c : b.table("cities")) {
					city = address.startsWith(c.optString("areaname")) ? c : city;
				}
				for (JSONObject a : b.table("areas")) {
					county = city != null && a.optInt("parentId") == city.optInt("areaId")
							&& address.startsWith(city.optString("areaname") + a.optString("areaname")) ? a : county;
				}
				JSONArray pics = in.optJSONArray("picList");
				int user = call.getInt("userId", 0);
				if (b.find("users", "userId", user) == null || county == null || pics == null || pics.length() == 0
						|| in.optString("activityName").isEmpty()) {
					return Backend.flag("N");
				}
				int id = b.nextId("activities", "objectId");
				JSONArray prices = in.optJSONArray("priceList");
				double price = 0;
				for (int i = 0; i < prices.length(); i++) {
					JSONObject p = prices.getJSONObject(i);
					price = i == 0 ? p.optDouble("price") : Math.min(price, p.optDouble("price"));
					b.table("tickets").add(new JSONObject(p.toString()).put("priceId", b.nextId("tickets", "priceId")).put("activityId", id));
				}
				JSONArray questions = in.optJSONArray("questionList");
				for (int i = 0; i < questions.length(); i++) {
					JSONObject q = new JSONObject(questions.getJSONObject(i).toString());
					int qid = b.nextId("questions", "id");
					JSONArray terms = q.getJSONArray("questionTermList");
					int tid = 1;
					for (JSONObject o : b.table("questions")) {
						tid += o.getJSONArray("questionTermList").length();
					}
					for (int j = 0; j < terms.length(); j++) {
						terms.getJSONObject(j).put("id", tid + j).put("questionId", qid);
					}
					b.table("questions").add(q.put("id", qid).put("activityId", id));
				}
				JSONArray terms = in.optJSONArray("userTermList");
				for (int i = 0; i < terms.length(); i++) {
					b.table("userterms").add(new JSONObject(terms.getJSONObject(i).toString()).put("id", b.nextId("userterms", "id"))
							.put("activityId", id));
				}
				for (int i = 0; i < pics.length(); i++) {
					pics.getJSONObject(i).put("picId", id * 10 + i).put("picObjectId", id).put("picObjectType", "11");
				}
				JSONObject loc = in.getJSONObject("loc"), sponsor = b.find("sponsors", "userId", user);
				if (sponsor == null) {
					JSONObject publisher = b.find("users", "userId", user);
					sponsor = new JSONObject().put("sponsorId", user).put("userId", user)
							.put("sponsorName", publisher.opt("userNickName")).put("sponsorLogo", publisher.opt("picPath"))
							.put("fansCount", 0).put("followCount", 0);
					b.table("sponsors").add(sponsor);
				}
				JSONObject row = new JSONObject().put("objectId", id).put("objectType", "11").put("objectName", in.get("activityName"))
						.put("userId", user).put("areaId", city.get("areaId")).put("countyId", county.get("areaId"))
						.put("city", city.get("areaname")).put("county", county.get("areaname")).put("objectAddress", address)
						.put("objectAdress", address).put("activityType", in.opt("activityType")).put("intro", in.opt("intro"))
						.put("desc", in.opt("intro")).put("html", in.opt("html")).put("picPath", pics.getJSONObject(0).get("picPath"))
						.put("pictureList", pics).put("groupId", "").put("status", "1").put("auditStatus", "1")
						.put("activityDate", Long.parseLong(in.getString("activityDate")))
						.put("activityEndDate", Long.parseLong(in.getString("activityEndDate")))
						.put("joinEndDate", in.optString("joinEndDate").isEmpty() ? null : Long.valueOf(in.getString("joinEndDate")))
						.put("price", price).put("count", 0).put("joinCount", 0).put("wishCount", 0).put("shareCount", 0)
						.put("comCount", 0).put("loc", new JSONObject().put("latitude", loc.getDouble("latitude"))
								.put("longitude", loc.getDouble("longitude")))
						.put("sponsorId", sponsor.get("sponsorId"));
				b.table("activities").add(row);
				JSONObject kind = null;
				for (JSONObject d : b.table("dicts")) {
					kind = "11".equals(d.optString("objectType")) && d.optString("dictFlag").equals(in.optString("activityType")) ? d : kind;
				}
				if (kind != null) {
					b.table("tags").add(new JSONObject().put("objectType", "11").put("objectId", id).put("tagName", kind.get("dictValue")));
				}
				return Backend.flag("Y");
			}
		});
	}
}
