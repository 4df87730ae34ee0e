/*
 * Requests an activity's detail content by posting its id, then relays the reply to a CallBack. It
 * uses the project's own JsonObjectRequest, which takes a JSON body but gives its listener a
 * String. The text therefore reaches the callback without being parsed or re-serialized.
 */
package com.lanrivan.activities.activity.server;

import com.lanrivan.common.server.JsonObjectRequest;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetActIntroDetail{
	public interface CallBack{
		void response(String json);
	}
	public void get(int activityId,final CallBack callback){
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryActivityHtml";
		Log1.i("活动详情url", url);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activityId);

		JSONObject jsonParams = new JSONObject(params);
		Log1.i("活动详情params", jsonParams.toString());

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,jsonParams,new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonObject) {
						if(jsonObject!=null){
							Log1.i("活动详情结果", jsonObject);
							callback.response(jsonObject);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged. The callback is not called, so a caller waiting
						// on it sees no reply.
						Log1.e("活动详情结果", error.toString());
					}
				});
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}
}
