/*
 * Gives static access to the application context and package name; both need App.onCreate to have
 * run.
 */
package com.lanrivan.travelassisant.utils;

import android.content.Context;

import com.lanrivan.configs.MyApplication;

public class UIUtils {

	public static Context getContext() {
		return MyApplication.getInstance();
	}

	public static String getPackageName() {
		return getContext().getPackageName();
	}
}
