// Stand-in for the WeChat SDK's WXAPIFactory and WeChat itself: sign-in answers for the account named by the system property oauth.account (its name is the code) or as a cancel; a share is reported done; a payment is not made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			public boolean registerApp(String appId) {
				return true;
			}

			/** 微信处理完请求后，像真的微信一样带着结果打开应用的 wxapi.WXEntryActivity */
			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (req instanceof SendAuth.Req) {
					String account = System.getProperty("oauth.account");
					intent.putExtra("wx_code", account);
					intent.putExtra("wx_errcode", account == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
				} else if (req instanceof SendMessageToWX.Req) {
					intent.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
				} else {
					// 支付：不付款
					return false;
				}
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("wx_errcode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				if (intent.hasExtra("wx_code")) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("wx_code");
					resp = auth;
				}
				resp.errCode = intent.getIntExtra("wx_errcode", 0);
				handler.onResp(resp);
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0x22000001;
			}
		};
	}
}
