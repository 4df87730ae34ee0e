/*
 * Logcat helpers that write "name--->content" under one shared tag at info, debug or error level,
 * and are all silenced when D is false.
 */
package com.lanrivan.travelassisant.utils;

import android.util.Log;

public class Log1 {
	private static boolean D = true;
	private static String TAG = "aa";

	public static void i(String name, Object content) {
		if (D)
			Log.i(TAG, name + "--->" + content);
	}

	public static void d(String name, Object content) {
		if (D)
			Log.d(TAG, name + "--->" + content);
	}

	public static void e(String name, Object content) {
		if (D)
			Log.e(TAG, name + "--->" + content);
	}
}
