/*
 * Posts a user id and a new password as a JSON body to the chat-password endpoint through the
 * app's shared Volley queue. The server's JSON reply is passed back through CallBack.
 */
package com.lanrivan.travelassisant.view;

import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 服务器：重置环信（聊天）账号的密码 */
public class ServerChangeHXPwd {

	public interface CallBack {
		void response(JSONObject response);
	}

	public void changePwd(String password, String userId, final CallBack callBack) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/changeHXPwd";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("password", password);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						callBack.response(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error reaches the caller as a null response, so every
						// CallBack must check for null before reading fields.
						callBack.response(null);
					}
				});
		MyApplication.addToRequestQueue(request);
	}
}
