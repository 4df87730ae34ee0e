/*
 * Fetches the order confirmation data by posting the activity id, the price id and the current
 * user's id as JSON, then hands the answer to a callback as text. getData picks the endpoint and
 * post does the work, so a subclass can reuse post with another endpoint, as GetPartData does.
 * Requests go onto the application's shared queue. The callback is reached on success and on
 * failure alike.
 */
package com.lanrivan.activities.activity.order.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认订单页的数据：活动详情、用户绑定的手机号和联系人
 */
public class GetOrderData {
	public interface CallBack{
		void response(String json);
	}
	public void getData(int activityId,int priceId,final CallBack callback){
		post("http://203.0.113.10:1990/travelAssistant_1.1/queryOrderData", activityId, priceId, callback);
	}

	/** Posts {activityId, priceId, userId} to url and hands the answer on as text. */
	protected void post(final String url,int activityId,int priceId,final CallBack callback){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("activityId", activityId);
		params.put("priceId", priceId);
		// The user id is read when post runs, so the request carries whoever is signed in at that
		// moment.
		params.put("userId", MyApplication.getUserId());
		JSONObject jsonParams = new JSONObject(params);
		Log1.i(url + " params", jsonParams.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, jsonParams, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log1.i(url + " answer", response.toString());
						callback.response(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Callers parse the answer at once, so a failure reaches them as a flag "N" answer.
						callback.response("{\"flag\":\"N\",\"msg\":\"网络异常，请稍后再试\"}");
					}
				});
		// Nothing is sent until the request is queued. The listeners above run later and never
		// inside post, so callers must not expect an answer when post returns.
		MyApplication.addToRequestQueue(request);
	}
}
