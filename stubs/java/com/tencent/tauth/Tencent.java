// Stand-in for the QQ SDK's Tencent and QQ itself: sign-in answers for the account named by the system property oauth.account (its name is the openid) or as a cancel; a share is reported done.
package com.tencent.tauth;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.accessToken != null && System.currentTimeMillis() < token.expiresAt;
	}

	/**
	 * Unlike the QQ SDK, no QQ app or web page opens; activity and scope are ignored.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final String account = System.getProperty("oauth.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", account)
							.put("access_token", "qq-" + account).put("expires_in", "7776000"));
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.toString()));
				}
			}
		});
	}

	/** 登录结果已由login直接回调，没有要处理的activity结果 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public void logout(Context context) {
		token = new QQToken();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public QQToken getQQToken() {
		return token;
	}

	/**
	 * Unlike the QQ SDK, QQ never opens and the params are ignored; success comes on the main
	 * thread.
	 */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.toString()));
				}
			}
		});
	}
}
