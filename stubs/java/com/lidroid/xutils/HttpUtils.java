// Stand-in for xUtils' HttpUtils: real HTTP (HttpURLConnection) through the server setting, answers on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lanrivan.configs.Config;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// onStart runs on the calling thread before the request starts, and onLoading is never
		// called.
		callBack.onStart();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				String body;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(Config.toServer(url)).openConnection();
					conn.setRequestMethod(method.name());
					if (params != null) {
						params.writeTo(conn);
					}
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					body = out.toString("UTF-8");
					if (code >= 300) {
						error = new HttpException("HTTP " + code);
					}
				} catch (Exception e) {
					body = e.getMessage();
					error = new HttpException(e.toString());
				}
				final String result = body;
				final HttpException failure = error;
				handler.post(new Runnable() {
					public void run() {
						if (failure == null) {
							// The body is always passed as a String whatever T is, so only a
							// String callback gets a usable result.
							callBack.onSuccess(new ResponseInfo<T>((T) result));
						} else {
							callBack.onFailure(failure, result);
						}
					}
				});
			}
		}.start();
	}
}
