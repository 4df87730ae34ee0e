/*
 * Shows the user's check-ins in two ways: as a paged swipe list with share and delete actions, and
 * as flag markers on a Baidu map that LocationClient fixes also recentre. onCreateView builds the
 * list and the map and starts the location client. Each onResume resets startIndex to 0 and sends
 * two POSTs to the same query: one fills listData for FootmarkAdapter and the other draws markers.
 * Footer refresh raises startIndex by pageSize and reloads only the list. Both reply handlers read
 * startIndex when the reply arrives, and they show toasts only while isVisibleToUser is true.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.FootmarkAdapter;
import com.lanrivan.user.userinformation.bean.PictureBean;
import com.lanrivan.user.userinformation.bean.Registration;
import com.android.volley.Request.Method;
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

import framework.swipemenulistview.SwipeMenu;
import framework.swipemenulistview.SwipeMenuCreator;
import framework.swipemenulistview.SwipeMenuItem;
import framework.swipemenulistview.SwipeMenuListView;
import framework.utils.DpiToPx;
import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图钉
 * 
 */

public class FootmarkListFragment extends Fragment {

	/**
	 * Host activity saved in onAttach. It serves as the context for toasts, intents, the location
	 * client and the swipe menu.
	 */
	private Activity activity;
	private SwipeMenuListView mListView;
	private PullToRefreshView pefreshView;// 加载
	private FootmarkAdapter mAdapter;
	/**
	 * Shared with FootmarkAdapter and changed in place: cleared on a first page, appended to on
	 * later pages, and shortened after a delete succeeds.
	 */
	private List<Registration> listData = new ArrayList<Registration>();
	private int pageSize =  10;
	/**
	 * Offset sent with each query, e.g. the third page is requested at 20. A reply that arrives
	 * while it is 0 clears the old rows or markers.
	 */
	private int startIndex;
	/**
	 * Starts true so toasts appear before any hint arrives; setUserVisibleHint updates it as the
	 * fragment is paged in or out.
	 */
	private boolean isVisibleToUser = true;// 是否在本页

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fView has to be set before initView and initmap, because both look up their views
		// through it.
		fView = inflater.inflate(R.layout.fragment_footmark_list, null);
		initView();
		initmap();
		return fView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView is told of each resume and pause so it follows the fragment's lifecycle.
		mMapView.onResume();
		// Both loads below use offset 0, so the list and the map are rebuilt from the first page
		// each time the fragment comes back.
		startIndex = 0;
		loadingNetData();// 请求数据
		loadingSigninData();//加载签到
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The listener is detached and the client stopped before the map is destroyed, because
		// onReceiveLocation calls setMapStatus on mBaiduMap.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		super.onDestroyView();
	}

	private MapView mMapView;
	private BaiduMap mBaiduMap; 
	/**
	 * Last position stored by onReceiveLocation.
	 */
	private double mLatitude;
	private double mLongitude;
	private LocationClient mLocClient;
	private View fView;

	private void initmap() {
		mMapView = (MapView) fView.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);// 隐藏缩放控件
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(activity);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		option.setScanSpan(0);
		mLocClient.setLocOption(option);
		// Fixes arrive in myListener, which recentres the map. addMarker also recentres it, so
		// whichever runs later sets the view.
		mLocClient.start();
	}

	/**
	 * Centres the map on the first entry at zoom 10 when that entry has both coordinates. It then
	 * places a flag for each entry that has both locy (used as latitude) and locx (used as
	 * longitude). A null or empty list does nothing.
	 */
	private void addMarker(List<Registration> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// 第一个点设置为中心点
		Registration registration = list.get(0);
		String latStr = registration.getLocy();
		String lngStr = registration.getLocx();
		if (latStr != null && !latStr.equals("") ) {
			if (lngStr != null && !lngStr.equals("")) {
				// Double.valueOf throws NumberFormatException on non-numeric text, which ends the
				// response callback before any marker is added.
				double locLat = Double.valueOf(latStr);
				double locLng = Double.valueOf(lngStr);

				LatLng latLng = new LatLng(locLat, locLng);

				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
						latLng, 10f);
				mBaiduMap.setMapStatus(msu);
			}
		}

		// One descriptor is built here and shared by every marker in this call.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.flag);

		for (int i = 0; i < list.size(); i++) {
			Registration re = list.get(i);
			String latString = re.getLocy();
			String lngString = re.getLocx();
			// An entry missing either coordinate is skipped, so only fully located check-ins get a
			// flag.
			if (latString == null || latString.equals("")) {
				continue;
			} else {
				if (lngString == null || lngString.equals("")) {
					continue;
				}
			}

			double lat = Double.valueOf(latString);
			double lng = Double.valueOf(lngString);
			LatLng latLng = new LatLng(lat, lng);
			MarkerOptions markerOptions = new MarkerOptions()
					.icon(bitmap).position(latLng);
			Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
		}
	}

	private void initView() {
		mListView = (SwipeMenuListView) fView.findViewById(R.id.listView);
		pefreshView = (PullToRefreshView) fView.findViewById(R.id.pefreshView);
		pefreshView.setIsUpLoad(false);// 关闭上拉刷新功能
		pefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						pefreshView.onFooterRefreshComplete();
						// Each pull adds pageSize, for example 0 → 10 → 20. Only the list is
						// reloaded, so the map keeps the markers from the first page.
						startIndex += pageSize;
						loadingNetData();
					}
				});
		// The adapter is built on listData itself; later changes appear after setData is called.
		mAdapter = new FootmarkAdapter(activity, listData);

		mListView.setAdapter(mAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "share" item
				SwipeMenuItem shareItem = new SwipeMenuItem(activity);
				// set item background
				shareItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				shareItem.setWidth(DpiToPx.dipToPx(activity, 80));
				// set a icon
				shareItem.setIcon(R.drawable.arrow_left_2);
				// add to menu
				menu.addMenuItem(shareItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(DpiToPx.dipToPx(activity, 80));
				// set a icon
				deleteItem.setIcon(R.drawable.close_2);
				// add to menu
				menu.addMenuItem(deleteItem);
				
				
			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Menu indexes follow the order in which the creator added items: 0 is share and 1
				// is delete.
				Registration registration = (Registration) mAdapter.getItem(position);
				switch (index) {
				case 0:
					// 分享
					share(registration);
					break;
				case 1:
					// 取消
					delete(registration, position);
					break;
				}
				// false : close the menu; true : dont close the menu
				return false;
			}
		});
	}
	
	/**
	 * 分享足迹
	 * @param registration
	 */
	private void share(Registration registration) {
		Intent intent = new Intent();
		intent.setClass(activity, ShareActivity.class);
		// The share text is built from the app name and the check-in's description, and objectType
		// is fixed at "17" for shares sent from here.
		intent.putExtra("detail", "我在"+activity.getResources().getString(R.string.app_name)+"发现了：" + registration.getDesc());
		intent.putExtra("objectId", registration.getId());
		intent.putExtra("objectType", "17");
		// The first picture's path becomes the image. Without pictures an empty url is sent, so
		// the extra is always present.
		if (registration.getPicList() != null && registration.getPicList().size() > 0){
			intent.putExtra("url", ((PictureBean) registration.getPicList().get(0)).getPicPath());
		} else {
			intent.putExtra("url", "");
		}
		String goUrl = "";
		intent.putExtra("goUrl", goUrl);
		activity.startActivity(intent);
	}

	/**
	 * 删除足迹
	 * @param registration
	 * @param position
	 */
	private void delete(final Registration registration, final int position) {
		// The request body carries only the check-in id. The row leaves the list only after a
		// reply with flag "Y"; any other flag, a JSON error or a network error just shows a
		// failure toast.
		String wantUrl = "http://203.0.113.1:1990/travelAssistant_1.1/deleteSignIn";
		Log1.i("活动，设置想去url", wantUrl);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", registration.getId());
		JSONObject jsonObj = new JSONObject(map);

		JsonObjectRequest request = new JsonObjectRequest(
				Method.POST, wantUrl,jsonObj, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("flag").equals("Y")) {
								Toast.makeText(activity, "取消成功！", Toast.LENGTH_LONG).show();
								// Removal goes by object, so it does not depend on the row's index
								// at swipe time; markers already on the map are not touched.
								listData.remove(registration);
								mAdapter.setData(listData);
							} else {
								Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
				}
		});
		MyApplication.addToRequestQueue(request);

	}

	/**
	 * 获取足迹
	 */
	private void loadingNetData() {
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/querySignIn";
		// The body carries userId, startIndex and pageSize, and the reply's list array is parsed
		// one entry at a time with Gson.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);

		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {

						if (jsonObject.optString("flag").equals("Y")) {
							JSONArray jsonArr = jsonObject.optJSONArray("list");
							Gson gson = new Gson();
							List<Registration> list = new ArrayList<Registration>();
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									String jsonString = jsonArr.optString(i);
									Registration registration = gson.fromJson(
											jsonString, Registration.class);
									list.add(registration);
								}
							}

							if (list.size() > 0) {
								// Old rows are cleared only when a non-empty reply arrives for
								// offset 0, so an empty or failed first load leaves the earlier
								// rows in place.
								if (startIndex == 0) {
									listData.clear();
								}
								listData.addAll(list);
								mAdapter.setData(listData);
							} else if(isVisibleToUser){
								if (startIndex == 0) {
									Toast.makeText(activity,
											"暂无数据...", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(activity,
											"没有更多数据了...", Toast.LENGTH_LONG).show();
								}

							}
						} else {
							if(isVisibleToUser){
								Toast.makeText(activity, "数据加载失败...",
										Toast.LENGTH_LONG).show();
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if(isVisibleToUser){
							Toast.makeText(activity, "数据加载失败...",
									Toast.LENGTH_LONG).show();
						}
						LogUtil.e(CollectActivityFragment.class.toString(),
								volleyError.getMessage());
					}
				});
		MyApplication.addToRequestQueue(request);
	}
	
	/**
	 * 获取签到地址
	 */
	private void loadingSigninData() {
		// Sends the same query as loadingNetData but uses the reply only to draw markers; null
		// entries from Gson are skipped here.
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/querySignIn";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);

		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {

						if (jsonObject.optString("flag").equals("Y")) {
							JSONArray jsonArr = jsonObject.optJSONArray("list");
							Gson gson = new Gson();
							List<Registration> list = new ArrayList<Registration>();
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									String jsonString = jsonArr.optString(i);
									Registration registration = gson.fromJson(
											jsonString, Registration.class);
									if (registration != null) {
										list.add(registration);
									}
								}
							}
							if (list.size() > 0) {
								// Overlays are cleared only at offset 0, so a fresh load replaces
								// the markers and a later page would add to them.
								if (startIndex == 0) {
									mBaiduMap.clear();
								}
								addMarker(list);
							} else if(isVisibleToUser){
								if (startIndex == 0) {
									Toast.makeText(activity,
											"暂无数据...", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(activity,
											"没有更多数据了...", Toast.LENGTH_LONG).show();
								}

							}
						} else {
							if(isVisibleToUser){
								Toast.makeText(activity, "数据加载失败...",
										Toast.LENGTH_LONG).show();
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if(isVisibleToUser){
							Toast.makeText(activity, "数据加载失败...",
									Toast.LENGTH_LONG).show();
						}
						LogUtil.e(CollectActivityFragment.class.toString(),
								volleyError.getMessage());
					}
				});
		MyApplication.addToRequestQueue(request);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This flag only gates the toasts in the load callbacks; requests are still sent and
		// handled while the fragment is hidden.
		this.isVisibleToUser = isVisibleToUser;
	}
	
	// 百度定位
	private BDLocationListener myListener = new BDLocationListener() {
		// Each fix stores the coordinates and recentres the map on the current position at zoom
		// 10.
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 保存当前经纬度
			mLongitude = location.getLongitude();
			mLatitude = location.getLatitude();
			// 通过经纬度设置地图中心
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 10f);
			mBaiduMap.setMapStatus(msu);
		}
	};
}
