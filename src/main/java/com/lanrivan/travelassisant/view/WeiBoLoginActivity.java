/*
 * Weibo sign-in screen that starts single sign-on as soon as it is created and keeps its
 * background frame hidden until the sign-on result comes back. A valid token is saved, the user's
 * profile is fetched with UsersAPI, and the profile JSON is posted to the backend's oauthlogin
 * endpoint with type "3". The backend reply is parsed with Gson into a UserBean; its phone number,
 * password and user id are saved to the "usersecret" preferences and to MyApplication. On a "Y"
 * flag ChatLogin signs into chat with the user id, and failure replies and network errors finish
 * the activity.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.bean.UserBean;
import com.lanrivan.travelassisant.data.AccessTokenKeeper;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoLoginActivity extends Activity {

	private ChatLogin chatLogin;
	private FrameLayout bg_fm;

	/**
	 * Preferences file that receives username, password and userId after a backend reply.
	 */
	protected static final String FILE_NAME = "usersecret";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		bg_fm = (FrameLayout) findViewById(R.id.bg_fm);
		// Stays hidden while sign-on runs, and onActivityResult makes it visible.
		bg_fm.setVisibility(View.GONE);
		//环信后台登录
		chatLogin = new ChatLogin(this);
		
	     mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
	                "https://api.weibo.com/oauth2/default.html", "all");
	     /** 执行单点登录 */
		 mSsoHandler = new SsoHandler(this, mAuthInfo);//在这里弹出微博登陆
	     mSsoHandler.authorize(new AuthListener());
	}
	    /**
	     * Set from the sign-on Bundle in AuthListener.onComplete; the profile request is built
	     * from it.
	     */
	    public Oauth2AccessToken mAccessToken;
	    private SsoHandler mSsoHandler;
	    private AuthInfo mAuthInfo;
		/** 微博认证授权回调类 */
	    class AuthListener implements WeiboAuthListener {
	        
	    	
	    	@Override
	        public void onComplete(Bundle values) {
	            // 从 Bundle 中解析 Token
	            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
	            Log1.i("微博mAccessToken",String.valueOf(mAccessToken.isSessionValid()));
	            // An invalid session only logs the returned code and stops, leaving this activity
	            // open with no message.
	            if (mAccessToken.isSessionValid()) {
	            	// 保存 Token 到 SharedPreferences
	                AccessTokenKeeper.writeAccessToken(WeiBoLoginActivity.this, mAccessToken);
	            } else {
	                String code = values.getString("code", "");
	                Log1.i("code",code);
	                return;
	            }
	            //微博登陆成功后 请求用户数据
	            /*****************微博客户端请求用户数据******************/
	            UsersAPI mUsersAPI = new UsersAPI(getApplicationContext(),"YOUR_WEIBO_APP_KEY", mAccessToken);
	            // The profile request needs the numeric uid carried in the token.
	            long uid = Long.parseLong(mAccessToken.getUid());
	            mUsersAPI.show(uid, new myRequestListener());
	        }

	        @Override
	        public void onCancel() {
	        }

	        @Override
	        public void onWeiboException(WeiboException e) {
	        	Log1.i("微博获取授权error",e.toString());
	        }
	    }
	    //用户信息请求回调接口
	    class myRequestListener implements RequestListener{
			@Override
			public void onComplete(String response) {
				
	                Log1.i("微博获取用户信息",response);
	                
	                // An empty profile response is dropped without any message.
	                if (!TextUtils.isEmpty(response)) {

	            		try {
							JSONObject obj = new JSONObject(response);
							
							weiboregistdazhi(obj);
						} catch (JSONException e) {
							
							e.printStackTrace();
						}

	                }
			}

			@Override
			public void onWeiboException(WeiboException e) {
	            Log1.i("微博获取用户信息error",e.toString());
			}

	    }
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		Log1.i("requestCode // resultCode",requestCode + " // " +resultCode);
		// The sign-on result comes back here, and SsoHandler needs authorizeCallBack to finish
		// authorization and call AuthListener.
		if (mSsoHandler != null) {
			bg_fm.setVisibility(View.VISIBLE);
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * 向后台发送用户信息，返回用户id;
	 * @param userinfo
	 */
		
		protected void weiboregistdazhi(JSONObject userinfo) {
			// The request body is {"type":"3","oauth":{...profile...}}; JSONObject(map) nests the
			// profile object as is.
			String registdazhiurl = "http://203.0.113.10:1990/travelAssistant_1.1/oauthlogin";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "3");//type为微博登陆
			map.put("oauth", userinfo);
	        JSONObject params = new JSONObject(map);
			
	    	Log1.i("微博登录", params.toString());
			JsonObjectRequest userobjectrequest= new JsonObjectRequest(
					Method.POST, registdazhiurl, params,
					new Response.Listener<JSONObject>() {
						private UserBean userbean;
						@Override
						public void onResponse(JSONObject response) {
							String qqString = response.toString();
							Log1.i("微博登录结果", response.optString("flag"));
							Gson gson = new Gson();
							userbean = gson.fromJson(qqString, UserBean.class);
							// A reply that Gson cannot map to a user shows failure and closes
							// before any stored values are touched.
							if (userbean == null || userbean.getUser() == null) {
								Toast.makeText(WeiBoLoginActivity.this, "微博登录失败", Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							String usertel = userbean.getUser().getUserTel();
							String pwdsimple = userbean.getUser().getPassword();
							// Mode 0 is Context.MODE_PRIVATE; each commit below writes
							// synchronously.
							SharedPreferences sp = getSharedPreferences(FILE_NAME, 0);
							sp.edit().putString("username", usertel).commit();
							sp.edit().putString("password", pwdsimple).commit();
							Integer userId = userbean.getUser().getUserId();
							MyApplication.setUserId(userId);
							sp.edit().putInt("userId", userId).commit();
							// The flag is read only after the credentials and user id have been
							// stored, so a reply that carries a user is saved whatever its flag.
							String regresult = null;
							try {
								regresult = response.getString("flag");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("Y".equals(regresult)) {
								Toast.makeText(WeiBoLoginActivity.this, "微博登录成功", Toast.LENGTH_SHORT).show();
								//把用户id作为环信登陆id
								chatLogin.chatLogin(userId+"",pwdsimple);
							} else if ("N".equals(regresult)) {
								Toast.makeText(WeiBoLoginActivity.this, "微博登录失败", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					},new Response.ErrorListener() { 
			            @Override 
			            public void onErrorResponse(VolleyError error) { 
				            Log1.i("微博登录错误", error.toString());
			            	finish();
			            }  
			         });
			        MyApplication.addToRequestQueue(userobjectrequest);		
		}
}
