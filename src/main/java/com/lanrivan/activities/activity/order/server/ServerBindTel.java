/*
 * Binds a phone number to the current user. set posts the user id taken from MyApplication, the
 * number and its verification code as a JSON body on the shared Volley queue. Only a non-null
 * success body is handed to CallBack.
 */
package com.lanrivan.activities.activity.order.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerBindTel {
	public interface CallBack {
		void response(JSONObject response);
	};

	public void set(String userTel, String verificationCode,
			final CallBack callback) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryCheckTel";
		Log1.i("绑定手机号码url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		// The user id is read from MyApplication when set runs, not passed in by the caller.
		map.put("userId", MyApplication.getUserId());
		map.put("userTel", userTel);
		map.put("verificationCode", verificationCode);
		JSONObject params = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							Log1.i("绑定手机号码结果", response.toString());
							callback.response(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// An error is only printed to standard output and the callback is not
						// called, so on failure the caller gets no reply at all.
						System.out.println("error" + arg0);
					}
				});
		MyApplication.addToRequestQueue(request);
	}
}
