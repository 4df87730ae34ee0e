// Stand-in for the QQ SDK's UserInfo: the signed-in user's profile (get_simple_userinfo).
package com.tencent.connect;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Nothing goes online, unlike the QQ SDK; nickname is the openid, without avatar fields.
	 */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (token.openId == null) {
					listener.onError(new UiError(100030, "not signed in"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("msg", "").put("nickname", token.openId));
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.toString()));
				}
			}
		});
	}
}
