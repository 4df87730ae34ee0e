/*
 * A static facade for older screens. The instance, queue, user id, head picture and nickname are
 * forwarded to com.lanrivan.configs.MyApplication, so both classes see the same state. Object id,
 * object type and the gone-count string are kept only here. The three badge counts are read from
 * shared preferences on every call and never cached, so each call shows the latest stored value.
 */
package com.lanrivan.travelassisant;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrivan.travelassisant.fragment.HomeFragment;

/**
 * 旧版页面使用的全局状态：请求队列与登录用户（编号、昵称、头像）取自 com.lanrivan.configs.MyApplication
 */
public class MyApplication {

	private static Integer objectId;
	private static String objectType;
	private static String alreadygonecount;

	public static com.lanrivan.configs.MyApplication.App getInstance() {
		return com.lanrivan.configs.MyApplication.getInstance();
	}

	public static RequestQueue getHttpQueue() {
		return com.lanrivan.configs.MyApplication.getHttpQueue();
	}

	/**
	 * Boxes the int from the configs class, so the result is never null; a user with no stored id
	 * gives 0.
	 */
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

	/** 角标上的想去、去过、不想去次数：卡片页存在偏好 "0" 中，没有时为 "" */
	public static String getWishCount() {
		return count("wishgone");
	}

	public static String getFootCount() {
		return count("alreadycount");
	}

	public static String getDislikeCount() {
		return count("dontgocount");
	}

	/**
	 * Opens the preferences through the application instance, so it needs App.onCreate to have
	 * run.
	 */
	private static String count(String key) {
		return getInstance().getSharedPreferences(HomeFragment.COUNTNUM, Context.MODE_PRIVATE).getString(key, "");
	}

	public static String getHeadpathurl() {
		return com.lanrivan.configs.MyApplication.getUserHeadPic();
	}

	public static String getUserNickName() {
		return com.lanrivan.configs.MyApplication.getUserNickNmae();
	}
}
