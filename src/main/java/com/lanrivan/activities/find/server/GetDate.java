/*
 * Sends GET requests through the shared Volley queue and passes each non-null response string to
 * the caller's Handler as a message whose what is the given id. One overload builds the query from
 * paging, type and area values; the other takes a complete URL. Errors are only logged, so on
 * failure the handler receives no message at all.
 */
package com.lanrivan.activities.find.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class GetDate {
	private String url="http://203.0.113.10:1990/travelAssistant_1.1/queryRecommendList?userId=0";

	/**
	 * 查询活动
	 */
	public void getData(final Handler handler,final int id,String type,String areaId,long rnd,int startIndex) {
		// The base URL already carries a query, so each added value is joined with &. For example,
		// startIndex 8, type "1", areaId "5" and rnd 42 append
		// &startIndex=8&objectType=1&areaId=5&rnd=42.
		String url2=url+"&startIndex="+startIndex+"&objectType="+type+"&areaId="+areaId+"&rnd="+rnd;
		StringRequest stringRequest = new StringRequest(Method.GET, url2,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log1.i("查询列表信息", response);
						if(response!=null){
							handler.obtainMessage(id, response).sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.i("error", error.toString());
					}
				});
		MyApplication.addToRequestQueue(stringRequest);
	}
	
	/**
	 * Delivers the result the same way as the overload above, but the caller supplies the whole
	 * URL.
	 */
	public void getData(final Handler handler,final int id,String url) {
		Log1.i("请求url", url);
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log1.i("结果", response);
						if(response!=null){
							handler.obtainMessage(id, response).sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.i("error", error.toString());
					}
				});
		MyApplication.addToRequestQueue(stringRequest);
	}
}
