// Stand-in for the Weibo SDK's WeiboShareSDK and Weibo itself: a share is reported done, back to the sharing activity as Weibo does.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {

			public boolean registerApp() {
				return true;
			}

			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			public int getWeiboAppSupportAPI() {
				return 10351;
			}

			// Unlike the Weibo SDK, this never opens the Weibo app and ignores the request; the OK
			// result reaches onNewIntent if the activity is on top.
			public boolean sendRequest(final Activity activity, BaseRequest request) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						activity.startActivity(new Intent(activity, activity.getClass())
								.putExtra("wb_errcode", WBConstants.ErrorCode.ERR_OK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					}
				});
				return true;
			}

			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
					WeiboAuthListener listener) {
				return sendRequest(activity, request);
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (!intent.hasExtra("wb_errcode")) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra("wb_errcode", 0);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
