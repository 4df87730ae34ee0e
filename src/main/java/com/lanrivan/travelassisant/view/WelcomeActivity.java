/*
 * Shows a splash image, starts location updates and records the screen size and version code in
 * Config, then after a delay decides where to go. goToNextPager sends a first launch to
 * LoginActivity. Later launches go to autologin, which reads the credentials that WXEntryActivity
 * stores in "usersecret" and sends a GET login request through the shared request queue. On flag
 * "Y" it saves the user id and logs into the chat service before opening MainActivity. A
 * ten-second timer opens LoginActivity if no login response has arrived by then, and the location
 * callback keeps MyApplication's position, address and Config.areaCity current.
 */
package com.lanrivan.travelassisant.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivan.activities.map.GetMyLocationApplication;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.ImageLoader;
import com.lanrivan.common.server.QueryAreaId;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UserBean;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.MD5;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;

import framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements
		BDLocationListener {

	private ImageView ivStartPic;
	private ViewPager viewpager;
	private LocationClient mLocationClient;
	private ImageAdapter ImageAdapter;
	/**
	 * Set by onPageSelected; the handler reads it to decide whether another page follows.
	 */
	private int pageIndex;
	private SharedPreferences sp;

	private String baseurl = "http://203.0.113.10:1990/travelAssistant_1.1/login?";
	private String username;
	private String password;
	private final String FILE_NAME = "usersecret";
	private String pwdsimple;
	/**
	 * In milliseconds, so 3000 is 3 s, both for the splash and after the last pager page is
	 * reached.
	 */
	private long delayTime = 3000;
	/**
	 * Stays null until a login response arrives; the 10-second fallback in autologin checks it to
	 * know whether to step in.
	 */
	private String loginString = null;

	// 收到101时翻到下一页，已是最后一页则进入下一步
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101 && WelcomeActivity.this.ImageAdapter != null) {
				if (pageIndex < WelcomeActivity.this.ImageAdapter.getCount() - 1) {
					viewpager.setCurrentItem(pageIndex + 1);
				} else {
					// Posting with zero delay runs goToNextPager on a later pass of the message
					// loop instead of inside this message.
					new Handler().postDelayed(new runnable(), 0);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActivityTitle();
		setContentView(R.layout.activity_welcome);

		SystemUtil.getVirtualKeyHeight(this);
		initLocation();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Raw pixel size of the default display, stored globally for other screens.
		Config.width = metric.widthPixels;
		Config.height = metric.heightPixels;
		GetMyLocationApplication l = new GetMyLocationApplication();
		l.getMyLocation(this, getApplicationContext());
		UMeng.init(false);
		// 获取版本信息，并存储在Config中
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String versionName = pi.versionName;
			int versionCode = pi.versionCode;
			// Only the version code is kept; getPackageInfo on the app's own package is wrapped
			// because it declares a checked exception.
			Config.TABEL_VERSION = versionCode;
		} catch (Exception e) {
			Log1.e("VersionInfo Exception", e.toString());
		}
		findView();
		initView();
		ivStartPic.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		// After 3000 ms the runnable checks isFinishing before navigating, so a back press during
		// the splash cancels the move.
		handler.postDelayed(new runnable(), delayTime);
	}

	@Override
	public void findView() {
		viewpager = (ViewPager) findViewById(R.id.viewPager);
		ivStartPic = (ImageView) findViewById(R.id.iv_startPic);
	}

	@Override
	public void initView() {
		// Keeps up to three pages on each side of the current one alive so they are not rebuilt
		// while swiping.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pageIndex = position;
				// Reaching the last page schedules the same delayed transition as the splash.
				if (position == (viewpager.getAdapter().getCount() - 1)) {
					Handler handler = new Handler();
					handler.postDelayed(new runnable(), delayTime);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Each navigation path is gated on isFinishing, so a runnable that fires after another path
	 * has already finished the activity does nothing.
	 */
	private final class runnable implements Runnable {
		public void run() {
			if (!isFinishing()) {
				goToNextPager();
			}
		}
	}

	private void goToNextPager() {
		sp = getSharedPreferences("gars", 0);
		// False on the very first launch; the else branch sets it true, so only the first run
		// skips auto-login.
		boolean isAccessed = sp.getBoolean("isAccessed", false);
		if (isAccessed) {
			autologin();
		} else {
			Intent wizardIntent = new Intent(WelcomeActivity.this,
					LoginActivity.class);
			startActivity(wizardIntent);
			overridePendingTransition(R.anim.left, R.anim.right);
			sp.edit().putBoolean("isAccessed", true).commit();
			finish();
		}

		// Runs after either branch, so the login request or the LoginActivity start has already
		// been issued before the offline toast and finish.
		boolean isNet = SystemUtil.isNetworkAvailable(this);
		if (!isNet) {
			Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络连接", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	/**
	 * Builds a GET login URL from the stored phone and password and schedules a 10-second fallback
	 * to LoginActivity; on success the chat login decides between MainActivity and LoginActivity.
	 */
	private void autologin() {
		SharedPreferences sharedPreferences = getSharedPreferences(FILE_NAME,
				MODE_PRIVATE);
		username = sharedPreferences.getString("username", "");
		password = sharedPreferences.getString("password", "");
		Log1.i("username", username);
		// Both values default to "" when absent, so a missing entry lands in the else branch and
		// opens LoginActivity.
		if (username != null && password != null && !"".equals(username)
				&& !"".equals(password)) {
			try {
				// The server gets the MD5 of the stored plain password, while the chat login below
				// uses the plain password itself.
				String md5Pwd = MD5.md5Encode(password);
				String loginUrl = baseurl + "userTel=" + username + "&"
						+ "password=" + md5Pwd;
				final Handler handler = new Handler();
				Runnable runnable01 = new Runnable() {
					@Override
					public void run() {
						if (loginString == null && !isFinishing()) {
							Intent wizardIntent = new Intent(
									WelcomeActivity.this, LoginActivity.class);
							startActivity(wizardIntent);
							overridePendingTransition(R.anim.left, R.anim.right);
							finish();
						}
					}
				};
				// 10000 ms; if loginString is still null then, because no response came or the
				// request failed silently, LoginActivity is opened.
				handler.postDelayed(runnable01, 10000);
				JsonObjectRequest loginRequest = new JsonObjectRequest(
						Request.Method.GET, loginUrl, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Set before parsing so the fallback timer sees that a response
								// came even if the flag is not "Y".
								loginString = response.toString();
								Log.i("aa", "欢迎页面登录成功-->" + loginString);
								Gson gson = new Gson();
								UserBean userbean = gson.fromJson(loginString,
										UserBean.class);
								String flag = userbean.getFlag();
								if (!isFinishing()) {
									if ("Y".equals(flag)) {
										Integer userId = userbean.getUser()
												.getUserId();
										// The id is kept both in memory and in "usersecret" so
										// other screens can read it after a restart.
										MyApplication.setUserId(userId);
										getSharedPreferences(FILE_NAME,
												MODE_PRIVATE)
												.edit()
												.putInt("userId", userId)
												.commit();
										sp.edit()
												.putBoolean("isAccessed", true)
												.commit();
										// The chat account id is the numeric user id as a string,
										// for example 42 becomes "42".
										EMChatManager.getInstance()
												.login(userId + "", password,
														new EMCallBack() {
															@Override
															public void onSuccess() {
																startActivity(new Intent(
																		WelcomeActivity.this,
																		MainActivity.class));
																finish();
																overridePendingTransition(
																		R.anim.slide_in_right,
																		R.anim.slide_out_right);
																// Groups and conversations are loaded on the UI
																// thread after MainActivity has been started.
																runOnUiThread(new Runnable() {
																	public void run() {
																		EMGroupManager
																				.getInstance()
																				.loadAllGroups();
																		EMChatManager
																				.getInstance()
																				.loadAllConversations();
																	}
																});
															}

															@Override
															public void onProgress(
																	int progress,
																	String status) {

															}

															@Override
															public void onError(
																	int code,
																	String message) {
																startActivity(new Intent(
																		WelcomeActivity.this,
																		LoginActivity.class));
																overridePendingTransition(
																		R.anim.left,
																		R.anim.right);
																finish();
															}
														});
									} else {
										Intent loginIntent = new Intent(
												WelcomeActivity.this,
												LoginActivity.class);
										startActivity(loginIntent);
										overridePendingTransition(R.anim.left,
												R.anim.right);
										finish();

									}

								}
							}
						}, new Response.ErrorListener() {
							// Leaves navigation to the 10-second fallback runnable.
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						});
				MyApplication.addToRequestQueue(loginRequest);
				Log.e("msg", "WelcomeActivity----->" + baseurl);
			} catch (Exception e) {
				// Any exception while hashing or building the request drops to manual login.
				e.printStackTrace();
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isExit = false;
			// Back finishes the activity and consumes the key by returning false; pending
			// runnables then see isFinishing and do nothing.
			finish();
		}
		return isExit ? super.onKeyDown(keyCode, event) : false;
	}

	/**
	 * Each page is an ImageView filled from one image path; a null list leaves the pager empty.
	 */
	class ImageAdapter extends PagerAdapter {

		private List<String> picPathList = new ArrayList<String>();

		public ImageAdapter(List<String> picPathList) {
			if (picPathList != null) {
				this.picPathList = picPathList;
			}
		}

		@Override
		public int getCount() {
			return picPathList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so the key and the
			// view are compared directly.
			return (view == object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(WelcomeActivity.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
					picPathList.get(position), iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same ImageView that instantiateItem added and returned.
			container.removeView((View) object);
		}

	}

	/*
	 * 对定位客户端 mLocationClient进行初始化、参数配置，并设置监听器、启动定位。
	 */
	private void initLocation() {
		// 1 初始化定位客户端
		mLocationClient = new LocationClient(getApplicationContext());

		// 2 注册地位监听器
		mLocationClient.registerLocationListener(this);

		// 3 配置定位客户端参数
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式--精度优先
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置定位结果包含地址信息
		option.setIsNeedAddress(true);
		// 设置是否使用Gps定位
		option.setOpenGps(true);
		// 设置扫描间隔，定位的时间间隔
		option.setScanSpan(600 * 1000);
		// 设置坐标类型--百度经纬度坐标
		option.setCoorType("bd09ll");

		// The scan span of 600 * 1000 ms asks for a new fix every 10 minutes, in Baidu coordinates
		// with address text included.
		mLocationClient.setLocOption(option);

		// 4 开始定位
		mLocationClient.start();
	}

	// 4 停止定位
	@Override
	protected void onDestroy() {

		// Stopping the client here keeps it from reporting to this listener after the activity is
		// gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	// 定位监听器
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {

			LatLng la = new LatLng(location.getLatitude(),
					location.getLongitude());
			MyApplication.setMyLocation(la);
			MyApplication.setMyAddress(location.getAddrStr());
			if (location.getCity() != null) {
				// Every "市" in the city name is removed, for example "杭州市" becomes "杭州".
				Config.areaCity = location.getCity().replace("市", "");
			}
			Log1.i("定位监听 la", location.getLatitude());
			// Runs on every non-null fix, after the location, address and city have been updated.
			new QueryAreaId().queryAreaId();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause under the same page name "welcome" for page tracking.
		UMeng.activityOnResume(this, "welcome");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "welcome");
	}

}
