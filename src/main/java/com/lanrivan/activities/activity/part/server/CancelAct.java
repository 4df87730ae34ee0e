/*
 * Asks the server to withdraw the current user from an activity by posting the activity id and
 * user id as JSON. The parsed answer reaches the callback only on success. On a network or server
 * error the stack trace is printed and the callback is not called, so callers get no answer in
 * that case.
 */
package com.lanrivan.activities.activity.part.server;

import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 取消参加活动
 */
public class CancelAct {
	public interface CallBack{
		void response(JSONObject response);
	}
	public void cancel(int activityId,final CallBack callback){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/cancelJoinAc";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("activityId", activityId);
		// The user id is read when cancel runs, so the request withdraws whoever is signed in at
		// that moment.
		params.put("userId", MyApplication.getUserId());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, new JSONObject(params), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						callback.response(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
		MyApplication.addToRequestQueue(request);
	}
}
