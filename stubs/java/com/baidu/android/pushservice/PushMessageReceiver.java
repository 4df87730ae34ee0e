// Stand-in for the Baidu push SDK's receiver base: turns the PushManager stand-in's broadcasts into the callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = "PushMessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom_content");
		// This stub always passes error code 0 to onBind and never calls onUnbind, the tag
		// callbacks or onNotificationClicked, which the real receiver invokes for those service
		// events.
		if (PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
			onBind(context, 0, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
					intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
		} else if (intent.hasExtra("message")) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else {
			onNotificationArrived(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), custom);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
