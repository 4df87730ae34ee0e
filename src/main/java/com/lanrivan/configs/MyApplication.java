/*
 * Keeps process-wide static state: the running App, one Volley request queue, the logged-in user's
 * id, location and profile strings, and two countdown maps. App.onCreate sets the instance and
 * builds the queue, so getInstance, getHttpQueue and addToRequestQueue rely on the platform having
 * created the application first. The Volley stack and the image loader both send each address
 * through Config.toServer, so setting the server property redirects API calls and picture
 * downloads together. getUserId loads the id lazily from the usersecret preferences and caches it.
 */
package com.lanrivan.configs;

import java.net.HttpURLConnection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMChat;
import com.lanrivan.travelassisant.bean.CityObj;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import framework.utils.AppManager;

/**
 * 全局状态：登录用户、位置、请求队列与开通的城市。
 * 应用类是其中的 App：Android 的 ContextWrapper 带有隐藏的实例方法 getUserId()，
 * 代码所调用的静态 getUserId() 因而不能写在 Application 的子类里。
 */
public class MyApplication {

	/**
	 * Set in App.onCreate; getUserId uses it to reach the preferences.
	 */
	private static App instance;
	private static RequestQueue httpQueue;
	/**
	 * Boxed so that null can mean "not loaded yet". getUserId fills it on first use, and
	 * setUserId(null) makes the next call read the preference again.
	 */
	private static Integer userId;
	private static LatLng myLocation;
	private static String myAddress;
	private static String qqOpenId;
	private static String userHeadPic;
	private static String userNickNmae;

	/** 倒计时按钮在页面重建之间保存的状态 */
	public static Map<String, Long> map_register = new HashMap<String, Long>();
	public static Map<String, Long> map_pwdChange = new HashMap<String, Long>();

	/** 清单中的应用：初始化请求队列、图片加载与环信 */
	public static class App extends Application {

		/**
		 * Null until getOpenedCitys first parses the string array; after that the same list is
		 * kept for the whole process.
		 */
		private List<CityObj> openedCitys;

		@Override
		public void onCreate() {
			super.onCreate();
			instance = this;
			// The rewrite sits inside the HurlStack, so every Volley request, whichever class
			// builds it, goes to the server named by the system property when that property is
			// set.
			httpQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return Config.toServer(originalUrl);
				}
			}));
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
					.imageDownloader(new BaseImageDownloader(this) {
						@Override
						protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
							// Image downloads get the same rewrite, so pictures and API calls
							// reach one server.
							return super.createConnection(Config.toServer(url), extra);
						}
					}).build());
			EMChat.getInstance().init(this);
		}

		/** 开通的城市：每项为“地区编号,城市名,拼音” */
		public List<CityObj> getOpenedCitys() {
			if (openedCitys == null) {
				openedCitys = new ArrayList<CityObj>();
				// Each entry is split on commas into id, name and pinyin; for example
				// "440300,深圳,shenzhen" gives areaId 440300. An entry with fewer than three fields
				// throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
				// NumberFormatException.
				for (String item : getResources().getStringArray(R.array.opened_citys)) {
					String[] fields = item.split(",");
					CityObj city = new CityObj();
					city.setAreaId(Integer.parseInt(fields[0]));
					city.setAreaname(fields[1]);
					city.setPyName(fields[2]);
					openedCitys.add(city);
				}
			}
			return openedCitys;
		}

		public void addActivity(Activity activity) {
			AppManager.getAppManager().addActivity(activity);
		}
	}

	public static App getInstance() {
		return instance;
	}

	public static RequestQueue getHttpQueue() {
		return httpQueue;
	}

	public static <T> void addToRequestQueue(Request<T> request) {
		// Requires App.onCreate to have run, since that is where the queue is created.
		httpQueue.add(request);
	}

	/** 登录用户的编号；进程重启后从登录时保存的 usersecret 中取回 */
	public static int getUserId() {
		// The preference is read only while the cached value is null. A missing key yields 0, and
		// that 0 is then cached like a real id.
		if (userId == null && instance != null) {
			userId = instance.getSharedPreferences("usersecret", Context.MODE_PRIVATE).getInt("userId", 0);
		}
		return userId;
	}

	public static void setUserId(Integer userId) {
		MyApplication.userId = userId;
	}

	public static LatLng getMyLocation() {
		return myLocation;
	}

	public static void setMyLocation(LatLng myLocation) {
		MyApplication.myLocation = myLocation;
	}

	public static String getMyAddress() {
		return myAddress;
	}

	public static void setMyAddress(String myAddress) {
		MyApplication.myAddress = myAddress;
	}

	public static String getQqOpenId() {
		return qqOpenId;
	}

	public static void setQqOpenId(String qqOpenId) {
		MyApplication.qqOpenId = qqOpenId;
	}

	public static String getUserHeadPic() {
		return userHeadPic;
	}

	public static void setUserHeadPic(String userHeadPic) {
		MyApplication.userHeadPic = userHeadPic;
	}

	public static String getUserNickNmae() {
		return userNickNmae;
	}

	public static void setUserNickNmae(String userNickNmae) {
		MyApplication.userNickNmae = userNickNmae;
	}
}
