/*
 * Marks an object as wanted by calling the wish endpoint with a GET, then reports the result in
 * one of two ways. The first setWantGo takes objectId, objectType and the Handler from the
 * constructor and posts isValid to that Handler. The second takes them as arguments and passes
 * isValid plus a count to a Callback. Both act only when flag is "Y". Any other reply, or a
 * network error, produces no notification.
 */
package com.lanrivan.activities.activity.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetWantGo {

	private String objectType;
	private int objectId;
	private Handler handler;

	/**
	 * This leaves handler null, so an instance built this way can use only the Callback form of
	 * setWantGo.
	 */
	public SetWantGo(){}
	public SetWantGo(Handler handler, int objectId, String objectType) {
		this.handler = handler;
		this.objectId = objectId;
		this.objectType = objectType;
	}

	public void setWantGo(final int id) {

		String wantUrl = "http://203.0.113.1:1990/travelAssistant_1.1/wish/insertWish?objectId=" + objectId + "&objectType="
				+ objectType + "&userId=" + MyApplication.getUserId();
		Log1.i("活动，设置想去url", wantUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, wantUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i("活动，设置想去 结果", response.toString());
						try {
							if (response.getString("flag").equals("Y")) {
								int isWant = response.getInt("isValid");
								// isWant is boxed into obj as an Integer, and what is set to the
								// caller's id.
								handler.obtainMessage(id, isWant).sendToTarget();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}

	public interface Callback{
		void response(int isLove, int counts);
	}
	public void setWantGo(int objectId,String objectType,final Callback callback) {

		String wantUrl = "http://203.0.113.1:1990/travelAssistant_1.1/wish/insertWish?objectId=" + objectId + "&objectType="
				+ objectType + "&userId=" + MyApplication.getUserId();
		Log1.i("活动，设置想去url", wantUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, wantUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i("活动，设置想去 结果", response.toString());
						try {
							if (response.getString("flag").equals("Y")) {
								int counts = 0;
								try {
									// A missing or non-numeric objectWish leaves counts at 0. For
									// example, a reply with flag Y and isValid 1 but no objectWish
									// gives response(1, 0).
									counts = response.getInt("objectWish");
								} catch (Exception e) {
									//可能没有objectWish字段
									counts = 0;
								}
								// If isValid is absent, getInt throws and the outer catch skips
								// the callback.
								int isLove = response.getInt("isValid");
								callback.response(isLove,counts);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}
}
