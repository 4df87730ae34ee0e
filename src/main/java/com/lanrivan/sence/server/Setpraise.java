/*
 * Sends a GET request that records a praise by the current user on object comId, with objectType 6
 * and value 1. On success it posts the response to the Handler so the caller can update the
 * matching row.
 */
package com.lanrivan.sence.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class Setpraise {
	public void setPraise(final Handler handler, final int id ,int comId,final int position) {
		String publishUrl = "http://203.0.113.10:1990"
				+ "/travelAssistant_1.1/praise/insertPraise?userId=" + MyApplication.getUserId()
				+ "&objectId=" + comId + "&objectType=6&praiseValue=1";
		StringRequest orderbyRequest = new StringRequest(Request.Method.GET,
				publishUrl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						 // The position travels in arg1 so the handler knows which row was
						 // praised; arg2 is always 0.
						 handler.obtainMessage(id , position, 0, response).sendToTarget();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(orderbyRequest);
	}
}
