/*
 * Fetches one page of interaction-square posts by POSTing a JSON body, then hands the reply,
 * turned back into a string, to the caller's callback. The string argument picks both the endpoint
 * and the body. "InteractionFragment" queries the general square for the current user.
 * "JoinActDetailActivity" queries the posts tied to the activity whose id is contentId.
 */
package com.lanrivan.activities.interaction.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerGetRelease {

	//传不同的参数区分请求的接口
	public void getRelease(int startIndex, int offset, int contentId, String string , final CallBack callback) {
		// For any other string, url stays empty and the body carries only the two paging fields.
		String url = "";
		if (string.equals("InteractionFragment")) {
			url = "http://203.0.113.10:1990/travelAssistant_1.1/querySquare";//广场列表
		} else if(string.equals("JoinActDetailActivity")){
			url = "http://203.0.113.10:1990/travelAssistant_1.1/queryInteraction";//参加活动互动广场列表

		}
		Log1.i("互动广场url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		if (string.equals("InteractionFragment")) {
			map.put("userId", MyApplication.getUserId());
		} else if(string.equals("JoinActDetailActivity")){
			map.put("objectId" , contentId);
			map.put("userId", MyApplication.getUserId());
		}
		// offset is sent under the name pageSize, so the caller passes a start position and a page
		// length.
		map.put("startIndex", startIndex);
		map.put("pageSize", offset);
		JSONObject params = new JSONObject(map);
		Log1.i("互动广场params", params.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jobj) {
				// The callback runs only for a non-null reply object.
				if (jobj != null) {
					Log1.i("互动广场结果", jobj.toString());
					callback.response(jobj.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only logged, and the callback is not called on failure.
				Log1.i("VolleyError", error.toString());
			}
		});
		MyApplication.addToRequestQueue(request);
	}
	public interface CallBack {
		void response(String response);
	}
}
