/*
 * Logs errors through Log.e, turning a null message into the text "null".
 */
package framework.utils;

import android.util.Log;

public class LogUtil {

	/**
	 * msg可能为null（如error.getMessage()），Log.e不接受null
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
