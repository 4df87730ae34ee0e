/*
 * Each of the two methods queues one GET request on the shared Volley queue and only logs the
 * outcome: the body under a label on success, or the error text on failure. Neither returns a
 * value nor notifies a caller, so only the log sees what came back.
 */
package com.lanrivan.activities.find.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class SetAreaId {
	public SetAreaId() {
	}

	/**
	 * 获取所有有数据的区域ID和名字
	 */
	public void getAreaID() {
		String url = "";
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log1.i("查询有数据的城市信息", response);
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
	 * 设置城市区域ID
	 */
	public void setAreaID() {
		// As in getAreaID, the response only goes to the log and no field or setting is updated
		// here.
		String url = "";
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log1.i("设置城市区域ID", response);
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
