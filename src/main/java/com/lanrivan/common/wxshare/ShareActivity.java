/*
 * Share chooser screen that takes its content from intent extras and sends it to WeChat chat,
 * WeChat moments, QQ or Weibo. Each share button first reports the share to the server through
 * ServerShare, then hands the content to the chosen SDK. The WeChat and QQ paths finish the
 * activity at once. The Weibo path stays open until onResponse is reached through
 * handleWeiboResponse, called from onNewIntent or from onCreate after a recreate. Page and session
 * analytics go through UMeng in onResume and onPause.
 */
package com.lanrivan.common.wxshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanrivan.configs.Config;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements
		IWeiboHandler.Response {
	/**
	 * Holds the bundled icon, decoded only when a WeChat share has no image URL.
	 */
	private Bitmap bitmap = null;
	private String title;
	private String detail = "";
	/**
	 * Image address for the share; an empty value makes the shares fall back to the bundled icon.
	 */
	private String url = "";
	/**
	 * Link target of the shared card; a non-empty "goUrl" extra replaces this default.
	 */
	private String goUrl = "http://share.example/";

	private IWXAPI wxApi;
	private IWeiboShareAPI mWeiboShareAPI = null;
	private int objectId;
	private String objectType;
	private int selectedPosition;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dialog);
		hideActivityTitle();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		objectId = getIntent().getIntExtra("objectId", 0);
		objectType = getIntent().getStringExtra("objectType");
		from = getIntent().getStringExtra("from");
		selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
		// getStringExtra returns null when the extra is missing, so detail can become null here
		// despite its "" default.
		detail = getIntent().getStringExtra("detail");
		title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to the app name.
		if (title == null || title.equals(""))
			title = getResources().getString(R.string.app_name);
		// url stays "" unless the extra is present, which keeps the bundled-icon branches as the
		// default.
		if (getIntent().getStringExtra("url") != null)
			url = getIntent().getStringExtra("url");
		if (getIntent().getStringExtra("goUrl") != null
				&& !getIntent().getStringExtra("goUrl").equals(""))
			goUrl = getIntent().getStringExtra("goUrl");
		// Passing false keeps the SDK's own activity duration tracking on, matching the
		// activityOnResume and activityOnPause calls below.
		UMeng.init(false);
		findView();
		initView();

		// 创建微博 SDK 接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		// 获取微博客户端相关信息，如是否安装、支持 SDK 的版本
		mWeiboShareAPI.registerApp();

		// 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
		// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		// 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
		// 失败返回 false，不调用上述回调
		if (savedInstanceState != null) {
			// Only a recreated instance checks its intent for a Weibo response; a fresh launch,
			// with savedInstanceState null, skips this.
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	/**
	 * 接收微博客户端返回的数据。
	 * 当微博客户端唤起当前应用时，该方法被调用。
	 * 
	 * @param intent
	 *            用于查看和控制这个activity，可以获取请求信息。
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes later getIntent calls see the Weibo callback instead
		// of the launching intent.
		setIntent(intent);
		// 当 Activity 已被实例化且再次调用到该 Activity 时，直接通过该方法获取请求的信息。
		// 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
		// 失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
		// After the response is handled, this instance finishes and a new one is started with the
		// same intent.
		Log1.i("onNewIntent",intent.toString());
		// 结束当前实例，并以新的 Intent 重新启动
		finish();
		startActivity(intent);
	}
	@Override
	public void findView() {
		findViewById(R.id.rela).setOnClickListener(mOnClickListener);
		findViewById(R.id.cancel).setOnClickListener(mOnClickListener);
		findViewById(R.id.wx).setOnClickListener(mOnClickListener);
		findViewById(R.id.wx2).setOnClickListener(mOnClickListener);
		findViewById(R.id.qq).setOnClickListener(mOnClickListener);
		findViewById(R.id.weibo).setOnClickListener(mOnClickListener);
	}

	@Override
	public void initView() {
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The background and the cancel button close the screen without sharing.
			case R.id.rela:
				finish();
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.wx://微信好友
				// The server report is sent before the WeChat handoff, so it is recorded even if
				// the user abandons the share in WeChat.
				new ServerShare().share(objectId, objectType, selectedPosition,
						from);
				// With an image URL the link card uses it; otherwise the bundled icon is decoded
				// and passed as a bitmap.
				if (url != null && !url.equals("")) {
					IsShare.shareWxUrl(ShareActivity.this, title, detail, url,
							goUrl);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.lo);
					IsShare.shareWx(ShareActivity.this, title, detail, bitmap,
							goUrl);
				}
				// The activity closes without waiting for any WeChat result.
				finish();
				break;
			case R.id.wx2://微信朋友圈
				new ServerShare().share(objectId, objectType, selectedPosition,
						from);
				if (url != null && !url.equals("")) {
					IsShare.shareWxFriendsUrl(ShareActivity.this, title,
							detail, url, goUrl);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.lo);
					IsShare.shareWxFriends(ShareActivity.this, title, detail,
							bitmap, goUrl);
				}
				finish();
				break;
			case R.id.qq:
				new ServerShare().share(objectId, objectType, selectedPosition,
						from);
				// Both branches pass the image address through, with a null or empty url sent to
				// QQ as "".
				if (url != null && !url.equals("")) {
					qqShare(url);
				} else {
					qqShare("");
				}
				finish();
				break;
			case R.id.weibo:
				new ServerShare().share(objectId, objectType, selectedPosition,
						from);
				// There is no finish here, because the screen stays open until onResponse receives
				// the Weibo result and closes it.
				sendMessage();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * qq分享
	 * 
	 * @param url 图片地址
	 */
	private void qqShare(String url) {
		// A new Tencent instance is created on every share. When its session is not valid, login
		// is started with the same listener before shareToQQ runs.
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		final String scope = "all";
		BaseUiListener baseListener = new BaseUiListener();
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, scope, baseListener);
		}
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", detail);
		params.putString("targetUrl", goUrl);
		params.putString("imageUrl", url);
		params.putString("appName", "返回");
		params.putInt("cflag", 2);

		mTencent.shareToQQ(this, params, baseListener);
	}

	class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object obj) {
			// Only a non-empty JSON result is logged. onCancel only logs and onError does nothing,
			// so a failed QQ share shows nothing to the user.
			if (obj != null) {
				JSONObject jo = (JSONObject) obj;
				if (jo == null || jo.length() == 0) {
					return;
				} else {
					Log1.i("qq", jo.toString());
				}
			}
		}

		@Override
		public void onCancel() {
			Log1.i("qq", "取消");
		}

		@Override
		public void onError(UiError arg0) {
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed on pause, so onPageStart and onPageEnd pair up.
		UMeng.activityOnResume(this, "ShareActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "ShareActivity");
	}
	
	/**
	 * sina
	 */

	@Override
	public void onResponse(BaseResponse baseResp) {
		Log1.i("微博分享errCode",baseResp.errCode);
		// Success, cancel and failure each show a toast, and any other code shows none. The
		// activity finishes in every case.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this,
					"分享失败" + "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
		finish();
	}

	private void sendMessage() {
		// If the Weibo client is missing or cannot take SDK requests, only a toast is shown and
		// the screen stays open.
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			// The supported level is compared as a plain number. For example, 10350 leads to
			// sendSingleMessage, and 10351 or higher leads to sendMultiMessage.
			final int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			// The message is built off the main thread because getWebpageObj may download the
			// thumbnail, and Android does not allow network access on the main thread.
			new Thread(){
				public void run() {
					// 新版本客户端支持多消息分享
					if (supportApi >= 10351) {
						sendMultiMessage();
					} else {
						sendSingleMessage();
					}
				}
			}.start();
			
		} else {
			Toast.makeText(this, "微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本。",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = detail;

		// 设置缩略图：有图片地址时下载并缩放，否则使用默认图标
			Log1.i("url",url);
			// A non-empty url is resolved through Config.toServer, downloaded and scaled to a 100
			// by 100 thumbnail, and the full bitmap is then recycled. If any step throws, the
			// error is logged and the object goes out without a thumbnail.
			if(!url.equals("")&&url!=null){
				Bitmap bmp;
				InputStream in = null;
				try {
					in = new URL(Config.toServer(url)).openStream();
					bmp = BitmapFactory.decodeStream(in);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100,true);  
					bmp.recycle();  
					mediaObject.setThumbImage(thumbBmp);  
				} catch (Exception e) {
					Log1.e("bitmap e",e.toString());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
			}else{
				// Without an image URL, the bundled icon is used as it is, without scaling.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lo);
				mediaObject.setThumbImage(bitmap);
			}
		
		// Opening the shared page in Weibo leads to goUrl, and the app name serves as the default
		// text.
		mediaObject.actionUrl = goUrl;
		mediaObject.defaultText =  getResources().getString(R.string.app_name);
		return mediaObject;
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	private void sendSingleMessage() {
		try {
			// 1. 初始化微博的分享消息
			WeiboMessage weiboMessage = new WeiboMessage();
			weiboMessage.mediaObject = getWebpageObj();

			// 2. 初始化从第三方到微博的消息请求
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;

			// 3. 发送请求消息到微博，唤起微博分享界面
				mWeiboShareAPI.sendRequest(ShareActivity.this, request);

		} catch (Exception e) {
			Log1.e("sing  error", e.toString());
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	private void sendMultiMessage() {
		try {
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.mediaObject = getWebpageObj();

			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			// 3. 发送请求消息到微博，唤起微博分享界面（需要时先授权）
			AuthInfo authInfo = new AuthInfo(this,
					"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// The stored token, or "" when none is read, is sent with the request. The app key,
			// redirect address and scopes go with it, so the Weibo client can ask for
			// authorization.
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(getApplicationContext());
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(this, request, authInfo, token,
					new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException arg0) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							// A token granted during sending is parsed and written through
							// AccessTokenKeeper, ready for the next readAccessToken call.
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(
									getApplicationContext(), newToken);
							Toast.makeText(
									getApplicationContext(),
									"onAuthorizeComplete token = "
											+ newToken.getToken(),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel() {
						}
					});

		} catch (Exception e) {
			// Any exception while building or sending the request is only logged.
			Log1.e("mult  error", e.toString());
		}
	}
}
