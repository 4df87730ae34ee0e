/*
 * Holds shared static settings for the find screens: area id, page number, city name, and whether
 * a city was picked.
 */
package com.lanrivan.activities.find.config;

import com.lanrivan.configs.Config;

public class FindConfig {

	public static String areaId =Config.areaId; // 基础area_id
	public static int pager = 0; // 页数
	public static String cityName ="深圳";// 城市名称
	public static boolean isClickCity = false; // 是否选择了城市

}
