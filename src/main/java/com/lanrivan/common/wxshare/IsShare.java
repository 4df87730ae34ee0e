/*
 * Shares a web page to WeChat, either to a chat (WXSceneSession) or to the timeline
 * (WXSceneTimeline). The Bitmap variants share at once on the calling thread. The Url variants
 * first download the thumbnail on a new thread and then share on the UI thread. Every path ends in
 * share(), which sets the public isShare flag to true just before sending; nothing here sets it
 * back to false.
 */
package com.lanrivan.common.wxshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrivan.configs.Config;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信网页分享（好友/朋友圈）；isShare 让 WXEntryActivity 把回调当作分享结果
 */
public class IsShare {
	public static boolean isShare = false;

	public static void shareWx(Activity activity, String title, String desc, Bitmap thumb, String link) {
		share(activity, title, desc, thumb, link, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareWxUrl(Activity activity, String title, String desc, String imageUrl, String link) {
		shareUrl(activity, title, desc, imageUrl, link, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareWxFriends(Activity activity, String title, String desc, Bitmap thumb, String link) {
		share(activity, title, desc, thumb, link, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareWxFriendsUrl(Activity activity, String title, String desc, String imageUrl, String link) {
		shareUrl(activity, title, desc, imageUrl, link, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** 缩略图在后台下载，取不到时不带缩略图分享 */
	private static void shareUrl(final Activity activity, final String title, final String desc,
			final String imageUrl, final String link, final int scene) {
		new Thread() {
			public void run() {
				// Any failure while opening or decoding leaves bmp null, and the share goes ahead
				// without a thumbnail.
				Bitmap bmp = null;
				InputStream in = null;
				try {
					in = new URL(Config.toServer(imageUrl)).openStream();
					bmp = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
				final Bitmap thumb = bmp;
				// Hops back to the UI thread, so share runs on the same thread as when the Bitmap
				// variants call it.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						share(activity, title, desc, thumb, link, scene);
					}
				});
			}
		}.start();
	}

	private static void share(Activity activity, String title, String desc, Bitmap thumb, String link, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		// The thumbnail is scaled to 100x100 without keeping its aspect ratio. The bitmap passed
		// in is left unchanged.
		if (thumb != null)
			msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags this request as its transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		isShare = true;
		api.sendReq(req);
	}
}
