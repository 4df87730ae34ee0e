/*
 * Sends a new order to the travel-assistant server. order copies seven fields of a CreateOrderBean
 * into a JSON object and posts it through the app-wide Volley queue held by MyApplication. The
 * call returns as soon as the request is queued. The reply arrives later on a listener, which
 * passes a non-null JSON body to response(JSONObject) and a failure's text to response(String).
 */
package com.lanrivan.activities.activity.order.server;

import com.lanrivan.activities.activity.order.bean.CreateOrderBean;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreatOrder {
	/**
	 * Callers tell success from failure by which overload runs. A null success body reaches
	 * neither overload, so in that case the caller hears nothing.
	 */
	public interface CallBack {
		void response(JSONObject response);

		void response(String response);
	};

	public void order(CreateOrderBean bean, final CallBack callback) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertOrder";
		Log1.i("生成订单url", url);
		// Each key becomes a field name in the POST body, so renaming a key changes what the
		// server receives.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", bean.getUserId());
		map.put("tel", bean.getTel());
		map.put("activityId", bean.getActivityId());
		map.put("priceId", bean.getPriceId());
		map.put("linkman", bean.getLinkman());
		map.put("buyCount", bean.getBuyCount());
		map.put("payStyle", bean.getPayStyle());

		JSONObject params = new JSONObject(map);
		Log1.i("生成订单params", params.toString());
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							Log1.i("生成订单结果", response.toString());
							callback.response(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						arg0.printStackTrace();
						// Failures arrive as the VolleyError's toString text, not as JSON.
						callback.response(arg0.toString());
					}
				});
		MyApplication.addToRequestQueue(request);
	}

	private void wxOrder() {
		String url = "https://api.mch.weixin.qq.com/pay/unifiedorder?";
		Log1.i("wx生成订单url", url);
		StringRequest request = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (response != null) {
							Log1.i("wx生成订单结果", response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		MyApplication.addToRequestQueue(request);
	}
}
