/*
 * Volley request that builds a multipart/form-data body in memory: string fields first, then each
 * file, then the closing boundary. Parts are added through addStringUpload and addFileUpload
 * before the request is queued, and getBody reads the maps when Volley sends the request.
 * StringRequest handles the response and delivers it as a string.
 */
package com.lanrivan.common.selectphoto.server;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data 上传：字符串字段（值为 null 的不发送）和文件，应答按字符串交回
 */
public class MultiPartStringRequest extends StringRequest implements MultiPartRequest {
	/**
	 * Set once when the class loads and shared by every request. getBodyContentType and getBody
	 * must use the same value.
	 */
	private static final String BOUNDARY = "----MultiPart" + System.currentTimeMillis();
	private Map<String, String> mStringUploads = new HashMap<String, String>();
	private Map<String, File[]> mFileUploads = new HashMap<String, File[]>();

	public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public void addStringUpload(String param, String content) {
		// Adding the same param again replaces the earlier value, since the fields are kept in a
		// map.
		mStringUploads.put(param, content);
	}

	@Override
	public void addFileUpload(String param, File[] file) {
		// One param can carry several files. Each file is sent as its own part under that name.
		mFileUploads.put(param, file);
	}

	@Override
	public Map<String, String> getStringUploads() {
		return mStringUploads;
	}

	@Override
	public Map<String, File[]> getFileUploads() {
		return mFileUploads;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// HashMap iteration order, so the fields are sent in no fixed order.
			for (Map.Entry<String, String> e : getStringUploads().entrySet()) {
				if (e.getValue() != null)
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File[]> e : getFileUploads().entrySet()) {
				// Null entries in the array are skipped.
				for (File file : e.getValue()) {
					if (file == null)
						continue;
					// Each file part is a boundary line, a disposition with the field name and
					// file name, a generic octet-stream type and a blank line, followed by the raw
					// bytes and a CRLF.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					// The whole file is copied into memory, so the body grows by the full size of
					// every file.
					FileInputStream in = new FileInputStream(file);
					byte[] buf = new byte[8192];
					int n;
					try {
						while ((n = in.read(buf)) != -1)
							out.write(buf, 0, n);
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing delimiter ends with two dashes. With no parts at all, the body is only
			// this line.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// 交给 Volley 作为请求错误回调
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}
}
