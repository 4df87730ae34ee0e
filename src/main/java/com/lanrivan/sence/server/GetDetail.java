/*
 * Fetches a view spot's details with a Volley GET request that carries the current user id and
 * location. The response body, or the error's text, is posted to the caller's Handler as a Message
 * whose what is the given id.
 */
package com.lanrivan.sence.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class GetDetail {
	public void getDetail(final Handler handler, final int id,int objectId) {
		// The location is read at call time, so MyApplication.getMyLocation() must be non-null
		// here or building the URL fails.
		String Detailurl = "http://203.0.113.10:1990/travelAssistant_1.1"
				+ "/viewspot/queryViewSpotDetail/" + objectId + "?userId="
				+ MyApplication.getUserId() + "&loc.longitude=" + MyApplication.getMyLocation().longitude
				+ "&loc.latitude=" + MyApplication.getMyLocation().latitude;
		Log1.i("景点详情url", Detailurl);
		StringRequest detailrequest = new StringRequest(Request.Method.GET,
				Detailurl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						Log1.i("景点详情", response);
						// Success and failure both deliver a String in obj under the same what.
						// The receiver can tell them apart only by the text.
						handler.obtainMessage(id , response).sendToTarget();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.i("景点详情", String.valueOf(error));
						handler.obtainMessage(id, String.valueOf(error)).sendToTarget();
					}
				});
		MyApplication.addToRequestQueue(detailrequest);
	}
}
