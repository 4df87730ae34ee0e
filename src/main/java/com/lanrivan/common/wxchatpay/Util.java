/*
 * Blocking HTTP GET that reads the whole response into a byte array after passing the URL through
 * Config.toServer. It does network I/O on the calling thread, so it must not run on the main
 * thread.
 */
package com.lanrivan.common.wxchatpay;

import com.lanrivan.configs.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

	/** GET 请求，返回应答内容；失败时返回 null */
	public static byte[] httpGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Config.toServer(url)).openConnection();
			// Any status other than 200, and any exception, both give null, so a caller cannot
			// tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
				return out.toByteArray();
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
