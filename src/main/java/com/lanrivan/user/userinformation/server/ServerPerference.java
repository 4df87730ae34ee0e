/*
 * Reads and writes the current user's hobby preference on the server through the shared request
 * queue, using the user id from MyApplication at the moment of each call. getPerference fetches it
 * with a GET and passes the raw body to a Handler under the caller's message id. setPreference
 * posts it as JSON, then closes the progress dialog the caller is expected to have shown and
 * finishes the activity on every outcome.
 */
package com.lanrivan.user.userinformation.server;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务器，偏好设置 */
public class ServerPerference {

	public void getPerference(final Handler handler, final int id) {

		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryHobbyInfo?userId="
				+ MyApplication.getUserId();
		Log1.i("查询偏好设置url", url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The body is delivered as msg.obj; errors produce no message at all, so
						// the handler must not depend on getting a reply.
						if (response != null) {
							Log1.i("查询偏好设置结果", response);
							handler.obtainMessage(id, response).sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(stringRequest);
	}

	public void setPreference(final Activity activity, String preference) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertHobbyInfo";
		Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("userId", MyApplication.getUserId());
		// The preference string is sent unchanged under "userHobby"; no format is checked here.
		pmap.put("userHobby", preference);

		JSONObject pobj = new JSONObject(pmap);
		// json数据通过POST传到服务器
		JsonObjectRequest pobjRequest = new JsonObjectRequest(
				Request.Method.POST, url, pobj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// The dialog is closed before parsing so it is dismissed whatever the
						// response contains.
						ShowDialogTool.closeProgressDialog(activity);

						try {
							// If "flag" is absent, getString throws and the catch still finishes
							// the activity, but without a toast.
							String flag = jsonObject.getString("flag");

							if ("Y".equals(flag)) {
								Log1.i("设置偏好", jsonObject.toString());
								Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT)
										.show();
								activity.finish();
							} else {

								Toast.makeText(activity, "设置失败",
										Toast.LENGTH_SHORT).show();
								activity.finish();

							}

						} catch (JSONException e1) {
							e1.printStackTrace();
							activity.finish();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network failure also closes the dialog and finishes the activity, with
						// only a log and no toast.
						ShowDialogTool.closeProgressDialog(activity);
						activity.finish();

						Log1.e("error", volleyError);

					}
				});
		MyApplication.addToRequestQueue(pobjRequest);
	}
}
