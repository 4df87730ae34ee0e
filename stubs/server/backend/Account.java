// Part of the backend stand-in: the account endpoints, written from LoginActivity, WelcomeActivity,
// RegisterActivity, PwdChangeActivity and common.server.QueryAreaId.
package backend;

import java.util.Random;

import org.json.JSONObject;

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
	}

	private static boolean codeMatches(Backend b, Backend.Call call) {
		String code = b.smsCodes.get(call.get("userTel"));
		return code != null && code.equals(call.get("verificationCode"));
	}
}
