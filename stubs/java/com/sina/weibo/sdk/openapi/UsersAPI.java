// Stand-in for the Weibo SDK's UsersAPI: users/show answers with the profile of the signed-in account (system property oauth.account).
package com.sina.weibo.sdk.openapi;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
	private Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	/**
	 * Unlike the Weibo SDK, nothing goes online; the answer has only id, idstr, screen_name and
	 * name.
	 */
	public void show(final long uid, final RequestListener listener) {
		final String account = System.getProperty("oauth.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (account == null || !token.isSessionValid()) {
					listener.onWeiboException(new WeiboException("invalid access token"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
							.put("screen_name", account).put("name", account).toString());
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.toString()));
				}
			}
		});
	}
}
