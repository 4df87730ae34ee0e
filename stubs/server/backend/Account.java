// Part of the backend stand-in: the account endpoints, written from LoginActivity, WelcomeActivity,
// RegisterActivity, PwdChangeActivity, common.server.QueryAreaId, the WeChat/QQ/Weibo sign-in screens,
// ChatLogin's ServerChangeHXPwd, ServerPerference and CheckUpVersion; also WeChat's web sign-in (sns/...).
package backend;

import java.security.MessageDigest;
import java.util.Random;

import org.json.JSONObject;

import com.easemob.chat.EMChatManager;

class Account {

	private static final Random RANDOM = new Random();

	static void register(final Backend b) {
		// login?userTel=&password=<MD5>: the user on Y
		b.on("login", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userTel", call.get("userTel"));
				if (user == null || !user.getString("password").equalsIgnoreCase(call.get("password"))) {
					return Backend.flag("N").put("msg", "用户名或密码错误");
				}
				return Backend.flag("Y").put("user", user);
			}
		});
		// sendSms?userTel=&isExist=0 (register: the number must be new) or 1 (forgot password: it must exist)
		b.on("sendSms", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String tel = call.get("userTel");
				boolean exists = b.find("users", "userTel", tel) != null;
				if (tel == null || tel.isEmpty() || exists != "1".equals(call.get("isExist"))) {
					return Backend.flag("N");
				}
				b.smsCodes.put(tel, String.valueOf(100000 + RANDOM.nextInt(900000)));
				return Backend.flag("Y");
			}
		});
		// insertUserInfo?verificationCode=&pwd=<MD5>&userTel=
		b.on("insertUserInfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String tel = call.get("userTel");
				if (!codeMatches(b, call) || b.find("users", "userTel", tel) != null) {
					return Backend.flag("N");
				}
				b.table("users").add(new JSONObject().put("userId", b.nextId("users", "userId")).put("userTel", tel)
						.put("password", call.get("pwd")).put("userNickName", tel));
				b.smsCodes.remove(tel);
				return Backend.flag("Y");
			}
		});
		// updateUserPwd?userTel=&pwd=<MD5>&verificationCode=
		b.on("updateUserPwd", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userTel", call.get("userTel"));
				if (user == null || !codeMatches(b, call)) {
					return Backend.flag("N");
				}
				user.put("password", call.get("pwd"));
				b.smsCodes.remove(call.get("userTel"));
				return Backend.flag("Y");
			}
		});
		// queryAreaIdByLoc?longitude=&latitude=: the nearest opened city
		b.on("queryAreaIdByLoc", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				double lat = Double.parseDouble(call.get("latitude"));
				double lng = Double.parseDouble(call.get("longitude"));
				JSONObject nearest = null;
				double best = Double.MAX_VALUE;
				for (JSONObject city : b.table("cities")) {
					double d = Math.pow(city.getDouble("latitude") - lat, 2) + Math.pow(city.getDouble("longitude") - lng, 2);
					if (d < best) {
						best = d;
						nearest = city;
					}
				}
				return nearest == null ? Backend.flag("N") : Backend.flag("Y").put("areaId", String.valueOf(nearest.get("areaId")));
			}
		});
		// oauthlogin {type:"1" WeChat userinfo | "2" QQ (openId) | "3" Weibo users/show, oauth:{...}}: the user of
		// that account, made on its first sign-in; its password is a secret of its own (also its chat password)
		b.on("oauthlogin", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				String type = call.get("type");
				JSONObject oauth = call.body.optJSONObject("oauth");
				String[] keys = "1".equals(type) ? new String[] { "wxOpenId", "openid", "nickname", "headimgurl" }
						: "2".equals(type) ? new String[] { "qqOpenId", null, "nickname", "figureurl_qq_2" }
						: new String[] { "wbUid", "idstr", "screen_name", "avatar_large" };
				String account = keys[1] == null ? call.get("openId") : oauth == null ? null : oauth.optString(keys[1], null);
				if (account == null || account.isEmpty()) {
					return Backend.flag("N");
				}
				JSONObject user = b.find("users", keys[0], account);
				if (user == null) {
					String secret = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
					user = new JSONObject().put("userId", b.nextId("users", "userId")).put(keys[0], account)
							.put("password", md5(secret)).put("oauthPwd", secret)
							.put("userNickName", oauth.optString(keys[2], account)).put("picPath", oauth.optString(keys[3], ""));
					b.table("users").add(user);
				}
				return Backend.flag("Y").put("user", new JSONObject(user.toString()).put("password", user.get("oauthPwd")));
			}
		});
		// WeChat's web sign-in, reached through the server setting: the code is the account's name
		b.on("sns/oauth2/access_token", new Backend.Endpoint() {
			// Unlike WeChat's access_token call, which needs appid, secret and a one-time code
			// issued by WeChat, this ignores appid and secret and takes any non-empty code; each
			// call adds a new token row, so the same code works again.
			public Object answer(Backend.Call call) throws Exception {
				String code = call.get("code");
				if (code == null || code.isEmpty()) {
					return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
				}
				JSONObject token = new JSONObject().put("openid", "wx_" + code).put("nickname", code);
				b.table("wxtokens").add(token.put("access_token", Long.toHexString(RANDOM.nextLong()))
						.put("refresh_token", Long.toHexString(RANDOM.nextLong())));
				return tokenOf(token);
			}
		});
		b.on("sns/oauth2/refresh_token", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject token = b.find("wxtokens", "refresh_token", call.get("refresh_token"));
				return token == null ? new JSONObject().put("errcode", 40030).put("errmsg", "invalid refresh_token")
						: tokenOf(token);
			}
		});
		b.on("sns/userinfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				// Unlike WeChat, which rejects an access token once its expires_in of 7200 seconds
				// has passed, this accepts a token for as long as its row exists; the answer also
				// lacks the province, city, country and privilege fields WeChat sends.
				JSONObject token = b.find("wxtokens", "access_token", call.get("access_token"));
				if (token == null || !token.getString("openid").equals(call.get("openid"))) {
					return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
				}
				return new JSONObject().put("openid", token.get("openid")).put("nickname", token.get("nickname"))
						.put("sex", 0).put("headimgurl", "");
			}
		});
		// changeHXPwd {userId, password}: the user's own password resets its chat account's password
		b.on("changeHXPwd", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userId", call.get("userId"));
				String password = call.get("password");
				if (user == null || password == null || !md5(password).equalsIgnoreCase(user.getString("password"))) {
					return Backend.flag("N");
				}
				synchronized (EMChatManager.accounts) {
					EMChatManager.accounts.put(call.get("userId"), password);
				}
				return Backend.flag("Y");
			}
		});
		// queryHobbyInfo?userId=: the interests kept by insertHobbyInfo {userId, userHobby:"100,103,"}
		b.on("queryHobbyInfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userId", call.get("userId"));
				if (user == null || !user.has("userHobby")) {
					return Backend.flag("N");
				}
				return Backend.flag("Y").put("hobby", new JSONObject().put("userId", user.get("userId"))
						.put("userHobby", user.get("userHobby")));
			}
		});
		b.on("insertHobbyInfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userId", call.get("userId"));
				if (user == null || call.get("userHobby") == null) {
					return Backend.flag("N");
				}
				user.put("userHobby", call.get("userHobby"));
				return Backend.flag("Y");
			}
		});
		// queryVersion: the newest version of the app
		b.on("queryVersion", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject newest = null;
				for (JSONObject version : b.table("versions")) {
					if (newest == null || version.getInt("codeVersion") > newest.getInt("codeVersion")) {
						newest = version;
					}
				}
				return newest == null ? Backend.flag("N") : Backend.flag("Y").put("object", newest);
			}
		});
	}

	/** A refresh renews the same token, as WeChat does while it is valid. */
	private static JSONObject tokenOf(JSONObject token) throws Exception {
		return new JSONObject().put("access_token", token.get("access_token")).put("expires_in", 7200)
				.put("refresh_token", token.get("refresh_token")).put("openid", token.get("openid"))
				.put("scope", "snsapi_userinfo");
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", x));
		}
		return hex.toString();
	}

	private static boolean codeMatches(Backend b, Backend.Call call) {
		String code = b.smsCodes.get(call.get("userTel"));
		return code != null && code.equals(call.get("verificationCode"));
	}
}
