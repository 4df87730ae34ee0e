/*
 * Requests one page of the recommendation list with an HTTP GET through the shared Volley queue
 * and hands the raw response text to a Callback.
 */
package com.lanrivan.user.recommend.server;

import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class GetData {
	
	public void getData(int startIndex , int pageSize ,long rnd, final Callback callback){
		// The query carries the current user id, Config.currentAreaId and the device location;
		// getMyLocation must not return null when this runs.
		String ddurl="http://203.0.113.10:1990/travelAssistant_1.1/queryRecommendList?userId="+MyApplication.getUserId()+"&areaId="+Config.currentAreaId+"&rnd="+rnd+"&startIndex="+startIndex+"&pageSize="+pageSize+"&loc.longitude="+MyApplication.getMyLocation().longitude+"&loc.latitude="+MyApplication.getMyLocation().latitude;
		Log1.i("home请求链接", ddurl);
		StringRequest request = new StringRequest(Method.GET, ddurl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						callback.response(response);
					}
				}, new Response.ErrorListener() {

					// Errors are dropped here, so on failure the callback is never invoked.
					@Override
					public void onErrorResponse(VolleyError error) {
						
						
					}
				});
		MyApplication.addToRequestQueue(request);
	}
	
	public interface Callback{
		public void response(String resopnse);
	}
	
}
