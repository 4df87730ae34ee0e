/*
 * Static helpers that read the saved push log text from the default shared preferences and read
 * application meta-data values from the manifest.
 */
package com.lanrivan.user.sms.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/** 百度推送：日志缓存和清单中的 meta-data */
public class Utils {

	public static String logStringCache = "";

	// 保存过的推送日志
	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	// 读取清单中 application 的 meta-data，如 api_key
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Returns null both when the package lookup fails and when the application declares no
		// meta-data; a key that is missing from the meta-data also yields null.
		return null;
	}
}
