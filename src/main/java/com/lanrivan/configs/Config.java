/*
 * Keeps mutable static settings for the current city and screen size, and rewrites request
 * addresses toward a server chosen at run time by a system property.
 */
package com.lanrivan.configs;

import android.content.res.Resources;

/**
 * 全局配置：当前城市、屏幕尺寸与服务器设置
 */
public class Config {

	/**
	 * 服务器设置：系统属性 travelassistant.server（如 http://127.0.0.1:8080）。
	 * 设置后应用的每个请求都发往该服务器；未设置时沿用代码中的地址。
	 */
	public static final String SERVER_PROPERTY = "travelassistant.server";

	public static String areaId = "440300";
	public static int currentAreaId = 440300;
	public static String currentAreaName = "深圳";
	public static String areaCity;
	public static int width;
	public static int height;
	public static int TABEL_VERSION;

	/**
	 * A width of zero or less counts as unset, so the whole-screen width from the system display
	 * metrics is returned instead.
	 */
	public static int getWidth() {
		return width > 0 ? width : Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getHeight() {
		return height > 0 ? height : Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** 把地址的协议、主机和端口换成服务器设置所指的服务器 */
	public static String toServer(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = url.indexOf('/', start + 3);
		return server + (end < 0 ? "" : url.substring(end));
	}
}
