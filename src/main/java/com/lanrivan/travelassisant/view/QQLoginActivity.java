/*
 * Signs in through the Tencent QQ SDK and then registers or logs the user in on the app's own
 * server. onCreate starts the SDK login, and onActivityResult passes the result to BaseUiListener.
 * That listener stores the token and openid, then asks for the user's profile through
 * BaseInfoListener. The profile and the openid (read back from MyApplication) are posted to the
 * server by registdazhi, which saves the returned user to SharedPreferences and MyApplication and,
 * on a "Y" flag, starts the chat login.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UserBean;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq登录类
 */
public class QQLoginActivity extends Activity  {

	/**
	 * SharedPreferences file that registdazhi writes the phone, password and userId to, opened
	 * with mode 0 (private).
	 */
	protected static final String FILE_NAME = "usersecret";
	/**
	 * Static and replaced in each onCreate; logout and initOpenidAndToken use whichever instance
	 * was created last.
	 */
	public static Tencent mTencent;
	private FrameLayout bg_fm;
	private SsoHandler mSsoHandler;
	private BaseUiListener baseListener;
	private String scope;
	private ChatLogin chatLogin;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		bg_fm = (FrameLayout) findViewById(R.id.bg_fm);
		bg_fm.setVisibility(View.GONE);
		chatLogin = new ChatLogin(QQLoginActivity.this);
		baseListener = new BaseUiListener();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		scope = "all";
		// If a valid session already exists, no login starts, so nothing in this activity goes on
		// to fetch the profile or contact the server.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, scope, baseListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log1.i("requestCode // resultCode",requestCode+" // "+resultCode);
		// Without this call the SDK would never deliver the login result to baseListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, baseListener);
		// SSO 授权回调
		// 重要：发起 SSO 登录的 Activity 必须重写 onActivityResults
		if (mSsoHandler != null) {
			bg_fm.setVisibility(View.VISIBLE);
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}



	/**
	 * Reads access_token, expires_in and openid from the login result and installs them on
	 * mTencent only when all three are non-empty. A missing key throws, and the catch block
	 * swallows it. In either case the profile request below still runs, using whatever token
	 * mTencent holds.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);

				//获取到OpenId 可用于跟服务器交互
				MyApplication.setQqOpenId(openId);

			}
		} catch (Exception e) {
		}
		UserInfo info = new UserInfo(QQLoginActivity.this, mTencent.getQQToken());
		info.getUserInfo(new BaseInfoListener(QQLoginActivity.this, "get_simple_userinfo"));
	}

	public void logout() {
		mTencent.logout(this);
	}




	/**
	 * Receives the SDK login result. Only a non-null, non-empty JSON object is passed on; errors
	 * and cancels are ignored.
	 */
	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object obj) {
			if (obj == null) {
			} else {
				JSONObject jo = (JSONObject) obj;
				if (null != jo && jo.length() != 0) {

					initOpenidAndToken(jo);

				}
			}
		}
		@Override
		public void onError(UiError arg0) {
		}

		@Override
		public void onCancel() {
		}

	}

	/**
	 * Posts type "2", the openId and the raw profile as one JSON body. The reply is parsed into
	 * UserBean with Gson.
	 */
	protected void registdazhi(JSONObject userinfo, String openId) {
		String registdazhiurl = "http://203.0.113.10:1990/travelAssistant_1.1/oauthlogin";
		Map<String, Object> map = new HashMap<>();
		map.put("type","2");
		map.put("openId",openId);
		map.put("oauth", userinfo);
		JSONObject params = new JSONObject(map);



		JsonObjectRequest userobjectrequest = new JsonObjectRequest(Request.Method.POST,registdazhiurl, params, new Response.Listener<JSONObject>() {

			private UserBean userbean;

			@Override
			public void onResponse(JSONObject response) {
				String qqString = response.toString();
				Gson gson = new Gson();
				userbean = gson.fromJson(qqString,UserBean.class);
				// A reply without a user object stops here with a failure toast, before any
				// credentials are stored.
				if (userbean == null || userbean.getUser() == null) {
					Toast.makeText(QQLoginActivity.this, "QQ登录失败",Toast.LENGTH_SHORT).show();
					return;
				}

				String usertel2 = userbean.getUser().getUserTel();
				String pwdsimple = userbean.getUser().getPassword();
				// Credentials are saved before the flag is checked, so a reply with a user and
				// flag "N" still overwrites the stored values.
				SharedPreferences sp = getSharedPreferences(FILE_NAME, 0);
				sp.edit().putString("username",usertel2).commit();
				sp.edit().putString("password",pwdsimple).commit();

				Integer userId = userbean.getUser().getUserId();
				MyApplication.setUserId(userId);
				sp.edit().putInt("userId", userId).commit();

				String regresult = null;
				try {
					regresult = response.getString("flag");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only "Y" logs into chat, with userId turned into a string, e.g. 42 becomes "42".
				if("Y".equals(regresult)){
					Toast.makeText(QQLoginActivity.this, "QQ登录成功",Toast.LENGTH_SHORT).show();
					//QQ登录成功后，登录聊天账号
					chatLogin.chatLogin(userId + "", pwdsimple);

				}
				else if("N".equals(regresult)){
					Toast.makeText(QQLoginActivity.this, "QQ登录失败",Toast.LENGTH_SHORT).show();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only printed; the user sees no toast.
				System.out.println(error.toString());

			}

		});

		MyApplication.addToRequestQueue(userobjectrequest);

	}

	/**
	 * Receives the profile result. Once cancel() has been called, a later onComplete no longer
	 * forwards the profile to registdazhi.
	 */
	class BaseInfoListener implements IUiListener {

		private boolean mIsCaneled;
		private Context mContext;

		public BaseInfoListener(Context ctx) {
			mContext = ctx;
		}

		public BaseInfoListener(Context ctx, String scope) {
			mContext = ctx;
		}

		public void cancel() {
			mIsCaneled = true;
		}

		@Override
		public void onComplete(Object response) {
			if (!mIsCaneled) {
				//返回了用户信息
				JSONObject infojsonobj = (JSONObject) response;
				registdazhi(infojsonobj, MyApplication.getQqOpenId());

			}
		}

		@Override
		public void onError(UiError e) {
			if (mIsCaneled) {
			}
		}

		@Override
		public void onCancel() {
			if (mIsCaneled) {
			}
		}

		public Context getmContext() {
			return mContext;
		}

		public void setmContext(Context mContext) {
			this.mContext = mContext;
		}

	}
}
