/*
 * Sends a follow request for the current user. The user id, object id and the caller's type string
 * are posted as JSON through the shared Volley queue, and the reply object is handed to the
 * callback.
 */
package com.lanrivan.activities.activity.unit.server;

import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetAttention {

	public interface CallBack{
		public void response(JSONObject response);
	}
	
	/**
	 * type is sent unchanged as objectType. Unlike the other request classes here, the callback
	 * receives the JSONObject itself rather than its text.
	 */
	public void set(int objectId ,String type,final CallBack callback){

		String url = "http://203.0.113.10:1990/travelAssistant_1.1/followSponsor";
		Log1.i("设置关注url", url);
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("userId", MyApplication.getUserId());
		params1.put("objectId", objectId);
		params1.put("objectType", type);
		JSONObject jsonObject2 = new JSONObject(params1);
		
		Log1.i("设置关注params", jsonObject2.toString());
		final JsonObjectRequest request2 = new JsonObjectRequest(Method.POST, url,
				jsonObject2, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					Log1.i("设置关注结果", response.toString());
					callback.response(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log1.e("设置关注结果", error.toString());
				// The toast is shown only when the application instance exists, since it needs its
				// context. The callback is not called on failure.
				if(MyApplication.getInstance()!=null){
					Toast.makeText(MyApplication.getInstance().getApplicationContext(), "请检查网络是否正常", Toast.LENGTH_LONG).show();
				}
			}
		});

		MyApplication.addToRequestQueue(request2);
	}
}
