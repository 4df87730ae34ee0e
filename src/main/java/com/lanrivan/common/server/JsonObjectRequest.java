/*
 * Volley request that sends a JSONObject as its body and returns the raw response text instead of
 * parsed JSON. A null jsonRequest sends no body.
 */
package com.lanrivan.common.server;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 以 JSON 为请求体，应答按字符串交回
 */
public class JsonObjectRequest extends JsonRequest<String> {

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset from the Content-Type header, or Volley's default when none is
			// given. An unknown charset name falls back to the platform default.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// Builds the cache entry from the response headers, so Volley's cache rules apply.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
