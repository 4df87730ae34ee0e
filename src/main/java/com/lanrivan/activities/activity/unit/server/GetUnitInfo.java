/*
 * Requests a sponsor's profile for the current user by posting the sponsor id and the
 * application's user id as JSON through the shared Volley queue. A successful non-null reply is
 * passed to the callback as its JSON text.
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

public class GetUnitInfo {

	public interface CallBack{
		public void response(String response);
	}
	public void getUnitInfo(int unitId,final CallBack callback){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/querySponsorInfo";
		Log1.i("主办方信息查询url", url);
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("sponsorId", unitId);
		// The user id is read when the request is built, not when the reply arrives.
		params1.put("userId", MyApplication.getUserId());
		JSONObject jsonObject2 = new JSONObject(params1);
		
		Log1.i("主办方信息查询params", jsonObject2.toString());
		final JsonObjectRequest request2 = new JsonObjectRequest(Method.POST, url,
				jsonObject2, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					Log1.i("主办方信息查询结果", response.toString());
					callback.response(response.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only printed to standard output, and the callback never fires for
				// them.
				System.out.println("error" + error);
			}
		});

		MyApplication.addToRequestQueue(request2);
	}
}
