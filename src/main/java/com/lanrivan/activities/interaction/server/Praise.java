/*
 * Sends a like for one item to the server as a GET request and hands the raw reply text to the
 * caller's callback.
 */
package com.lanrivan.activities.interaction.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class Praise {
	public void setPraise(int id, final CallBack callback) {
		// The current user id and the given object id go in the query string, while objectType is
		// fixed at 15 and praiseValue at 1.
		String publishUrl = "http://203.0.113.10:1990/travelAssistant_1.1/praise/insertPraise" + "?userId=" + MyApplication.getUserId() + "&objectId=" + id + "&objectType=15&praiseValue=1";
		Log1.i("互动广场点赞url", publishUrl);
		StringRequest orderbyRequest = new StringRequest(Request.Method.GET, publishUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log1.i("互动广场点赞结果", response);
				callback.response(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		// The request runs asynchronously on the app-wide queue, so the callback fires later,
		// after setPraise has returned.
		MyApplication.addToRequestQueue(orderbyRequest);
	}
	/**
	 * Receives the server reply exactly as text, without any parsing.
	 */
	public interface CallBack {
		void response(String response);
	}
}
