/*
 * Converts between dp and px with the screen density, rounding by adding 0.5 before the int cast.
 */
package framework.utils;

import android.content.Context;

/**
 * dp与px互换
 */
public class DpiToPx {

	public static int dipToPx(Context context, float dip) {
		// For example, density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
