// Stand-in for the Weibo SDK's SsoHandler and Weibo itself: sign-in answers for the account named by the system property oauth.account, or as a cancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/** uid由账号名得出（数字），token为"wb-"+账号名 */
	public void authorize(final WeiboAuthListener listener) {
		final String account = System.getProperty("oauth.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", String.valueOf(account.hashCode() & 0x7fffffff));
				values.putString("access_token", "wb-" + account);
				values.putString("expires_in", "157679999");
				listener.onComplete(values);
			}
		});
	}

	/** 授权结果已由authorize直接回调 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
