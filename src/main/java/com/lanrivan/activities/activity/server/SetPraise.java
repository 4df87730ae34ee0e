/*
 * Records a like on a comment with a GET request and reports the outcome to a Handler. The message
 * carries the caller's id as what and the list position as arg1, so the receiver can update the
 * right row. On success arg2 is 0 and obj holds the server's reply text. On failure arg2 is -1 and
 * obj is null.
 */
package com.lanrivan.activities.activity.server;

import android.os.Handler;
import android.os.Message;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class SetPraise {
	public void praise(final Handler handler, final int id, int  comId, final int position) {

		String url = "http://203.0.113.1:1990/travelAssistant_1.1/praise/insertPraise"
				+ "?userId=" + MyApplication.getUserId()
				+ "&objectId=" + comId
				+ "&objectType=6&praiseValue=1";

		Log1.i("活动评论点赞url", url);

		StringRequest homeRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log1.i("活动评论点赞结果", response);
						Message msg = handler.obtainMessage(id, position, 0,response);
						msg.sendToTarget();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.i("活动评论点赞结果", String.valueOf(error));
						Message msg = handler.obtainMessage(id, position, -1, null);
						msg.sendToTarget();
					}

				});
		MyApplication.addToRequestQueue(homeRequest);
	}
}
