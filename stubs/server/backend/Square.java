// Part of the backend stand-in: the endpoints of #10 the square, written from ServerGetRelease, ServerRelease,
// Praise, RemarkDirectSeed and SetAttention (praise, follow, comments and picture upload serve the other areas too).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Square {

	/** What the app writes in front of an uploaded picture's path (the server setting sends it here). */
	static final String UPLOAD = "http://203.0.113.10:1990/travelAssistant_1.1/";

	static void register(final Backend b) {
		// querySquare {userId, startIndex, pageSize}: every post, newest first
		b.on("querySquare", posts(b, false));
		// queryInteraction {objectId, userId, startIndex, pageSize}: the posts of one activity
		b.on("queryInteraction", posts(b, true));
		// insertInteraction {userId, interaction, activityName, isNotice, address?, objectId?, pictureList:[{picPath}], loc}
		b.on("insertInteraction", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject post = new JSONObject(call.body.toString());
				post.put("id", b.nextId("posts", "id")).put("createdDate", System.currentTimeMillis());
				b.table("posts").add(post);
				return Backend.flag("Y");
			}
		});
		// insertPicBatch (multipart: parts "file"; objectId, objectType, userId when the caller sends them)
		b.on("insertPicBatch", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				List<byte[]> files = call.files.get("file");
				if (files == null || files.isEmpty()) {
					return Backend.flag("N");
				}
				JSONArray picList = new JSONArray();
				for (byte[] file : files) {
					int id = b.nextId("pictures", "picId");
					String path = "upload/" + id + ".jpg";
					b.pictures.put(path, file);
					JSONObject pic = new JSONObject().put("picId", id).put("picPath", UPLOAD + path)
							.put("originalPath", UPLOAD + path).put("picObjectId", call.getInt("objectId", 0))
							.put("picObjectType", call.get("objectType")).put("userId", call.getInt("userId", 0))
							.put("picCreatedDate", String.valueOf(System.currentTimeMillis()));
					b.table("pictures").add(pic);
					picList.put(pic);
				}
				// the head picture (ServerUserInformation) reads the first path at the top
				return Backend.flag("Y").put("picList", picList).put("picPath", picList.getJSONObject(0).get("picPath"));
			}
		});
		// praise/insertPraise?userId=&objectId=&objectType=&praiseValue=1: N when already praised
		b.on("praise/insertPraise", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				if (row(b, "praises", call) != null) {
					return Backend.flag("N");
				}
				b.table("praises").add(new JSONObject().put("userId", call.getInt("userId", 0))
						.put("objectId", call.getInt("objectId", 0)).put("objectType", call.get("objectType"))
						.put("praiseValue", call.getInt("praiseValue", 1)));
				return Backend.flag("Y");
			}
		});
		// followSponsor {userId, objectId, objectType: 13 a sponsor, 16 a user}: toggles, answers isFollow
		b.on("followSponsor", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject follow = row(b, "follows", call);
				if (follow != null) {
					b.table("follows").remove(follow);
					return Backend.flag("Y").put("isFollow", 0);
				}
				b.table("follows").add(new JSONObject().put("userId", call.getInt("userId", 0))
						.put("objectId", call.getInt("objectId", 0)).put("objectType", call.get("objectType")));
				return Backend.flag("Y").put("isFollow", 1);
			}
		});
		// comment/insertComment {userId, objectId, objectType, comComment, ...}: N blank or with characters outside the
		// BMP (emoji: "非法字符"); one comment a user and object
		// (type 15 answers Y with msg "repeat", the others V)
		b.on("comment/insertComment", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String text = call.get("comComment");
				if (text == null || text.trim().isEmpty() || text.length() != text.codePointCount(0, text.length())) {
					return Backend.flag("N").put("msg", "");
				}
				for (JSONObject c : comments(b, call.get("objectId"), call.get("objectType"))) {
					if (c.optInt("userId") == call.getInt("userId", 0)) {
						return "15".equals(call.get("objectType")) ? Backend.flag("Y").put("msg", "repeat") : Backend.flag("V");
					}
				}
				JSONObject c = new JSONObject(call.body.toString());
				c.put("comId", b.nextId("comments", "comId")).put("comCreateDate", String.valueOf(System.currentTimeMillis()));
				b.table("comments").add(c);
				return Backend.flag("Y").put("msg", "");
			}
		});
		// comment/queryComment?objectId=&objectType=: the comments, newest first
		b.on("comment/queryComment", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray list = new JSONArray();
				for (JSONObject c : comments(b, call.get("objectId"), call.get("objectType"))) {
					list.put(comment(b, c, call.getInt("userId", 0)));
				}
				return Backend.flag("Y").put("list", list);
			}
		});
	}

	private static Backend.Endpoint posts(final Backend b, final boolean ofActivity) {
		return new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				int me = call.getInt("userId", 0);
				List<JSONObject> posts = new ArrayList<JSONObject>();
				for (JSONObject post : b.table("posts")) {
					if (!ofActivity || post.optInt("objectId") == call.getInt("objectId", 0)) {
						posts.add(post);
					}
				}
				newestFirst(posts, "createdDate");
				JSONArray list = new JSONArray();
				int start = call.getInt("startIndex", 0);
				for (int i = start; i < posts.size() && i < start + call.getInt("pageSize", 10); i++) {
					JSONObject post = posts.get(i);
					JSONArray pictures = new JSONArray();
					JSONArray sent = post.optJSONArray("pictureList");
					for (int p = 0; sent != null && p < sent.length(); p++) {
						String path = sent.getJSONObject(p).getString("picPath");
						pictures.put(new JSONObject().put("picPath", path).put("originalPath", path));
					}
					list.put(new JSONObject().put("id", post.getInt("id")).put("userId", post.getInt("userId"))
							.put("user", user(b, post.getInt("userId"), me)).put("createdDate", post.getLong("createdDate"))
							.put("interaction", post.optString("interaction")).put("address", post.opt("address"))
							.put("pictureList", pictures).put("praise", praise(b, post.getInt("id"), "15", me))
							.put("comCount", comments(b, post.get("id"), "15").size()));
				}
				return Backend.flag("Y").put("list", list);
			}
		};
	}

	/** The row of the table for the call's userId, objectId and objectType, or null. */
	private static JSONObject row(Backend b, String table, Backend.Call call) {
		for (JSONObject row : b.table(table)) {
			if (row.optInt("userId") == call.getInt("userId", 0) && row.optInt("objectId") == call.getInt("objectId", 0)
					&& String.valueOf(row.opt("objectType")).equals(call.get("objectType"))) {
				return row;
			}
		}
		return null;
	}

	static List<JSONObject> comments(Backend b, Object objectId, String objectType) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : b.table("comments")) {
			if (String.valueOf(c.opt("objectId")).equals(String.valueOf(objectId))
					&& String.valueOf(c.opt("objectType")).equals(objectType)) {
				list.add(c);
			}
		}
		newestFirst(list, "comCreateDate");
		return list;
	}

	/** A comment as CommentBean reads it. */
	static JSONObject comment(Backend b, JSONObject c, int me) throws Exception {
		return new JSONObject(c.toString()).put("user", user(b, c.optInt("userId"), me))
				.put("praise", praise(b, c.getInt("comId"), "6", me));
	}

	/** A user as the posts and comments show him (UserInformation), isFollow seen by me. */
	static JSONObject user(Backend b, int userId, int me) throws Exception {
		JSONObject row = b.find("users", "userId", userId);
		JSONObject user = new JSONObject().put("userId", userId).put("isFollow", 0);
		for (String key : new String[] { "userNickName", "picPath", "userGrade" }) {
			user.put(key, row == null ? null : row.opt(key));
		}
		for (JSONObject f : b.table("follows")) {
			if (f.optInt("userId") == me && f.optInt("objectId") == userId && "16".equals(String.valueOf(f.opt("objectType")))) {
				user.put("isFollow", 1);
			}
		}
		return user;
	}

	/** CommentPraise of an object: its praise count and whether me praised it. */
	static JSONObject praise(Backend b, int objectId, String objectType, int me) throws Exception {
		int count = 0, mine = 0;
		for (JSONObject p : b.table("praises")) {
			if (p.optInt("objectId") == objectId && objectType.equals(String.valueOf(p.opt("objectType")))) {
				count++;
				mine |= p.optInt("userId") == me ? 1 : 0;
			}
		}
		return new JSONObject().put("isPraise", mine).put("praiseCount", count).put("opposeCount", 0);
	}

	private static void newestFirst(List<JSONObject> rows, final String key) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return Long.compare(Long.parseLong(String.valueOf(y.opt(key))), Long.parseLong(String.valueOf(x.opt(key))));
			}
		});
	}
}
