/*
 * Static helpers around the Umeng MobclickAgent analytics SDK that report page views, sessions and
 * click events, plus a JSON device descriptor. init chooses how pages are tracked. With isSingle
 * false the SDK times activities itself, and an activity reports through activityOnResume and
 * activityOnPause. With isSingle true an activity reports only its session through
 * activityFragOnResume and activityFragOnPause, and its fragments name the pages through
 * fragmentOnResume and fragmentOnPause. Each onPageStart needs a matching onPageEnd with the same
 * name, and no state is kept here.
 */
package com.lanrivan.common.umeng;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanrivan.travelassisant.utils.Log1;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class UMeng {

	public static void init(boolean isSingle) {
		MobclickAgent.setDebugMode(true);
		// SDK在统计Fragment时，需要关闭Activity自带的页面统计，
		// 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
		MobclickAgent.openActivityDurationTrack(!isSingle);
	}

	public static void destory(Context context) {
		MobclickAgent.onKillProcess(context);
	}

	// Activity页面统计：同时记录页面名称(onPageStart/onPageEnd)和会话时长(onResume/onPause)
	public static void activityOnPause(Context context,String name) {
		MobclickAgent.onPageEnd(name);
		MobclickAgent.onPause(context);
	}

	public static void activityOnResume(Context context,String name) {
		MobclickAgent.onPageStart(name);
		MobclickAgent.onResume(context);
	}

	
	public static void activityFragOnPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void activityFragOnResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void fragmentOnPause(String name) {
		MobclickAgent.onPageEnd(name);
	}

	public static void fragmentOnResume(String name) {
		MobclickAgent.onPageStart(name);
	}
	
	
	
	/**
	 * Two events go out per call under the same eventId: one bare and one carrying msg as its
	 * label.
	 */
	public static void btnEvent(Context context,String eventId,String msg){
		MobclickAgent.onEvent(context, eventId); 
		MobclickAgent.onEvent(context, eventId, msg); 
	}
	
	/**
	 * 获取设备信息（JSON）
	 * # mac 地址
	 * # device id：优先取手机设备号，为空时取 mac 地址，再为空时取 ANDROID_ID
	 * 
	 * @return 出错时返回 null
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// With org.json, putting a null value removes the key, so a device without a readable
			// MAC gives JSON with no "mac" entry.
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			// Any failure, such as a missing system service or permission, is logged here and
			// turns into a null result.
			Log1.e("设备信息error", e.toString());
			e.printStackTrace();
		}
		return null;
	}

}
