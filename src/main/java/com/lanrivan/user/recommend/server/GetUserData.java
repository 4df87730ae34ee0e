/*
 * Fetches the current user's record with a GET through the shared Volley queue and reports the
 * result to a Handler as a message whose what is id.
 */
package com.lanrivan.user.recommend.server;

import android.os.Handler;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class GetUserData {
	
	

	public void getUserInformation(final Handler handler , final int id){
		String  Settingurl;
		
		// The id argument is not part of the query; the user comes from MyApplication.getUserId().
		Settingurl="http://203.0.113.10:1990/travelAssistant_1.1/queryByUserId?userId="+MyApplication.getUserId();
		
		StringRequest stringRequest=new StringRequest(Method.GET, Settingurl, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				Log1.i("home 查询个人信息结果", response);
				handler.obtainMessage(id, response).sendToTarget();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				Log1.i("home 查询个人信息结果", String.valueOf(error));
				// On error the message carries no obj, so a handler can tell failure from success
				// by a null obj.
				handler.obtainMessage(id).sendToTarget();
			}
		});
		
		
		MyApplication.addToRequestQueue(stringRequest);
		
	}
	
}
