/*
 * Sends the user's feedback text to the server as a JSON POST on the application's shared request
 * queue, then shows the outcome in a toast and closes the calling activity. The user id is read
 * from MyApplication at call time.
 */
package com.lanrivan.user.userinformation.server;

import android.app.Activity;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**意见反馈的提交*/
public class FeedbackPost {
	
	public void postFeedback(final Activity activity,String msg){
		String url="http://203.0.113.10:1990/travelAssistant_1.1/insertFeedback";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("content", msg);
		// The body is {"userId": ..., "content": msg}, built from the map.
		JSONObject jsobj = new JSONObject(map);
		Log1.i("意见反馈:上传", jsobj.toString());
		// json数据通过POST传到服务器
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsobj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {

						try {
							String flag = jsonObject.getString("flag");
							Log1.i("意见反馈", jsonObject.toString());
							// Only "Y" counts as accepted; any other flag value shows the failure
							// toast, and a missing flag makes getString throw into the catch.
							if ("Y".equals(flag)) {
								Toast.makeText(activity, "提交成功！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
							}
							// The activity closes after either toast; after a parse error or a
							// network error it stays open and only a log is written.
							activity.finish();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log1.e("error", volleyError);

					}
				});
		MyApplication.addToRequestQueue(jsonObjRequest);
	}
}
