// Part of the backend stand-in: the endpoints of #12 the mine tab, written from ServerUserInformation, FeedbackPost,
// the Collect* fragments, MyFansActivity, FootmarkListFragment, SignOnActivity, ActivityPublishFragment and JoinActFragment.
// Tables: signins, feedbacks (own); users, wishes, follows, members, activities, viewspots, sponsors (shared).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class Mine {

	static void register(final Backend b) {
		// queryByUserId?userId=: the user with the counts of the mine tab (wish, follow and fans counts as text)
		b.on("queryByUserId", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("users", "userId", call.get("userId"));
				if (row == null) {
					return Backend.flag("N").put("msg", "用户不存在");
				}
				int me = row.getInt("userId");
				JSONObject user = new JSONObject(row.toString());
				user.remove("password");
				user.remove("oauthPwd");
				int hobbies = 0;
				for (String h : row.optString("userHobby").split(",")) {
					hobbies += h.trim().isEmpty() ? 0 : 1;
				}
				user.put("wishCount", String.valueOf(wishes(b, me, "11").size() + wishes(b, me, "1").size()))
						.put("followCount", String.valueOf(followed(b, me).size()))
						.put("fansCount", String.valueOf(fans(b, me).size())).put("userScore", row.optInt("userScore"))
						.put("signCount", rows(b, "signins", me).size()).put("activityCount", published(b, me).size())
						.put("joinActivityCount", rows(b, "members", me).size()).put("hobbyCount", hobbies);
				OldServer.user(b, user, me);
				return Backend.flag("Y").put("msg", "").put("user", user);
			}
		});
		// insertUserDetail {userId, contactMethod, userNickName, address, userSex, userBirthday, userPersonsign, picPath}
		b.on("insertUserDetail", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userId", call.get("userId"));
				if (user == null) {
					return Backend.flag("N");
				}
				for (String key : new String[] { "contactMethod", "userNickName", "address", "userSex", "userBirthday", "picPath" }) {
					if (call.body.has(key)) {
						user.put(key, call.body.get(key));
					}
				}
				if (call.body.has("userPersonsign")) {
					user.put("userPersonSign", call.body.get("userPersonsign"));
				}
				return Backend.flag("Y");
			}
		});
		// wish/queryActWish?userId=&startIndex=&pageSize=: the liked activities; wish/queryVsWish: the liked spots
		b.on("wish/queryActWish", wishList(b, "11", "activities"));
		b.on("wish/queryVsWish", wishList(b, "1", "viewspots"));
		// queryMyFollowSponsor {userId, startIndex, pageSize}: the followed sponsors with their counts
		b.on("queryMyFollowSponsor", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject f : followed(b, call.getInt("userId", 0))) {
					JSONObject s = b.find("sponsors", "sponsorId", f.get("objectId"));
					if (s != null) {
						int id = s.getInt("sponsorId"), fans = s.optInt("fansCount"), acts = 0;
						for (JSONObject o : b.table("follows")) {
							fans += o.optInt("objectId") == id && "13".equals(String.valueOf(o.opt("objectType"))) ? 1 : 0;
						}
						for (JSONObject a : b.table("activities")) {
							acts += a.optInt("sponsorId") == id ? 1 : 0;
						}
						list.add(new JSONObject(s.toString()).put("fansCount", fans).put("activityCount", acts));
					}
				}
				return page(call, list);
			}
		});
		// queryUserFans {userId, startIndex, pageSize}: who follows the user or one of the user's sponsors, as sponsors
		b.on("queryUserFans", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int fan : fans(b, call.getInt("userId", 0))) {
					JSONObject u = b.find("users", "userId", fan);
					if (u != null) {
						list.add(new JSONObject().put("sponsorId", fan).put("userId", fan).put("sponsorName", u.opt("userNickName"))
								.put("sponsorLogo", u.opt("picPath")).put("sponsorDesc", u.opt("userPersonSign")));
					}
				}
				return page(call, list);
			}
		});
		// queryMyActList {userId, startIndex, pageSize}: the activities the user published, newest first
		b.on("queryMyActList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> list = published(b, call.getInt("userId", 0));
				Collections.sort(list, new Comparator<JSONObject>() {
					public int compare(JSONObject x, JSONObject y) {
						return Long.compare(y.optLong("activityDate"), x.optLong("activityDate"));
					}
				});
				return Find.page(b, call, list);
			}
		});
		// queryJoinActList {userId, startIndex, pageSize}: the activities the user joined, last joined first
		b.on("queryJoinActList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject m : newest(rows(b, "members", call.getInt("userId", 0)), "joinDate")) {
					JSONObject a = b.find("activities", "objectId", m.opt("activityId"));
					if (a != null) {
						list.add(a);
					}
				}
				return Find.page(b, call, list);
			}
		});
		// querySignIn {userId, startIndex, pageSize}: the user's sign-ins (Registration), newest first
		b.on("querySignIn", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				return page(call, newest(rows(b, "signins", call.getInt("userId", 0)), "footDate"));
			}
		});
		// insertSignIn {userId, address, footDate, desc, locx (longitude), locy (latitude), picList:[{picPath}]}
		b.on("insertSignIn", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String address = call.get("address");
				if (b.find("users", "userId", call.get("userId")) == null || address == null || address.isEmpty()) {
					return Backend.flag("N");
				}
				b.table("signins").add(new JSONObject(call.body.toString()).put("id", b.nextId("signins", "id")));
				return Backend.flag("Y");
			}
		});
		// deleteSignIn {id}
		b.on("deleteSignIn", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				return Backend.flag(b.table("signins").remove(b.find("signins", "id", call.get("id"))) ? "Y" : "N");
			}
		});
		// insertFeedback {userId, content}
		b.on("insertFeedback", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String content = call.get("content");
				if (content == null || content.trim().isEmpty()) {
					return Backend.flag("N");
				}
				b.table("feedbacks").add(new JSONObject(call.body.toString()).put("createDate", System.currentTimeMillis()));
				return Backend.flag("Y");
			}
		});
	}

	private static Backend.Endpoint wishList(final Backend b, final String type, final String table) {
		return new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject w : newest(wishes(b, call.getInt("userId", 0), type), "createDate")) {
					JSONObject row = b.find(table, "objectId", w.opt("objectId"));
					if (row != null) {
						list.add(row);
					}
				}
				return Find.page(b, call, list);
			}
		};
	}

	/** The rows of the table whose userId is the user's. */
	private static List<JSONObject> rows(Backend b, String table, int userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : b.table(table)) {
			if (row.optInt("userId") == userId) {
				list.add(row);
			}
		}
		return list;
	}

	private static List<JSONObject> wishes(Backend b, int userId, String type) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : rows(b, "wishes", userId)) {
			if (type.equals(String.valueOf(w.opt("objectType")))) {
				list.add(w);
			}
		}
		return list;
	}

	/** The user's follows of sponsors (type 13), last followed first. */
	private static List<JSONObject> followed(Backend b, int userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : rows(b, "follows", userId)) {
			if ("13".equals(String.valueOf(f.opt("objectType")))) {
				list.add(0, f);
			}
		}
		return list;
	}

	/** Who follows the user (type 16) or a sponsor of the user's (type 13), last first. */
	private static Set<Integer> fans(Backend b, int userId) {
		List<Integer> list = new ArrayList<Integer>();
		for (JSONObject f : b.table("follows")) {
			String type = String.valueOf(f.opt("objectType"));
			JSONObject s = b.find("sponsors", "sponsorId", f.opt("objectId"));
			if ("16".equals(type) && f.optInt("objectId") == userId || "13".equals(type) && s != null && s.optInt("userId") == userId) {
				list.add(0, f.optInt("userId"));
			}
		}
		return new LinkedHashSet<Integer>(list);
	}

	/** The activities the user published: by the user, or by one of the user's sponsors. */
	private static List<JSONObject> published(Backend b, int userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : b.table("activities")) {
			JSONObject s = b.find("sponsors", "sponsorId", a.opt("sponsorId"));
			if (a.optInt("userId") == userId || s != null && s.optInt("userId") == userId) {
				list.add(a);
			}
		}
		return list;
	}

	private static List<JSONObject> newest(List<JSONObject> rows, final String key) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return Long.compare(y.optLong(key), x.optLong(key));
			}
		});
		return rows;
	}

	private static JSONObject page(Backend.Call call, List<JSONObject> rows) throws Exception {
		int start = call.getInt("startIndex", 0);
		JSONArray list = new JSONArray();
		for (int i = start; i < Math.min(rows.size(), start + call.getInt("pageSize", 10)); i++) {
			list.put(rows.get(i));
		}
		return Backend.flag("Y").put("list", list);
	}
}
