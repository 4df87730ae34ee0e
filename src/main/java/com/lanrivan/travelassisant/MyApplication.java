package com.lanrivan.travelassisant;

import com.android.volley.RequestQueue;

/**
 * 旧版页面使用的全局状态：请求队列与登录用户取自 com.lanrivan.configs.MyApplication
 */
public class MyApplication {

	private static Integer objectId;
	private static String objectType;
	private static String alreadygonecount;
	private static Integer wishCount;
	private static Integer footCount;
	private static Integer dislikeCount;
	private static String headpathurl;
	private static String userNickName;

	public static com.lanrivan.configs.MyApplication.App getInstance() {
		return com.lanrivan.configs.MyApplication.getInstance();
	}

	public static RequestQueue getHttpQueue() {
		return com.lanrivan.configs.MyApplication.getHttpQueue();
	}

	public static Integer getUserId_2() {
		return com.lanrivan.configs.MyApplication.getUserId();
	}

	public static Integer getObjectId() {
		return objectId;
	}

	public static void setObjectId(Integer objectId) {
		MyApplication.objectId = objectId;
	}

	public static String getObjectType() {
		return objectType;
	}

	public static void setObjectType(String objectType) {
		MyApplication.objectType = objectType;
	}

	public static String getAlreadygonecount() {
		return alreadygonecount;
	}

	public static void setAlreadygonecount(String alreadygonecount) {
		MyApplication.alreadygonecount = alreadygonecount;
	}

	public static Integer getWishCount() {
		return wishCount;
	}

	public static Integer getFootCount() {
		return footCount;
	}

	public static Integer getDislikeCount() {
		return dislikeCount;
	}

	public static String getHeadpathurl() {
		return headpathurl;
	}

	public static String getUserNickName() {
		return userNickName;
	}
}
