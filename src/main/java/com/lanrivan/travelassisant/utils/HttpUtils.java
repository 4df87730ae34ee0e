/*
 * Sends HTTP requests to one fixed backend path and reports each outcome through a two-method
 * callback. Callers fill a KeyValue map, then call post to send it as a JSON body, or get to turn
 * it into a query string. Both queue the request through MyApplication. A reply whose flag field
 * is "Y" goes to successListener, and every other reply or failure goes to errorListener.
 */
package com.lanrivan.travelassisant.utils;

import android.net.Uri;

import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static HttpUtils instance;
	
	private HttpUtils() {
	}

	/**
	 * Builds the shared instance lazily on the first call and returns that same object on every
	 * later call.
	 */
	public static HttpUtils create(){
		if (instance == null) {
			instance = new HttpUtils();
		}
		return instance;
	}
	
	public void post(String urlMethod,KeyValue params,final Response mResponse){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/"+urlMethod;
		// Each map entry becomes a body field, and entries from the KeyValue array or list
		// overloads nest as JSON arrays.
		JSONObject jsonObject = new JSONObject(params.getParamsMap());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url
				, jsonObject, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// A reply with no flag field gets optString's default, counts as a
						// failure, and passes that default on as the error.
						String flag = response.optString("flag");
						if(flag.equals("Y")) {
							mResponse.successListener(response);
						}else {
							mResponse.errorListener(flag);
						}
					}
				}, 
				new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport and parse failures pass the throwable's message, which may be
						// null, instead of a flag.
						mResponse.errorListener(error.getMessage());
					}
				}
				);
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}

	public void get(String urlMethod, KeyValue params, final Response mResponse) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://203.0.113.10:1990/travelAssistant_1.1/").append(urlMethod);
		Map<String, Object> map = params.getParamsMap();
		// The question mark is added only when there is at least one parameter, so an empty map
		// leaves the bare method URL.
		if (map.size() > 0) {
			urlBuffer.append("?");
		}
		map.keySet().iterator();
		boolean first = true;
		// Pairs follow HashMap iteration order, not insertion order, and only values are
		// URI-encoded. Example: a=1 and b="x y" give ?a=1&b=x%20y or ?b=x%20y&a=1.
		for (String key : map.keySet()) {
			if (!first) {
				urlBuffer.append("&");
			}
			first = false;
			urlBuffer.append(key).append("=").append(Uri.encode(String.valueOf(map.get(key))));
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlBuffer.toString(), null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String flag = response.optString("flag");
						if (flag.equals("Y")) {
							mResponse.successListener(response);
						} else {
							mResponse.errorListener(flag);
						}
					}
				},
				new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mResponse.errorListener(error.getMessage());
					}
				}
		);
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}
	
	public interface Response{
		public void successListener(JSONObject response);
		public void errorListener(String error);
	}
	
	/**
	 * A later put with the same key replaces the earlier value. As an inner class it is created
	 * from an HttpUtils instance, e.g. HttpUtils.create().new KeyValue().
	 */
	public class KeyValue{
		private Map<String,Object> paramsMap = new HashMap<String,Object>();
		
		private Map<String,Object> getParamsMap() {
			return paramsMap;
		}
		
		public void put(String key, String value){
			paramsMap.put(key, value);
		}
		public void put(String key, int value){
			paramsMap.put(key, value);
		}
		public void put(String key, long value) {
			paramsMap.put(key,value);
		}

		public void put(String key, double value) {
			paramsMap.put(key, value);
		}

		/**
		 * eg:
		 * [{"circle_id":"33333"},{"circle_id":"44444"}]
		 *
		 * @param itemKey   circle_id
		 * @param value  {"33333","44444"}
		 * @throws JSONException
		 */
		public void put(String key, String itemKey, Object[] value) throws JSONException {
			JSONArray mJSONArray = new JSONArray();
			JSONObject jsonObj;
			for (int i = 0; i < value.length; i++) {
				jsonObj = new JSONObject();
				jsonObj.put(itemKey, value[i]);
				mJSONArray.put(jsonObj);
			}
			// An empty array stores an empty JSONArray. In get, the array goes out as its JSON
			// text.
			paramsMap.put(key, mJSONArray);
		}

		public void put(String key, String itemKey, List<Object> value) throws JSONException {
			JSONArray mJSONArray = new JSONArray();
			JSONObject jsonObj;
			for (int i = 0; i < value.size(); i++) {
				jsonObj = new JSONObject();
				jsonObj.put(itemKey, value.get(i));
				mJSONArray.put(jsonObj);
			}
			paramsMap.put(key, mJSONArray);
		}
	}
}
