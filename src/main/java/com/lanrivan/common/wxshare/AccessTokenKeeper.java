/*
 * Saves and loads a Sina Weibo OAuth token in a private SharedPreferences file under the keys uid,
 * access_token and expires_in. readAccessToken never returns null: with nothing saved, it gives a
 * token with empty strings and an expiry of 0.
 */
package com.lanrivan.common.wxshare;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存、读取新浪微博授权令牌
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "weibo_access_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// The expires_in key holds whatever getExpiresTime returns, and it is read back unchanged
		// into setExpiresTime. commit writes synchronously.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid()).putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime()).commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		token.setExpiresTime(pref.getLong("expires_in", 0));
		return token;
	}
}
