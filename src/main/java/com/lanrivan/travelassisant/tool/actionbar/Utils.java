/*
 * Static helper that reads the default display's height in pixels through the window manager
 * service.
 */
package com.lanrivan.travelassisant.tool.actionbar;

import android.content.Context;
import android.view.WindowManager;

public class Utils {

	public static int getDisplayHeight(Context context) {
		final WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

	    final int displayHeight = wm.getDefaultDisplay().getHeight();	   

	    return displayHeight;
	}
}
