/*
 * Builds a paged GET URL for the footprint list ("foot") or the wish list ("want") and hands the
 * raw response string to the caller's Handler as a message whose what is id. The user id is fixed
 * into the URL fields when the instance is created, so an existing instance keeps the id it was
 * built with.
 */
package com.lanrivan.user.userinformation.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class GetInformationString {

	/**
	 * The URL ends with "&startIndex=" so the page offset is appended directly, e.g. startindex 20
	 * gives "...&startIndex=20".
	 */
	private String wishgourl="http://203.0.113.10:1990/travelAssistant_1.1/wish/queryWish"+"?"+"userId="+MyApplication.getUserId()+"&startIndex=";
	
	private String footurl="http://203.0.113.10:1990/travelAssistant_1.1/footprint/queryFootPrint"+"?"+"userId="+MyApplication.getUserId()+"&startIndex=";
	
	private String lifeUrl="http://203.0.113.10:1990/travelAssistant_1.1/";
	
	public void getInformation(final String name, final Handler handler,
			final int id, int startindex) {

		String url="";
		if (name.equals("foot")) {
			url=footurl+startindex;
			Log1.i("去过url",url);
		} else if (name.equals("want")) {
			url=wishgourl+startindex;
			Log1.i("想去url",url);
		}
		// Any other name leaves url empty, so no request is sent and the handler never gets a
		// message.
		if (url.equals("")) {
			Log1.e("url为空","");
		}else {
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (response != null) {

								// The body travels in msg.obj; network errors send nothing, so the
								// handler gets no message on failure.
								handler.obtainMessage(id, response)
										.sendToTarget();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			MyApplication.addToRequestQueue(stringRequest);
		}
	}
}
