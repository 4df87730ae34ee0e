/*
 * Looks up ticket prices for one activity by posting its id as a JSON body and handing the reply
 * back as text. getData only builds and queues the request. The answer arrives later through
 * CallBack, so any work on the result must happen inside response, not after getData returns.
 */
package com.lanrivan.activities.activity.price.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPriceData {
	/**
	 * Receives the whole reply object turned back into a JSON string.
	 */
	public interface CallBack{
		void response(String json);
	}
	public void getData(int activityId,final CallBack callback){
		//请求地址
		String getPriceUrl = "http://203.0.113.1:1990/travelAssistant_1.1/queryActTicket";
		Log1.i("活动价格查询url",getPriceUrl);
		Map<String,Object> params = new HashMap<>();
		params.put("activityId", activityId);
		// With activityId 7 the request body is {"activityId":7}.
		JSONObject jsonParams = new JSONObject(params);
		Log1.i("活动价格查询params", jsonParams.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				getPriceUrl, jsonParams, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(response!=null){
							Log1.i("活动价格查询结果", response.toString());
							callback.response(response.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure only prints a stack trace and the callback is never invoked,
						// so the caller gets no signal.
						error.printStackTrace();
					}
				});
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}
}
