package com.lanrivan.activities.activity.part.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报名参加活动，返回活动详情和参加的人
 */
public class GetPartData {
	public interface CallBack{
		void response(String json);
	}
	public void getData(int activityId,int priceId,final CallBack callback){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertJoinAc";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("activityId", activityId);
		params.put("priceId", priceId);
		params.put("userId", MyApplication.getUserId());
		JSONObject jsonParams = new JSONObject(params);
		Log1.i("参加活动params", jsonParams.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, jsonParams, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i("参加活动结果", response.toString());
						callback.response(response.toString());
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
