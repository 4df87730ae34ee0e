/*
 * Registration screen: the user enters a phone number, password and SMS code, asks the backend to
 * send the code, then submits all three with a Volley GET request. Icons on the same screen start
 * WeChat or one of two other sign-in screens, and a link goes back to login. A single onClick
 * dispatches every button by view id; the register branch fills the text fields that regist()
 * reads, so it has to run first. Behind the form, imageTranslate() scales a background picture to
 * the screen height and pans it one pixel per timer tick through the main-thread handler; onResume
 * starts the panning and onPause stops it.
 */
package com.lanrivan.travelassisant.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.MD5;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import framework.view.TimeButton;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Created in onCreate and used only by WeChatlogin(), which registers the app id on it before
	 * each auth request.
	 */
	IWXAPI api;
	private EditText regphone, regpassword,code;
	/**
	 * Written by the click branches and read by regist(), which builds its URL from these fields
	 * instead of from its parameters.
	 */
	private String regphonetext="", regpasswordtext,codetext;

	/**
	 * Holds the flag from the latest SMS response.
	 */
	private String result;
	private TextView regist;
	
	private TimeButton timeButton;
	private RelativeLayout rlContent;
	private ImageView weixinlogin,qqlogin,weibo_login;


	/**
	 * Base URLs; the query strings are appended at call time in onClick and regist().
	 */
	private String sendSmsurl = "http://203.0.113.10:1990/travelAssistant_1.1/sendSms";
	private String registurl = "http://203.0.113.10:1990/travelAssistant_1.1/insertUserInfo";
	
	private ImageView ivActivityBg;
	/**
	 * Rebuilt by every imageTranslate() call and shifted one pixel at a time by the handler, so
	 * each resume restarts the pan from the unshifted position.
	 */
	private Matrix mMatrix;
	/**
	 * Horizontal overflow of the scaled background beyond the screen, in pixels; it is the limit
	 * for both panning phases.
	 */
	private float tWidth;
	/**
	 * Kept so onPause and a repeat imageTranslate() can cancel the running timer.
	 */
	private Timer bgTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		//隐藏标题
		hideActivityTitle();
		//初始化界面控件
		this.findView();
		//初始化控件
		this.initView();
		//微信登录
		api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
		/*********************验证************************/
		timeButton=(TimeButton) findViewById(R.id.tv_get_code);
		regphone=(EditText) findViewById(R.id.et_userName);
		regpassword=(EditText) findViewById(R.id.et_pwd);
		code = (EditText) findViewById(R.id.et_code);
		regist=(TextView) findViewById(R.id.tv_register);
		
		rlContent = (RelativeLayout) findViewById(R.id.rl_content);
		ivActivityBg = (ImageView) findViewById(R.id.iv_activityBg);
		
		weixinlogin = (ImageView) findViewById(R.id.iv_wechat);
		qqlogin = (ImageView) findViewById(R.id.iv_qq);
		weibo_login = (ImageView) findViewById(R.id.iv_weibo);
		
		weixinlogin.setOnClickListener(this);
		qqlogin.setOnClickListener(this);
		weibo_login.setOnClickListener(this);
		findViewById(R.id.tv_back_login).setOnClickListener(this);
		
		
		//初始化点击时间
		timeButton.onCreate(savedInstanceState,MyApplication.map_register);
		//毫秒位单位
		timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLength(1000*190);
		//设置点击监听事件
		timeButton.setOnClickListener(this);
		//点击注册
		regist.setOnClickListener(this);
		
		/********************集成友盟统计***********************/
		UMeng.init(false);
		
	}
	@Override
	protected void onDestroy() {
		timeButton.onDestroy(MyApplication.map_register);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back_login:
			startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
			// Finishing removes the registration screen, so pressing back on the login screen does
			// not return here.
			finish();
			break;
		//微信登陆
		case R.id.iv_wechat:
			Log1.i("微信登陆", "");
			weixinlogin.setAnimation(AnimationUtils.loadAnimation(this, R
					.anim.alpha_big));
			WeChatlogin();
			break;
		//QQ登陆
		case R.id.iv_qq:
			qqlogin.setAnimation(AnimationUtils.loadAnimation(this, R
					.anim.alpha_big));
			// Unlike the back link, the sign-in icons leave this activity open underneath.
			startActivity(new Intent(this, QQLoginActivity.class));
			break;
		//微博登陆
		case R.id.iv_weibo:
			Log1.i("微博登录", "");
			weibo_login.setAnimation(AnimationUtils.loadAnimation(this, R
					.anim.alpha_big));
			startActivity(new Intent(this, WeiBoLoginActivity.class));
			break;
		//点击注册
		case R.id.tv_register:
			regphonetext = regphone.getText().toString().trim();
			regpasswordtext = regpassword.getText().toString().trim();
			codetext = code.getText().toString().trim();
			
			// Every field is trimmed first, so input made only of spaces counts as empty.
			if (TextUtils.isEmpty(regphonetext) || TextUtils.isEmpty(regpasswordtext)
					|| TextUtils.isEmpty(codetext)) {
				Toast.makeText(this, "手机号码和密码,验证码不能为空", Toast.LENGTH_SHORT).show();
			}  else {
				// Both bounds are inclusive: "abc12" (5 chars) is rejected, "abc123" (6) passes,
				// and so does a 12-char password.
				if(regpasswordtext.length()>12 ||regpasswordtext.length()<6){
					Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
				}else{
					try {
						regpasswordtext = MD5.md5Encode(regpasswordtext);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The register request is sent only after hashing, and it reads the hashed
					// value back from regpasswordtext.
					regist(regphonetext, regpasswordtext);
				}
			}			
			break;
		//点击获取验证码
		case R.id.tv_get_code:
			if (regphone.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				regphonetext = regphone.getText().toString().trim();
				// isExist=0 tells the backend this code is for a new account; a reply of "N" is
				// shown as the user already existing.
				String Smsurl = sendSmsurl + "?userTel=" + regphonetext + "&isExist=" + 0;
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Method.GET, Smsurl, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									// A missing "flag" key throws and is only logged, and a flag
									// other than "Y" or "N" shows no message.
									result = response.getString("flag");
									if ("Y".equals(result)) {
										Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
									} else if ("N".equals(result)) {
										Toast.makeText(RegisterActivity.this, "用户已存在,验证码发送失败", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(RegisterActivity.this, "网络错误,验证码发送失败", Toast.LENGTH_SHORT).show();
							}
						});
				// Volley delivers both callbacks on the main thread, which is why they can show
				// Toasts directly.
				MyApplication.addToRequestQueue(jsonObjectRequest);				
			}
			break;

		}
	}
	/**
	 * 微信登陆
	 */	
	private void WeChatlogin(){
		api.registerApp("YOUR_WECHAT_APP_ID");
		final SendAuth.Req req = new SendAuth.Req();
		// The requested scope asks for user profile access, and the state string is sent along
		// with the request.
		req.scope = "snsapi_userinfo";
		req.state = "dazhi_wx";
		// sendReq reports only whether the request was handed off, not whether the user authorized
		// it.
		final boolean sent = api.sendReq(req);
		Log1.i("微信登录", sent);
		// The failure Toast appears five seconds after the click, and only when sendReq returned
		// false.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(!sent)
					Toast.makeText(getApplicationContext(), "启动微信失败", Toast.LENGTH_SHORT).show();
			}
		}, 5 * 1000);
	}
	/**
	 * 注册
	 * @param userName
	 * @param userPwd
	 */
	private void regist(String userName, String userPwd) {
		// All three values come from fields set in the tv_register branch: code, hashed password
		// and phone number.
		String regurl = registurl + "?verificationCode=" + codetext + "&pwd=" + regpasswordtext
				+"&userTel="+ regphonetext;
		JsonObjectRequest jsonObjectRequestreg = new JsonObjectRequest(
				Method.GET, regurl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response.toString());
						try {
							String regresult = response.getString("flag");
							if ("Y".equals(regresult)) {
								Toast.makeText(RegisterActivity.this, "恭喜你注册成功", Toast.LENGTH_SHORT).show();
								// Closing on success returns to whatever screen started
								// registration.
								finish();
							} else if ("N".equals(regresult)) {
								Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(RegisterActivity.this, "网络错误,注册失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.addToRequestQueue(jsonObjectRequestreg);

	}
	/**
	 * Views are looked up directly in onCreate, so this body stays empty.
	 */
	@Override
	public void findView() {
		
	}
	@Override
	public void initView() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityOnResume(this, "RegisterActivity");
		//平移动画
		Animation animation =  AnimationUtils.loadAnimation(this, R.anim.login_translate);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				regphone.setCursorVisible(true);
				regpassword.setCursorVisible(true);
				code.setCursorVisible(true);
			}
		});
		rlContent.startAnimation(animation);
		// Runs on every resume because onPause cancels the timer and clears the handler.
		imageTranslate();
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "RegisterActivity");
		// Cancelling the timer first and then clearing the queue means no queued move runs after
		// pause.
		if (bgTimer != null) {
			bgTimer.cancel();
			bgTimer = null;
		}
		handler.removeCallbacksAndMessages(null);
	}
	@SuppressWarnings("deprecation")
	private void imageTranslate() {
		int statusBarHeight = 0;
		// getIdentifier returns 0 when the resource is absent, leaving the status bar height at 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");  //获取状态栏高度
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		
		Options options = new Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves the bitmap's
		// memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 获取资源图片
		Bitmap bts = null;
		InputStream is = null;
		try {
			is = getResources().openRawResource(R.drawable.login);
			bts = BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		// decodeStream fills these with the decoded bitmap's size.
		int w = options.outWidth;//实际宽度
		int h = options.outHeight;//实际高度
		int wWidth = Config.width;//屏幕宽度
		int wHeight = Config.height;//屏幕高度
		float x = (float) wWidth/(float)w;
		wHeight = wHeight - statusBarHeight;
		float y = (float) wHeight/(float)h;
		// Example: a 2000x1000 image on a 1080x1920 screen with an 80 px status bar gives y =
		// 1840/1000 = 1.84, a scaled width of 3680 and tWidth = 2600. If the scaled image is
		// narrower than the screen, tWidth is negative, both phase checks fail, and the first tick
		// cancels the timer.
		tWidth = y*w -wWidth;
		mMatrix = new Matrix();
		//按y缩放，宽高比例相同，不会拉伸变形。
		mMatrix.setScale(y,y);//缩放
		ivActivityBg.setImageBitmap(bts);
		System.gc();
		ivActivityBg.setImageMatrix(mMatrix);
		ivActivityBg.invalidate();

		// Cancels any earlier timer so that two tasks never shift the same matrix.
		if (bgTimer != null) {
			bgTimer.cancel();
		}
		Timer timer = new Timer();
		bgTimer = timer;
		TimerTask task = new TimerTask() {
			// Phase one moves left one pixel per tick while translateW goes from 10 up to tWidth;
			// phase two moves right while translateW2 goes from tWidth/2 to tWidth. With tWidth =
			// 2600 that is 2590 steps left, then 1300 right, ending 1290 px left of the start.
			float translateW = 10.0f;
			float translateW2 = tWidth/2.0f;
			
			@Override
			public void run() {
				
				if (translateW < tWidth) {
					
					handler.sendEmptyMessage(0);
					translateW = translateW + 1.0f;
				} else if (translateW2 < tWidth) {
					handler.sendEmptyMessage(1);
					translateW2 = translateW2 + 1.0f;
				} else {
					timer.cancel();
				}
			}
		};
		// One step every 50 ms, so the 2600 px example's 3890 steps take about 194 seconds.
		timer.schedule(task, 0, 50);//0秒后开始滑动，每隔50毫秒滑动1像素。
	}
	/**
	 * Built on the activity's main thread, so the timer thread's messages are handled there: what
	 * 0 shifts the image left, anything else shifts it right.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				 //左移1个像素
				mMatrix.postTranslate(-1, 0);
			} else {
				 //右移1个像素
				mMatrix.postTranslate(1, 0);
			}
			ivActivityBg.setImageMatrix(mMatrix);
			ivActivityBg.invalidate();
		}
	};
}
