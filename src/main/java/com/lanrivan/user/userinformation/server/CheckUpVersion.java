package com.lanrivan.user.userinformation.server;

import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/** 服务器，查询最新版本 */
public class CheckUpVersion {

	public interface Callback {
		void onResponse(String response);
	}

	public void get(final Callback callback) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryVersion";
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callback.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(request);
	}
}
