/*
 * Shows the signed-in user's check-in records as flag markers on a Baidu map. When the view is
 * created, the layout is inflated, the zoom buttons are wired and a location request is started;
 * its callback centres the map on the device. Each resume posts a paged query through Volley. The
 * JSON list is parsed with Gson into Registration objects and collected in listData, which
 * addMarker draws, centring on the first record. The visibility hint only decides whether toasts
 * appear.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.Registration;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootmarkMapFragment extends Fragment implements View.OnClickListener {

	/**
	 * Captured in onAttach and used as the Context for the LocationClient and for every toast.
	 */
	private Activity activity;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private View fView;
	/**
	 * Scratch value that onClick refreshes from the map on every tap.
	 */
	private float zoom;

	private LocationClient mLocClient;
	/**
	 * Last fix written by myListener; nothing else in this class reads it.
	 */
	private double mLatitude;
	private double mLongitude;
	/**
	 * Paging offset sent to the server; a value of 0 makes a non-empty response replace earlier
	 * data and overlays instead of appending.
	 */
	private int startIndex;
	/**
	 * Mirrors setUserVisibleHint so that a fragment the user cannot see shows no toasts.
	 */
	private boolean isVisibleToUser;
	private int pageSize = 10;
	/**
	 * Accumulated records across responses; addMarker is always handed this whole list, not just
	 * the latest page.
	 */
	private List<Registration> listData = new ArrayList<Registration>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root of fragment_footmark_map
		// are not applied against the container.
		fView = inflater.inflate(R.layout.fragment_footmark_map, null);
		// findView must run first, because initView reads mMapView from it.
		findView();
		initView();
		return fView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs activity lifecycle calls forwarded; data is reloaded on every resume,
		// so returning to the screen re-queries the server.
		mMapView.onResume();
		loadingNetData();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The listener is removed and the client stopped before the map is destroyed, so a late
		// fix cannot call setMapStatus on a destroyed map.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroyView();
	}

	private void initView() {

		// 获取地图控件引用
		mBaiduMap = mMapView.getMap();
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化

		mLocClient = new LocationClient(activity);
		// Registered before start() so the first fix reaches myListener.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Requests Baidu's bd09ll coordinates, the type used by the map's LatLng, so fixes can be
		// passed straight to the map.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		option.setScanSpan(0);// 更新间隔
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 添加标记
	 */
	private void addMarker(List<Registration> list) {

		// A null or empty list does nothing; otherwise the map is centred at zoom 10 on the first
		// record, but only if both its coordinate strings are non-empty.
		if (list != null && list.size() != 0) {
			Registration re = list.get(0);
			// locy is used as latitude and locx as longitude; for example, locy "30.5" and locx
			// "114.3" give LatLng(30.5, 114.3).
			String latString = re.getLocy();
			String lngString = re.getLocx();
			if (latString != null && !latString.equals("") && lngString != null
					&& !lngString.equals("")) {
				Double lat = Double.valueOf(latString);
				Double lng = Double.valueOf(lngString);
				LatLng latLng = new LatLng(lat, lng);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
						latLng, 10.0f);
				mBaiduMap.setMapStatus(msu);
			}
			// One descriptor from the flag drawable is shared by every marker in this pass.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.flag);
			for (int i = 0; i < list.size(); i++) {
				Registration registration = list.get(i);
				String latString1 = registration.getLocy();
				String lngString1 = registration.getLocx();
				// Records with a null or empty coordinate get no marker; the rest each get one at
				// their own position.
				if (latString1 != null && !latString1.equals("")
						&& lngString1 != null && !lngString1.equals("")) {
					Double lat1 = Double.valueOf(latString1);
					Double lng1 = Double.valueOf(lngString1);
					LatLng latLng1 = new LatLng(lat1, lng1);
					// 构建MarkerOption，用于在地图上添加Marker
					MarkerOptions options = new MarkerOptions().icon(bitmap)
							.position(latLng1);
					Marker marker = (Marker) mBaiduMap.addOverlay(options);
				}

			}
		}

	}

	private void findView() {
		mMapView = (MapView) fView.findViewById(R.id.bmapView);
		fView.findViewById(R.id.iv_zoom).setOnClickListener(this);
		fView.findViewById(R.id.iv_decline).setOnClickListener(this);
	}

	/**
	 * 定位结果回调
	 */
	private BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix overwrites the stored coordinates and recentres at zoom 10, so whichever
			// runs last between this and addMarker decides the view.
			mLongitude = location.getLongitude();
			mLatitude = location.getLatitude();
			// 移动地图到当前位置
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(mLatitude, mLongitude), 10);
			mBaiduMap.setMapStatus(msu);
		}
	};

	@Override
	public void onClick(View v) {

		// Reads the live zoom on each tap, so the buttons step from wherever pinch gestures left
		// the map.
		zoom = mBaiduMap.getMapStatus().zoom;
		switch (v.getId()) {
		case R.id.iv_zoom:
			zoom++;
			// The bound is strict: with a maximum of 21 and a current zoom of 20.5, the target
			// 21.5 is ignored, so the button never lands on the limit itself.
			if (zoom < mBaiduMap.getMaxZoomLevel()) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.zoomTo(zoom);
				mBaiduMap.animateMapStatus(mapStatusUpdate);
			}
			break;
		case R.id.iv_decline:
			zoom--;
			// The same strict check applies at the low end, against the map's minimum zoom.
			if (zoom > mBaiduMap.getMinZoomLevel()) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.zoomTo(zoom);
				mBaiduMap.animateMapStatus(mapStatusUpdate);
			}
			break;
		default:
			break;
		}
	}

	private void loadingNetData() {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/querySignIn";
		// The request body holds userId, startIndex and pageSize (10 records per page).
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);
		JSONObject jObject = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Only "Y" counts as success; optString returns "" for a missing flag, so
						// the failure branch handles that case too.
						String flag = response.optString("flag");
						if (flag.equals("Y")) {
							JSONArray jsonArr = response.optJSONArray("list");
							Gson gson = new Gson();
							Registration mRegistration;
							List<Registration> list = new ArrayList<Registration>();
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									// Each element's string form is parsed by Gson into a
									// Registration.
									String jsonString = jsonArr.optString(i);
									mRegistration = gson.fromJson(jsonString,
											Registration.class);
									list.add(mRegistration);
								}
							}
							if (list.size() > 0) {
								// On the first page, earlier records and every map overlay are
								// cleared before the new list is added.
								if (startIndex == 0) {
									listData.clear();
									mBaiduMap.clear();
								}
								listData.addAll(list);
								addMarker(listData);
							} else {
								// An empty page shows "no data" when startIndex is 0 and "no more
								// data" otherwise, and only while the fragment is visible.
								if (isVisibleToUser) {
									if (startIndex == 0) {
										Toast.makeText(activity,
												"暂无数据...", Toast.LENGTH_LONG)
												.show();
									} else {
										Toast.makeText(activity,
												"没有更多数据了...",
												Toast.LENGTH_LONG).show();
									}
								}
							}
						} else {
							if (isVisibleToUser) {
								Toast.makeText(activity, "数据加载失败...",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and parse errors end here; the toast is suppressed when the
						// fragment is hidden.
						if (isVisibleToUser) {
							Toast.makeText(activity, "数据加载失败...",
									Toast.LENGTH_LONG).show();
						}
						LogUtil.e(CollectActivityFragment.class.toString(),
								error.getMessage());
					}
				});
		// Volley delivers both callbacks on the main thread, which they require because they touch
		// the map and show toasts.
		MyApplication.addToRequestQueue(jsonObjectRequest);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Stores the hint for the toast checks in loadingNetData.
		this.isVisibleToUser = isVisibleToUser;
	}

}
