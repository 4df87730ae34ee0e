// Stand-in for the Baidu push SDK's PushManager: binds at once and hands messages to the app's receiver by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

/**
 * The broadcasts go to the app's own package; the PushMessageReceiver subclass must be declared
 * in the manifest for the actions ACTION_RECEIVE and ACTION_MESSAGE, as with the real service.
 */
public class PushManager {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	// 绑定成功：接收器收到 onBind(0, appid, userId, channelId, requestId)，id 都是新生成的
	public static void startWork(Context context, int loginType, String apiKey) {
		send(context, new Intent(ACTION_RECEIVE).putExtra("appid", id()).putExtra("user_id", id())
				.putExtra("channel_id", id()).putExtra("request_id", id()));
	}

	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
	}

	// 推送服务送来透传消息：接收器的 onMessage（供测试和启动命令调用）
	public static void deliverMessage(Context context, String message, String customContent) {
		send(context, new Intent(ACTION_MESSAGE).putExtra("message", message)
				.putExtra("custom_content", customContent));
	}

	// 推送服务送来通知：接收器的 onNotificationArrived（供测试和启动命令调用）
	public static void deliverNotification(Context context, String title, String description,
			String customContent) {
		send(context, new Intent(ACTION_MESSAGE).putExtra("title", title)
				.putExtra("description", description).putExtra("custom_content", customContent));
	}

	private static void send(Context context, Intent intent) {
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}

	private static String id() {
		return String.valueOf(Math.abs(new Random().nextLong() / 2));
	}
}
