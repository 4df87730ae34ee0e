// Stand-in for the Baidu map SDK's navigation launcher: the device has no Baidu Map app, so it says so.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void setSupportWebNavi(boolean support) {
	}

	public static void openBaiduMapNavi(NaviParaOption para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
	}
}
