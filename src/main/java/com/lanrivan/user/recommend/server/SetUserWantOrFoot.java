/*
 * Sends wish and footprint inserts for an object as GET requests via the shared Volley queue and
 * reads the JSON reply. Only the Handler overload of setWant passes a result back, posting isValid
 * when flag is Y; the other two methods parse the reply without using it. All three ignore network
 * errors.
 */
package com.lanrivan.user.recommend.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserWantOrFoot {
	
	
	/**
	 * Posts a message with what set to id and the boxed isValid as obj, but only when flag equals
	 * Y; any other flag or an error sends nothing, so the handler must not wait on it.
	 */
	public void setWant(final Handler handler , final int id , int objectId , String objectType){
		String wantUrl ="http://203.0.113.10:1990/travelAssistant_1.1/wish/insertWish?objectId="+objectId+"&objectType="+objectType+"&userId="+MyApplication.getUserId();
		Log1.i("想去url", wantUrl);
		JsonObjectRequest wantRequest=new JsonObjectRequest(Method.GET, wantUrl, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						
						Log1.i("aa", "想去--》"+response);
						
						try {
							// A missing flag or isValid key raises JSONException, which is printed
							// and otherwise swallowed.
							if (response.getString("flag").equals("Y")) {
								int isWant = response.getInt("isValid");
								handler.obtainMessage(id,isWant).sendToTarget();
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
		
		MyApplication.addToRequestQueue(wantRequest);
	}

	/**
	 * Same request as the Handler overload; the reply is logged and parsed but no result leaves
	 * the method.
	 */
	public void setWant(int objectId , String objectType){
		String wantUrl ="http://203.0.113.10:1990/travelAssistant_1.1/wish/insertWish?objectId="+objectId+"&objectType="+objectType+"&userId="+MyApplication.getUserId();
		Log1.i("想去url", wantUrl);
		JsonObjectRequest wantRequest=new JsonObjectRequest(Method.GET, wantUrl, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						
						Log1.i("aa", "想去--》"+response);
						
						try {
							if (response.getString("flag").equals("Y")) {
								response.getInt("isValid");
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
		
		MyApplication.addToRequestQueue(wantRequest);
	}
	/**
	 * Builds the footprint URL from the same three values as setWant and logs the reply.
	 */
	public void setFoot(int objectId , String objectType){
		String wantUrl ="http://203.0.113.10:1990/travelAssistant_1.1/footprint/insertFootPrint?objectId="+objectId+"&objectType="+objectType+"&userId="+MyApplication.getUserId();
		JsonObjectRequest wantRequest=new JsonObjectRequest(Method.GET, wantUrl, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i("aa", "去过--》"+response);
						// Reading isValid only checks that the key exists; its value is discarded.
						try {
							if (response.getString("flag").equals("Y")) {
								response.getInt("isValid");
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
		
		MyApplication.addToRequestQueue(wantRequest);
	}

}
