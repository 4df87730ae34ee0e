// Part of the backend stand-in: the endpoints of #8 an activity, written from GetDetailDate, ActivitiesDetailActivity,
// ActivitysFillinInfoActivity, GetActIntroDetail, SetWantGo, ServerShare, GetPriceData, GetPriceRular, GetOrderData,
// CreatOrder, OrderActivity.wechatPay, ServerBindTel, GetPartData, CancelAct, JoinActMemberFragment and the unit
// (sponsor) servers.
// Tables: wishes, shares, tickets, questions, userterms, signups, orders, members (own); activities, sponsors, tags,
// comments, follows, users (shared).
package backend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class Activities {

	static void register(final Backend b) {
		// queryActivityDetail?userId=&objectId=&loc.longitude=&loc.latitude=&startIndex=&pageSize=
		b.on("queryActivityDetail", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("objectId"));
				if (row == null) {
					return Backend.flag("N").put("msg", "活动不存在");
				}
				return Backend.flag("Y").put("object", detail(b, row, call.getInt("userId", 0),
						call.getInt("startIndex", 0), call.getInt("pageSize", 8)));
			}
		});
		// queryQuestionList {activityId}: the sign-up form; with userId, questionList and userTermValueList: the answers
		b.on("queryQuestionList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String id = call.get("activityId");
				if (call.get("userId") == null) {
					return Backend.flag("Y").put("object", new JSONObject().put("questionList", rows(b, "questions", "activityId", id))
							.put("userTermList", rows(b, "userterms", "activityId", id)));
				}
				if (!answered(b, id, call.body)) {
					return Backend.flag("N");
				}
				JSONObject old = signup(b, id, call.get("userId"));
				if (old != null) {
					b.table("signups").remove(old);
				}
				b.table("signups").add(new JSONObject(call.body.toString()));
				return Backend.flag("Y");
			}
		});
		// queryActivityHtml {activityId}: the intro as an HTML page (raw text)
		b.on("queryActivityHtml", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("activityId"));
				if (row == null) {
					return "<html><body></body></html>";
				}
				return "<html><body><h3>" + row.optString("objectName") + "</h3><p>" + address(row) + "</p>"
						+ row.optString("html", "<p>" + row.optString("intro") + "</p>") + "</body></html>";
			}
		});
		// wish/insertWish?objectId=&objectType=&userId=: toggles; isValid is the new state, objectWish the count (11, 1)
		b.on("wish/insertWish", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String id = call.get("objectId"), type = call.get("objectType"), user = call.get("userId");
				JSONObject wish = wish(b, id, type, user);
				JSONObject row = b.find("1".equals(type) ? "viewspots" : "activities", "objectId", id);
				if (row != null) {
					row.put("wishCount", row.optInt("wishCount") + (wish == null ? 1 : -1));
				}
				if (wish != null) {
					b.table("wishes").remove(wish);
				} else {
					b.table("wishes").add(new JSONObject().put("objectId", Integer.parseInt(id)).put("objectType", type)
							.put("userId", Integer.parseInt(user)).put("createDate", System.currentTimeMillis()));
				}
				JSONObject answer = Backend.flag("Y").put("isValid", wish == null ? 1 : 0)
						.put("wishCount", OldServer.count(b, "wishes", Integer.parseInt(user)));
				return row == null ? answer : answer.put("objectWish", row.getInt("wishCount"));
			}
		});
		// insertshare?userId=&objectId=&objectType=
		b.on("insertshare", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String type = call.get("objectType");
				b.table("shares").add(new JSONObject().put("objectId", call.getInt("objectId", 0)).put("objectType", type)
						.put("userId", call.getInt("userId", 0)));
				JSONObject row = b.find("1".equals(type) ? "viewspots" : "11".equals(type) ? "activities" : "-", "objectId", call.get("objectId"));
				if (row != null) {
					row.put("shareCount", row.optInt("shareCount") + 1);
				}
				return Backend.flag("Y");
			}
		});
		// queryActTicket {activityId}: the tickets (price 0 = free)
		b.on("queryActTicket", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray list = rows(b, "tickets", "activityId", call.get("activityId"));
				return list.length() == 0 ? Backend.flag("N").put("msg", "该活动暂无门票") : Backend.flag("Y").put("list", list);
			}
		});
		// queryRuleForAc {priceId}: the ticket's rule
		b.on("queryRuleForAc", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject ticket = b.find("tickets", "priceId", call.get("priceId"));
				if (ticket == null || !ticket.has("rule")) {
					return Backend.flag("N");
				}
				return Backend.flag("Y").put("object", new JSONObject().put("rule", ticket.get("rule")));
			}
		});
		// queryOrderData {activityId, priceId, userId}: the activity, the user's bound phone (null: none) and name
		b.on("queryOrderData", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("activityId"));
				JSONObject user = b.find("users", "userId", call.get("userId"));
				if (row == null || user == null) {
					return Backend.flag("N").put("msg", "活动不存在");
				}
				return Backend.flag("Y").put("tel", user.opt("userTel")).put("linkman", user.opt("userNickName"))
						.put("object", detail(b, row, user.getInt("userId"), 0, 0));
			}
		});
		// insertOrder {userId, tel, activityId, priceId, linkman, buyCount, payStyle}: an unpaid order of the ticket
		b.on("insertOrder", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject ticket = b.find("tickets", "priceId", call.get("priceId"));
				int count = call.getInt("buyCount", 0);
				String tel = call.get("tel");
				if (ticket == null || ticket.getInt("activityId") != call.getInt("activityId", 0) || count < 1
						|| tel == null || tel.isEmpty()) {
					return Backend.flag("N");
				}
				int id = b.nextId("orders", "orderId");
				String payCode = "P" + (100000 + id);
				b.table("orders").add(new JSONObject(call.body.toString()).put("orderId", id).put("payCode", payCode)
						.put("total", ticket.getDouble("price") * count).put("payStatus", "0")
						.put("createDate", System.currentTimeMillis()));
				return Backend.flag("Y").put("orderId", id).put("payCode", payCode);
			}
		});
		// pub_v2/app/app_pay.php?plat=android: WeChat's sample pay server (OrderActivity.wechatPay), a prepay's parameters
		b.on("pub_v2/app/app_pay.php", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				long now = System.currentTimeMillis();
				// Unlike WeChat's sample pay server, which gets its prepay from WeChat Pay, this
				// ignores plat and any order and makes prepayid from the current time in
				// milliseconds.
				JSONObject pay = new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1900000109")
						.put("prepayid", "wx" + now).put("noncestr", Long.toHexString(now * 31)).put("timestamp", String.valueOf(now / 1000))
						.put("package", "Sign=WXPay");
				// The sign is the upper-case hex of the JSON text's String.hashCode, not WeChat
				// Pay's MD5 signature over the sorted fields and merchant key.
				return pay.put("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
			}
		});
		// queryCheckTel {userId, userTel, verificationCode}: binds the phone the code was sent to
		b.on("queryCheckTel", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String tel = call.get("userTel");
				JSONObject user = b.find("users", "userId", call.get("userId"));
				String code = b.smsCodes.get(tel);
				if (user == null || code == null || !code.equals(call.get("verificationCode"))) {
					return Backend.flag("N");
				}
				user.put("userTel", tel);
				b.smsCodes.remove(tel);
				return Backend.flag("Y");
			}
		});
		// insertJoinAc {activityId, priceId, userId}: joins (once) an open activity; the activity and who joined it
		b.on("insertJoinAc", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("activityId"));
				int id = call.getInt("activityId", 0), me = call.getInt("userId", 0);
				if (row == null || "0".equals(row.optString("status"))) {
					return Backend.flag("N").put("msg", row == null ? "活动不存在" : "活动已结束，不能参加");
				}
				if (member(b, id, me) == null) {
					JSONObject ticket = b.find("tickets", "priceId", call.get("priceId"));
					b.table("members").add(new JSONObject().put("activityId", id).put("userId", me)
							.put("priceId", call.getInt("priceId", 0)).put("joinDate", System.currentTimeMillis())
							.put("joinStatus", "1").put("price", (ticket != null ? ticket : row).optDouble("price", 0)));
					row.put("joinCount", row.optInt("joinCount") + 1);
				}
				JSONArray users = new JSONArray();
				for (JSONObject m : members(b, id)) {
					users.put(Square.user(b, m.getInt("userId"), me));
				}
				return Backend.flag("Y").put("object", detail(b, row, me, 0, 0)).put("userDomainList", users);
			}
		});
		// cancelJoinAc {activityId, userId}: leaves the activity; joinCount after it
		b.on("cancelJoinAc", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("activityId"));
				JSONObject m = member(b, call.getInt("activityId", 0), call.getInt("userId", 0));
				if (m == null) {
					return Backend.flag("N");
				}
				b.table("members").remove(m);
				row.put("joinCount", row.optInt("joinCount") - 1);
				return Backend.flag("Y").put("joinCount", row.getInt("joinCount"));
			}
		});
		// queryOrderInfoByActivityId {activityId, userId}: who joined, as the sponsor sees them
		b.on("queryOrderInfoByActivityId", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray list = new JSONArray();
				for (JSONObject m : members(b, call.getInt("activityId", 0))) {
					list.put(new JSONObject(m.toString()).put("user", Square.user(b, m.getInt("userId"), call.getInt("userId", 0))));
				}
				return Backend.flag("Y").put("list", list);
			}
		});
		// querySponsorInfo {sponsorId, userId}: the sponsor (or a user), its fans and the user's standing with it
		b.on("querySponsorInfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject s = sponsor(b, call.get("sponsorId"));
				if (s == null) {
					return Backend.flag("N");
				}
				int me = call.getInt("userId", 0), sid = s.getInt("sponsorId"), fans = s.optInt("fansCount"), followed = 0;
				for (JSONObject f : b.table("follows")) {
					if (f.optInt("objectId") == sid && "13".equals(String.valueOf(f.opt("objectType")))) {
						fans++;
						followed |= f.optInt("userId") == me ? 1 : 0;
					}
				}
				JSONObject user = b.find("users", "userId", me);
				return Backend.flag("Y").put("object", s.put("fansCount", fans).put("isFollow", followed)
						.put("userGrade", user == null ? 0 : user.optInt("userGrade")).put("userRanking", ranking(b, sid, me)));
			}
		});
		// querySponsorActList {sponsorId, startIndex, pageSize}: the sponsor's activities, newest first
		b.on("querySponsorActList", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> acts = new ArrayList<JSONObject>();
				for (JSONObject row : b.table("activities")) {
					if (String.valueOf(row.opt("sponsorId")).equals(call.get("sponsorId"))) {
						acts.add(row);
					}
				}
				Collections.sort(acts, new Comparator<JSONObject>() {
					public int compare(JSONObject x, JSONObject y) {
						return Long.compare(y.optLong("activityDate"), x.optLong("activityDate"));
					}
				});
				JSONArray list = new JSONArray();
				int start = call.getInt("startIndex", 0);
				for (int i = start; i < acts.size() && i < start + call.getInt("pageSize", 10); i++) {
					list.put(detail(b, acts.get(i), 0, 0, 0));
				}
				return Backend.flag("Y").put("object", new JSONObject().put("activityList", list));
			}
		});
		// querySponsorComment {sponsorId, startIndex, pageSize}: the comments on the sponsor (type 13), newest first
		b.on("querySponsorComment", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<JSONObject> comments = Square.comments(b, call.get("sponsorId"), "13");
				JSONArray list = new JSONArray();
				int start = call.getInt("startIndex", 0);
				for (int i = start; i < comments.size() && i < start + call.getInt("pageSize", 10); i++) {
					list.put(Square.comment(b, comments.get(i), 0));
				}
				return Backend.flag("Y").put("object", new JSONObject().put("commentList", list));
			}
		});
	}

	/** An activity as ActivitiesDetail reads it, seen by the user me, with a page of its comments. */
	static JSONObject detail(Backend b, JSONObject row, int me, int start, int size) throws Exception {
		String id = String.valueOf(row.get("objectId"));
		JSONObject d = Find.item(b, row).put("objectAddress", address(row));
		d.put("isJoin", member(b, row.getInt("objectId"), me) == null ? 0 : 1);
		d.put("isWish", wish(b, id, "11", String.valueOf(me)) == null ? 0 : 1);
		List<JSONObject> comments = Square.comments(b, id, "11");
		JSONArray page = new JSONArray();
		double score = 0;
		for (int i = 0; i < comments.size(); i++) {
			score += comments.get(i).optDouble("comScore", 0);
			if (i >= start && i < start + size) {
				page.put(Square.comment(b, comments.get(i), me));
			}
		}
		d.put("commentDomainList", page).put("comCount", comments.size());
		if (!comments.isEmpty()) {
			d.put("avgScore", score / comments.size());
		}
		d.put("tagsList", tags(b, "11", id, comments));
		JSONArray rec = new JSONArray();
		for (JSONObject other : b.table("activities")) {
			if (rec.length() < 4 && other != row && String.valueOf(other.opt("areaId")).equals(String.valueOf(row.opt("areaId")))
					&& !"0".equals(other.optString("status"))) {
				rec.put(Find.item(b, other));
			}
		}
		return d.put("recList", rec);
	}

	private static String address(JSONObject row) {
		return row.has("objectAddress") ? row.optString("objectAddress") : row.optString("objectAdress");
	}

	/**
	 * The tags of an activity or a spot (table tags, of that objectType): once it has comments, each tag's percent is
	 * the share of its comments that chose it (a comment's tags: "name,name," URL-encoded); most chosen first.
	 */
	static JSONArray tags(Backend b, String type, String id, List<JSONObject> comments) throws Exception {
		Map<String, JSONObject> tags = new LinkedHashMap<String, JSONObject>();
		for (JSONObject t : b.table("tags")) {
			if (String.valueOf(t.opt("objectId")).equals(id) && type.equals(String.valueOf(t.opt("objectType")))) {
				tags.put(t.getString("tagName"), new JSONObject(t.toString()));
			}
		}
		if (!comments.isEmpty()) {
			Map<String, Integer> chosen = new LinkedHashMap<String, Integer>();
			for (JSONObject c : comments) {
				for (String name : URLDecoder.decode(c.optString("tags"), "UTF-8").split(",")) {
					if (!name.trim().isEmpty()) {
						chosen.put(name.trim(), (chosen.containsKey(name.trim()) ? chosen.get(name.trim()) : 0) + 1);
					}
				}
			}
			for (String name : tags.keySet()) {
				tags.get(name).put("percent", 0.0);
			}
			for (String name : chosen.keySet()) {
				if (!tags.containsKey(name)) {
					tags.put(name, new JSONObject().put("tagName", name));
				}
				tags.get(name).put("percent", (double) chosen.get(name) / comments.size());
			}
		}
		List<JSONObject> sorted = new ArrayList<JSONObject>(tags.values());
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return Double.compare(y.optDouble("percent", 0), x.optDouble("percent", 0));
			}
		});
		return new JSONArray(sorted);
	}

	/** The sponsor row, or a user shown as one (sponsors are users: sponsorId is the sponsor's userId). */
	static JSONObject sponsor(Backend b, Object id) throws Exception {
		JSONObject s = b.find("sponsors", "sponsorId", id);
		if (s != null) {
			return new JSONObject(s.toString());
		}
		JSONObject u = b.find("users", "userId", id);
		return u == null ? null : new JSONObject().put("sponsorId", u.getInt("userId")).put("userId", u.getInt("userId"))
				.put("sponsorName", u.opt("userNickName")).put("sponsorLogo", u.opt("picPath"))
				.put("sponsorDesc", u.opt("userPersonSign")).put("backgroundImg", u.opt("backgroundImg"));
	}

	/** The user's place among those who joined the sponsor's activities, by how many they joined (0: none). */
	private static int ranking(Backend b, int sponsorId, int me) {
		Map<Integer, Integer> joins = new LinkedHashMap<Integer, Integer>();
		for (JSONObject m : b.table("members")) {
			JSONObject row = b.find("activities", "objectId", m.opt("activityId"));
			if (row != null && row.optInt("sponsorId") == sponsorId) {
				int u = m.optInt("userId");
				joins.put(u, (joins.containsKey(u) ? joins.get(u) : 0) + 1);
			}
		}
		if (!joins.containsKey(me)) {
			return 0;
		}
		int rank = 1;
		for (int n : joins.values()) {
			rank += n > joins.get(me) ? 1 : 0;
		}
		return rank;
	}

	/** Every answer of the form is there: each text field filled, each question answered with its own options (one if single). */
	private static boolean answered(Backend b, String id, JSONObject body) throws Exception {
		Map<String, String> texts = new LinkedHashMap<String, String>();
		JSONArray sent = body.optJSONArray("userTermValueList");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			texts.put(String.valueOf(sent.getJSONObject(i).opt("userTermId")), sent.getJSONObject(i).optString("userTermText"));
		}
		JSONArray terms = rows(b, "userterms", "activityId", id);
		for (int i = 0; i < terms.length(); i++) {
			String text = texts.get(String.valueOf(terms.getJSONObject(i).get("id")));
			if (text == null || text.trim().isEmpty()) {
				return false;
			}
		}
		Map<String, JSONArray> answers = new LinkedHashMap<String, JSONArray>();
		sent = body.optJSONArray("questionList");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			answers.put(String.valueOf(sent.getJSONObject(i).opt("id")), sent.getJSONObject(i).optJSONArray("questionTermList"));
		}
		JSONArray questions = rows(b, "questions", "activityId", id);
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			JSONArray chosen = answers.get(String.valueOf(q.get("id")));
			if (chosen == null || chosen.length() == 0 || q.optInt("type") == 1 && chosen.length() > 1) {
				return false;
			}
			Set<String> options = new HashSet<String>();
			JSONArray terms2 = q.getJSONArray("questionTermList");
			for (int j = 0; j < terms2.length(); j++) {
				options.add(String.valueOf(terms2.getJSONObject(j).get("id")));
			}
			for (int j = 0; j < chosen.length(); j++) {
				if (!options.contains(String.valueOf(chosen.getJSONObject(j).opt("id")))) {
					return false;
				}
			}
		}
		return true;
	}

	private static JSONArray rows(Backend b, String table, String key, Object value) {
		JSONArray list = new JSONArray();
		for (JSONObject row : b.table(table)) {
			if (String.valueOf(row.opt(key)).equals(String.valueOf(value))) {
				list.put(row);
			}
		}
		return list;
	}

	private static JSONObject signup(Backend b, String activityId, String userId) {
		for (JSONObject s : b.table("signups")) {
			if (String.valueOf(s.opt("activityId")).equals(activityId) && String.valueOf(s.opt("userId")).equals(userId)) {
				return s;
			}
		}
		return null;
	}

	static JSONObject wish(Backend b, String objectId, String objectType, String userId) {
		for (JSONObject w : b.table("wishes")) {
			if (String.valueOf(w.opt("objectId")).equals(objectId) && String.valueOf(w.opt("objectType")).equals(objectType)
					&& String.valueOf(w.opt("userId")).equals(userId)) {
				return w;
			}
		}
		return null;
	}

	static List<JSONObject> members(Backend b, int activityId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : b.table("members")) {
			if (m.optInt("activityId") == activityId) {
				list.add(m);
			}
		}
		return list;
	}

	static JSONObject member(Backend b, int activityId, int userId) {
		for (JSONObject m : members(b, activityId)) {
			if (m.optInt("userId") == userId) {
				return m;
			}
		}
		return null;
	}
}
