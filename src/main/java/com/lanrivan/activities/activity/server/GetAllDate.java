/*
 * Loads the recommended activity list and runs filter or sort queries, both as GET requests whose
 * replies are posted to a caller's Handler. Each method sends a Message whose what is the caller's
 * id and whose obj is the reply text. One Handler can therefore tell several requests apart by id.
 * Replies arrive asynchronously after the method has returned.
 */
package com.lanrivan.activities.activity.server;

import android.os.Handler;
import android.os.Message;

import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class GetAllDate {

	public void getAllDate(final Handler handler, int startIndex,
						   final int id, long rnd) {

		int userId = 0;

		// userId is fixed at 0 and objectType at 11, while areaId is read from the shared Config
		// value when the URL is built. Volley caches GET results by URL, so a different rnd gives
		// each call its own cache key.
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/"
				+ "queryRecommendList?userId=" + userId + "&startIndex=" + startIndex + "&objectType=11&areaId="+Config.areaId
                + "&rnd=" + rnd;

		Log1.i("活动列表url", url);

		JsonObjectRequest homeRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						String result = jsonObject.toString();
						Log1.i("活动列表", result);
						if (result != null) {
							Message msg = handler.obtainMessage(id, result);
							msg.sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		MyApplication.addToRequestQueue(homeRequest);
	}

	/**
	 * The caller supplies the complete URL, and the raw reply string is forwarded unparsed.
	 */
	public void getFilterOrSort(final Handler handler, String url, final int id) {

		StringRequest orderbyRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null) {
							Log1.i("筛选，排序", response);
							Message msg = handler.obtainMessage(id, response);
							msg.sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		MyApplication.addToRequestQueue(orderbyRequest);
	}
}
