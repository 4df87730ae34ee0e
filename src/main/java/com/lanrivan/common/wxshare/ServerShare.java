/*
 * Records a share on the server with a GET request queued on the app's Volley queue. On a response
 * it posts an UpdatePageData event, carrying from, selectedPosition, objectId and 2, on the
 * default EventBus. Errors are ignored and post no event.
 */
package com.lanrivan.common.wxshare;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import de.greenrobot.event.EventBus;

public class ServerShare {

	public void share(final int objectId,final String objectType,final int selectedPosition,final String from) {
		final String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertshare"+"?userId="+MyApplication.getUserId()+"&objectId="+objectId+"&objectType="+objectType;
		Log1.i("分享url",url);
		StringRequest detailrequest = new StringRequest(Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log1.i("分享结果",response);
				UpdatePageData upd = new UpdatePageData(from,selectedPosition,objectId,2);
				EventBus.getDefault().post(upd);
			}
		}, new Response.ErrorListener() {
 			@Override
			public void onErrorResponse(VolleyError error) {
 			}
		});
		// This only queues the request: share returns at once, and the event comes later from the
		// response callback.
		MyApplication.addToRequestQueue(detailrequest);

	}

}
