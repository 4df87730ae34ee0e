/*
 * Submits a user's comment on a sponsor and reports the outcome with toasts. The user id, sponsor
 * id, a fixed object type and the text are posted as JSON through the shared Volley queue, and the
 * reply's flag field picks the message.
 */
package com.lanrivan.activities.activity.unit.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkUnit {
	
	/**
	 * The activity is used inside the reply listener for toasts, the broadcast and the input
	 * method service, so it is needed until the reply arrives.
	 */
	public void remark(final Activity activity ,int unitId ,String content){
		
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/comment/insertComment";
		Log1.i("主办方评论url", url);
		
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("userId",MyApplication.getUserId() );
		params1.put("objectId",unitId );
		params1.put("objectType", "13");
		params1.put("comComment", content);
		JSONObject jsonObject2 = new JSONObject(params1);
		
		JsonObjectRequest commentrequest=new JsonObjectRequest(Method.POST,url, jsonObject2,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					Log1.i("主办方评论结果", response.toString());
					// getString throws JSONException when flag is absent, which skips every toast
					// but still reaches the keyboard toggle below.
					String flag = response.getString("flag");					
					if ("Y".equals(flag)) {
							Toast.makeText(activity.getApplicationContext(), "评论成功,亲", Toast.LENGTH_SHORT).show();
							// Only flag Y sends the refresh intent, so receivers reload only after
							// an accepted comment. A flag other than Y, N or V shows nothing.
							activity.sendBroadcast(new Intent("refresh"));
						} else if ("N".equals(flag)) {
							Toast.makeText(activity.getApplicationContext(), "非法字符评论不成功,亲", Toast.LENGTH_SHORT).show();
						}
						 else if ("V".equals(flag)) {
							Toast.makeText(activity.getApplicationContext(), "已经评论过了,亲", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// This runs for every successful reply whatever the flag, but failures skip it.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
		MyApplication.addToRequestQueue(commentrequest);

	}

}
