/*
 * Shows a Baidu map with the device's location layer and keeps it updated from a LocationClient
 * that repeats every 20 seconds. onCreate initializes the SDK, inflates the layout and binds views
 * in findView, and then initView enables the location layer and starts the client. Each fix
 * delivered to MyLocationListenner moves the location marker and shows the address; only the first
 * fix also centers the map and stores the coordinates in MyApplication. SDKReceiver turns SDK key
 * and network error broadcasts into toasts. onDestroy stops the client and releases the map, icon
 * and receiver.
 */
package com.lanrivan.activities.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MyLocationActivity extends BaseActivity {

	// 地图相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	// SDK 权限校验与网络错误广播
	private SDKReceiver mReceiver;

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Created at field initialization, so it exists before initView registers it with the client.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private BitmapDescriptor myLocIcon;
	private TextView mylocation;
	/**
	 * Cleared by the first handled fix, so centering and the shared-store write happen once per
	 * activity instance.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	private int winWidth;
	private int winHeight;
	private BDLocation mBDLocation;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_mylocation);

		View left_view = LayoutInflater.from(this).inflate(
				R.layout.map_left_title, null);

		// 设置导航条颜色
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeft(left_view);
		// findView must come before initView, which dereferences the mBaiduMap that findView sets.
		findView();
		// 初始化view
		initView();
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		// Paired with unregisterReceiver in onDestroy; each registration here needs that matching
		// call.
		registerReceiver(mReceiver, iFilter);
		winWidth = getWindowManager().getDefaultDisplay().getWidth();
		winHeight = getWindowManager().getDefaultDisplay().getHeight();

	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Nulling the view is what makes the listener's mMapView == null check drop fixes that
		// arrive after destruction.
		mMapView = null;
		// 回收 bitmap 资源
		if (myLocIcon != null) {
			myLocIcon.recycle();
		}
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void findView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mylocation = (TextView) findViewById(R.id.mylocation);
	}

	@Override
	public void initView() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		// The repeat interval is 20000 ms, so a new fix and address update come about every 20
		// seconds while the client runs.
		option.setScanSpan(20000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			mBDLocation = location;
			if (location == null || mMapView == null)
				return;
			// The accuracy circle takes the fix's radius, while the heading is the constant 100
			// rather than a measured bearing.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				Log.i("aa", "定位我的位置--》");
				Log.i("aa", "getLongitude--》" + location.getLongitude());
				Log.i("aa", "getLatitude--》" + location.getLatitude());
				// Only the first fix reaches MyApplication here; later fixes update the map and
				// label but not the shared store.
				MyApplication.setMyLocation(new LatLng(location.getLatitude(),
						location.getLongitude()));
				// Zoom level 15 around the first fix, animated rather than applied at once.
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, 15);
				mBaiduMap.animateMapStatus(u);
			}

			// Runs on every handled fix, so the label always shows the latest address.
			mylocation.setText(location.getAddrStr());
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			Log.d("aa", "action: " + s);
			// The filter only admits these two actions, so getAction is non-null here; any other
			// value would fall through without a toast.
			if (s.equals("permission check error")) {
				Toast.makeText(
						MyLocationActivity.this.getApplicationContext(),
						"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_SHORT).show();
			} else if (s
					.equals("network error")) {
				Toast.makeText(
						MyLocationActivity.this.getApplicationContext(), "网络出错",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
