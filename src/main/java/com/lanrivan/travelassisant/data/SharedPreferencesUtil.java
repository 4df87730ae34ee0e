/*
 * Stores and reads string values in one private preferences file, through a single editor created
 * in the constructor.
 */
package com.lanrivan.travelassisant.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private static final String SP_NAME = "mydata";
	private static final int MODE = Context.MODE_PRIVATE;

	
	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(SP_NAME, MODE);
		editor = sp.edit();
	}

	
	public boolean save(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	
	public String read(String key) {
		return sp.getString(key, null);
	}
}
