/*
 * Receives WeChat SDK callbacks for both share and login results. A successful share only shows a
 * toast and finishes. A login result exchanges the code for an access token and openid, fires a
 * token refresh, fetches the user profile and posts it to the app server's oauthlogin endpoint.
 * Each step starts from the previous request's listener and passes data through the fields code,
 * access_token, openid and responseobject. On success the returned phone, password and user id go
 * into "usersecret", the same store WelcomeActivity reads for auto-login, and ChatLogin takes
 * over; most failures just finish the activity.
 */
package com.lanrivan.travelassisant.view.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrivan.common.wxshare.IsShare;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UserBean;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.ChatLogin;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent, so onCreate must run before any new intent is
	 * handled.
	 */
	private IWXAPI api;
	// 定义成员变量code，openid,access_token
	private String code = "";
	private String access_token = "";
	private String openid = "";
	public String refresh_token = "";
	private JSONObject responseobject;
	private ChatLogin chatLogin;
	protected static final String FILE_NAME = "usersecret";
	public String scope = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		chatLogin = new ChatLogin(this);

		Log1.i("WXEntryActivity", "");
		// 通过WXAPIFactory工厂获得IWXAPI的实例
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				"WX_APP_ID_PLACEHOLDER", false);

		// 将应用的appId注册到微信
		api.registerApp("WX_APP_ID_PLACEHOLDER");

		Intent intent = getIntent();
		// Dispatches the intent to onReq or onResp on this activity.
		api.handleIntent(intent, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the one just delivered.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送的请求将回调到onReq方法
	@Override
	public void onReq(BaseReq req) {
		Log1.i("BaseReq", req.toString());
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果会回调到onResp方法
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK continues; cancel, deny and every other code just finish.
		Log1.i("BaseResp.errCode", resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log1.i("BaseResp", resp.toString());
			// 分享回调
			if (IsShare.isShare) {
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				IsShare.isShare = false;
				finish();
				break;
			}
			// 拿到code
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			code = authResp.code;
			Log1.i("code", code);
			gettokenurl();
			break;
		default:
			finish();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void gettokenurl() {
		String access_tokenurl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code="
				+ code + "&grant_type=authorization_code";
		JsonObjectRequest accesstokenrequest = new JsonObjectRequest(
				Request.Method.GET, access_tokenurl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 获取access_token、openid
						Log1.i("gettokenurl", response.toString());
						try {
							// getString throws JSONException when a key is absent, for example in
							// an error reply without access_token, and the catch then finishes.
							access_token = response.getString("access_token");
							openid = response.getString("openid");
							refresh_token = response.getString("refresh_token");
							scope = response.getString("scope");
							// Both requests are queued together; the profile request uses the
							// token just read, and the refresh reply is only logged.
							refreshurl();
							getuserinfourl();
						} catch (JSONException e) {
							e.printStackTrace();
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.e("error", error.toString());
						finish();
					}
				});
		MyApplication.addToRequestQueue(accesstokenrequest);
	}

	/**
	 * 刷新或继续access_token使用
	 */
	private void refreshurl() {
		String refreshurl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=WX_APP_ID_PLACEHOLDER&grant_type=refresh_token&refresh_token="
				+ refresh_token;
		JsonObjectRequest jsonrefreshRequest = new JsonObjectRequest(
				Request.Method.GET, refreshurl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i("refreshurl-=-onResponse", response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		MyApplication.addToRequestQueue(jsonrefreshRequest);
	}

	/**
	 * 获取用户个人信息URL
	 */
	@SuppressWarnings("deprecation")
	private void getuserinfourl() {
		String getuserinfourl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ access_token + "&openid=" + openid;
		JsonObjectRequest jsonuserRequest = new JsonObjectRequest(
				Request.Method.GET, getuserinfourl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Stored in the field because registdazhi reads the profile from there
						// rather than taking a parameter.
						responseobject = response;
						Log1.i("getuserinfourl", response.toString());
						registdazhi();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.e("getuserinfourl error", error.toString());
						finish();
					}
				});
		MyApplication.addToRequestQueue(jsonuserRequest);
	}

	protected void registdazhi() {
		String registdazhiurl = "http://203.0.113.10:1990/travelAssistant_1.1/oauthlogin";
		Map<String, Object> map = new HashMap<String, Object>();
		// The body is {"type":"1","oauth":<profile JSON>}.
		map.put("type", "1");
		map.put("oauth", responseobject);
		JSONObject params = new JSONObject(map);
		Log1.i("微信登录注册params", params.toString());

		JsonObjectRequest userobjectrequest = new JsonObjectRequest(Request.Method.POST,
				registdazhiurl, params, new Response.Listener<JSONObject>() {
					private UserBean userbean;

					@Override
					public void onResponse(JSONObject response) {
						String weixingString = response.toString();

						Gson gson = new Gson();
						userbean = gson.fromJson(weixingString, UserBean.class);
						// A reply with no user object counts as a failed login.
						if (userbean == null || userbean.getUser() == null) {
							Toast.makeText(WXEntryActivity.this, "登录失败",
									Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
						String usertel = userbean.getUser().getUserTel();
						final String pwdsimple = userbean.getUser()
								.getPassword();
						Integer userId = userbean.getUser().getUserId();

						SharedPreferences sharedPreferences = getSharedPreferences(
								FILE_NAME, MODE_PRIVATE);
						SharedPreferences.Editor et = sharedPreferences.edit();
						et.putString("username", usertel);
						et.putString("password", pwdsimple);
						et.putInt("userId", userId);
						// The phone, password and id are saved before the flag is checked; commit
						// writes synchronously.
						et.commit();
						MyApplication.setUserId(userId);
						String regresult = null;
						try {
							regresult = response.getString("flag");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						Log1.i("登录结果", response.toString());
						if ("Y".equals(regresult)) {
							Toast.makeText(WXEntryActivity.this, "恭喜你微信登录成功",
									Toast.LENGTH_SHORT).show();
							// Chat login uses the user id as a string and the password returned by
							// the server.
							chatLogin.chatLogin(userId + "", pwdsimple);
						} else if ("N".equals(regresult)) {
							Toast.makeText(WXEntryActivity.this, "登录失败",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						finish();
						Log1.i("注册用户error", error.toString());
					}
				});
		MyApplication.addToRequestQueue(userobjectrequest);
	}
}
