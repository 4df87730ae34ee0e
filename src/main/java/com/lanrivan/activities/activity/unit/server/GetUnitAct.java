/*
 * Requests a sponsor's activity list by posting the sponsor id, start index and page size as a
 * JSON body through the application's shared Volley queue. A successful reply reaches the caller's
 * callback as its JSON text.
 */
package com.lanrivan.activities.activity.unit.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetUnitAct {
	public interface CallBack{
		public void response(String response); 
	}
	/**
	 * Returns at once, and the callback runs later. It fires only on success with a non-null body
	 * and never when the request fails.
	 */
	public void getData(int unitId, int startIndex,int pageSize,final CallBack callback){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/querySponsorActList";
		Log1.i("主办方活动查询url", url);
		Map<String, Object> params1 = new HashMap<String, Object>();
		// unitId is sent under the key sponsorId.
		params1.put("sponsorId", unitId);
		params1.put("startIndex", startIndex);
		params1.put("pageSize", pageSize);
		JSONObject jsonObject2 = new JSONObject(params1);
		
		Log1.i("主办方活动查询params", jsonObject2.toString());
		final JsonObjectRequest request2 = new JsonObjectRequest(Method.POST, url,
				jsonObject2, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					Log1.i("主办方活动查询结果", response.toString());
					callback.response(response.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("error" + error);
			}
		});

		MyApplication.addToRequestQueue(request2);		
	}
}
