/*
 * Fetches one activity's detail with a GET whose query carries the user id, activity id and
 * current coordinates. The result is posted to a Handler under the caller's request code. Success
 * and failure both send a message with the same what, so the receiver must check obj: it holds a
 * JSON string on success and is null on failure.
 */
package com.lanrivan.activities.activity.server;

import android.os.Handler;
import android.os.Message;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 得到活动详情信息
 * */
public class GetDetailDate {
	
	/**
	 * @param handler  接收结果的handler
	 * @param id	 请求码
	 * @param objectId  活动ID
	 * */
	public void getDetailDate(final Handler handler,final int id, int objectId) {

		//请求地址
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/"
				+"queryActivityDetail?userId="+MyApplication.getUserId()
				+"&objectId="+objectId+
				 "&loc.longitude="+MyApplication.getMyLocation().longitude
				+ "&loc.latitude="+MyApplication.getMyLocation().latitude+
				"&startIndex=0&pageSize=8";
		// The URL fixes startIndex=0 and pageSize=8, so only the first page is requested. The
		// location is read once, when the URL is built.
		Log1.i("活动详情url", url);
		JsonObjectRequest homeRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String result = response.toString();
						if (result != null) {
							Log1.i("活动详情", result);
							Message msg = handler.obtainMessage(id, result);
							msg.sendToTarget();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.i("活动详情", String.valueOf(error));
						Message msg = handler.obtainMessage(id);
						msg.sendToTarget();
					}
				});

		MyApplication.addToRequestQueue(homeRequest);
	}
}
