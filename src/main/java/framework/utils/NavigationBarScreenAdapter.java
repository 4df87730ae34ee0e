/*
 * Returns 1 when SystemUtil reports a positive navigation-bar height for the activity, otherwise
 * 0.
 */
package framework.utils;

import android.app.Activity;

public class NavigationBarScreenAdapter {

	/**
	 * @return 1 有虚拟导航栏，0 没有
	 */
	public static int measure(Activity activity) {
		return SystemUtil.getVirtualKeyHeight(activity) > 0 ? 1 : 0;
	}
}
