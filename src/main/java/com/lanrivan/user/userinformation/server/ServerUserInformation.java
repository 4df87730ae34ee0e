/*
 * Loads and saves the user's profile on the server. getUserInformation fetches the profile by id,
 * parses it with Gson into UserMsgBean and posts it on the default EventBus for subscribers.
 * upPhoto uploads picture files as a multipart POST on a separate queue; when the server answers
 * "Y" it stores the returned picPath on the user and calls setUserInfo. setUserInfo posts all
 * profile fields as JSON, toasts the result and finishes the activity. Callers are expected to
 * show a progress dialog first, which these listeners close.
 */
package com.lanrivan.user.userinformation.server;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lanrivan.common.selectphoto.server.MultiPartStack;
import com.lanrivan.common.selectphoto.server.MultiPartStringRequest;
import com.lanrivan.common.server.JsonObjectRequest;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUserInformation {

	private String userMsg="http://203.0.113.10:1990/travelAssistant_1.1/queryByUserId";

	/**
	 * Static so one multipart queue is shared by all instances; it is created lazily on the first
	 * upload and kept apart from the application queue because it needs MultiPartStack.
	 */
	private static RequestQueue uploadQueue;
	
	public void getUserInformation(final Context context) {
		int userId;
		// If reading the id from MyApplication throws, it is read from the "usersecret"
		// preferences (default 0) and stored back into MyApplication for later calls.
		try {
			
			userId=MyApplication.getUserId();
		} catch (Exception e1) {

			SharedPreferences preferences=context.getSharedPreferences("usersecret", Activity.MODE_PRIVATE);
			userId=preferences.getInt("userId", 0);
			MyApplication.setUserId(userId);
		}
		// An id of 0 means no stored user; then no request is made and no event is posted.
		if (userId!=0) {
			final String Settingurl=userMsg+"?"+"userId="+userId;
			StringRequest stringRequest = new StringRequest(Request.Method.GET, Settingurl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					LogUtil.e("msg", response);
					Gson gson = new Gson();
					// Gson maps the body's fields onto UserMsgBean; a malformed body makes
					// fromJson throw inside the listener.
					UserMsgBean userbean = gson.fromJson(response,
							UserMsgBean.class);
					
					// Subscribers for UserMsgBean on the default bus receive the profile; on a
					// network error nothing is posted.
					EventBus.getDefault().post(userbean);
				}
			}, 
			
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					

				}
			});

			MyApplication.addToRequestQueue(stringRequest);
		}
		
	}
	
	public void setUserInfo(final Activity activity,UserInformation user){
		String url="http://203.0.113.10:1990/travelAssistant_1.1/insertUserDetail";
		Map<String, Object> map = new HashMap<String, Object>();
		// The id comes from the user object, not from MyApplication as in the other requests.
		map.put("userId", user.getUserId());
		map.put("contactMethod",user.getContactMethod());
		map.put("userNickName", user.getUserNickName());
		map.put("address", user.getAddress());
		map.put("userSex", user.getUserSex());
		map.put("userBirthday", user.getUserBirthday());
		map.put("userPersonsign", user.getUserPersonSign());
		map.put("picPath", user.getPicPath());
		JSONObject jsobj = new JSONObject(map);
		try {
			URLEncoder.encode(jsobj.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		LogUtil.e("msg", jsobj.toString());
		  // This is the project's own JsonObjectRequest, whose listener receives the body as a
		  // String, which is why the response is parsed into a JSONObject below.
		  JsonObjectRequest jsobjRequest= new JsonObjectRequest(
				Request.Method.POST, url, jsobj,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						ShowDialogTool.closeProgressDialog(activity);
						
						Log1.i("用户信息结果", s.toString());
						try {
							JSONObject jsonObject =new JSONObject(s);
							// get returns an Object, and "Y".equals only matches a string "Y", so
							// any other value or type shows the failure toast.
							Object flag = jsonObject.get("flag");
							if ("Y".equals(flag)) {
								Toast.makeText(activity, "提交成功！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} 

						// The activity finishes after the success toast, the failure toast, or a
						// parse error.
						activity.finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ShowDialogTool.closeProgressDialog(activity);
						activity.finish();

						Log1.e("用户信息error", volleyError);

					}
				});
		MyApplication.addToRequestQueue(jsobjRequest);
	}
	
	public void upPhoto(final Activity activity,File[] picPath,final UserInformation user) {
		

		String localUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";
		
		Map<String, File[]> files = new HashMap<String, File[]>();
		// All files are sent under the single part name "file".
		files.put("file", picPath);
		Map<String, String> params = new HashMap<String, String>();
		// objectId and userId both take the id from MyApplication, not from the user object;
		// objectType is always sent as "10".
		params.put("objectId", "" + MyApplication.getUserId());
		params.put("objectType", "10");
		  params.put("userId", "" + MyApplication.getUserId());

		Response.Listener<String> responseLis = new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log1.i("aa", " on response String-->" +s.toString());
				
				JSONObject j;
				try {
					j = new JSONObject(s);
					// The returned picPath replaces the user's picPath before the profile is
					// saved, so the saved profile points at the uploaded picture. A missing flag
					// throws into the catch, which shows the failure toast.
					if (j.get("flag").equals("Y")) {
						
						Log1.i("上传头像成功", s);
						String path=j.getString("picPath");
						user.setPicPath(path);
						setUserInfo(activity, user);
					}else{
						ShowDialogTool.closeProgressDialog(activity);
						Log1.i("上传头像失败", s);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowDialogTool.closeProgressDialog(activity);
					Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		Response.ErrorListener errLis = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					ShowDialogTool.closeProgressDialog(activity);
					// networkResponse.data holds the raw response bytes, turned into a String with
					// the platform default charset just for the log.
					if (error.networkResponse != null) {
						Log1.e("aa", " error--> "
								+ new String(error.networkResponse.data));
					}
				}
			}
		};

		addPutUploadFileRequest(activity, localUrl, files, params, responseLis, errLis, null);

		}




private void addPutUploadFileRequest(Activity activity, String url, final Map<String, File[]> files, final Map<String, String> params,
			Response.Listener<String> responseListener, Response.ErrorListener errorListener, Object tag) {

		/** 如果url 或者 监听 为空 直接return */
		if (url == null || responseListener == null) {
			return;
		}

		// The queue is built from the application context, so the static field does not keep the
		// activity alive.
		if (uploadQueue == null) {
			uploadQueue = Volley.newRequestQueue(activity.getApplicationContext(), new MultiPartStack());
		}
		RequestQueue quene = uploadQueue;

		// The anonymous subclass returns the maps captured here, which is why the file and
		// parameter maps are declared final.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, File[]> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};

		Log1.i("aa", " volley put : uploadFile--> " + url);
		quene.add(multiPartRequest);
	}
	
	
	
}
