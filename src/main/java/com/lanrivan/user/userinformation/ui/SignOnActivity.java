/*
 * Records a sign-in at a place. The position comes either from a single location fix, which
 * centres the map and supplies an address, or from a long press on the map, which drops a marker
 * and reverse-geocodes the point into an address. Pictures are added through a picker activity and
 * kept as two lists, one sent with the submission and one shown in the grid. Submitting posts the
 * address, coordinates, text, time and picture paths as JSON, and the screen closes only when the
 * reply's flag is "Y".
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.SelectPicActivity2;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ImageAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import framework.utils.LogUtil;
import framework.utils.ObjectToBytes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignOnActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request code that ties the picker result in onActivityResult to the launch from the image
	 * grid.
	 */
	private static final int ADD_IMAGE = 1400;
	
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    
    private LocationClient mLocClient;
    
    private EditText etContent;
    
    /**
     * Non-null once a long press has placed a marker, which tells the next long press to clear the
     * map first.
     */
    private Marker marker;
    
    /**
     * The coordinates are written by whichever came last, the location fix or the long press, and
     * are sent as locx and locy.
     */
    private double mLongitude;
    
    private double mLatitude;
    
    private GridView gvImages;
    
    private ImageAdapter mImageAdapter;
    
	/**
	 * Submission is refused while this is null or empty; after a long press it is set
	 * asynchronously by the geocoder, so it lags the new coordinates until that answer arrives.
	 */
	private String addrStr;
	
	private GeoCoder mGeoCoder;
	
	/**
	 * Filled together from the picker result: picList entries are sent as picPath, localPicList
	 * feeds the grid.
	 */
	private List<String> picList = new ArrayList<String>();
	
	private List<String> localPicList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK must be initialised before setContentView, because the layout inflates
		// a MapView.
		SDKInitializer.initialize(getApplicationContext());
		
		setActivityTitle("足迹");
		
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));

		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));

		setTitleLeftImage(R.drawable.icon38_return_2);
		
		setContentView(R.layout.activity_signon);
		
		findView();
		
		initView();
	}

	public void findView() {
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		etContent = (EditText) findViewById(R.id.et_content);
		
		findViewById(R.id.ll_location).setOnClickListener(this);
		
		findViewById(R.id.tv_submit).setOnClickListener(this);
		
		gvImages = (GridView) findViewById(R.id.gv_images);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			loadingNetData();
			break;
		case R.id.ll_location:
			// Starts the location client again so a new fix updates the position and address; then
			// falls through to default, which only breaks.
			mLocClient.start();
		default:
			break;
		}
	}
	
	BaiduMap.OnMapLongClickListener onMapLongClickListener = new BaiduMap.OnMapLongClickListener() {
		
		@Override
		public void onMapLongClick(LatLng point) {
			if (marker != null) {
				// clear() removes every overlay, so at most one marker is on the map at a time.
				mBaiduMap.clear();
			}
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon52_maplocation);
			MarkerOptions markerOptions = new MarkerOptions()    
			.icon(bitmap)    
			.position(point);    
			marker =  (Marker) (mBaiduMap.addOverlay(markerOptions));
			mLatitude = point.latitude;
			mLongitude = point.longitude;
			// The address arrives later in onGetReverseGeoCodeResult; until then addrStr keeps its
			// previous value.
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		}
	};
	
	OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			addrStr = result.getAddress();
		}
	};
	
	private BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLongitude = location.getLongitude();
				mLatitude = location.getLatitude();
				// Relies on setIsNeedAddress(true) in initView; without it the fix would carry no
				// address and submission would be refused.
				addrStr = location.getAddrStr();
				if (mBaiduMap != null)
					try {
						MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
								.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
								.build();
						mBaiduMap.setMyLocationData(locationData);

						// Centres the map on the fix at zoom level 15.
						MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
								new LatLng(location.getLatitude(), location.getLongitude()), 15.0f);
						mBaiduMap.setMapStatus(msu);
					} catch (Exception e) {
					}
			}
		}
	};

	public void initView() {
		mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap.setOnMapLongClickListener(onMapLongClickListener);
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll makes fixes arrive in Baidu's coordinate system, matching the map and the values
		// sent as locx and locy.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// A scan span of 0 asks for a single fix per start() rather than periodic updates.
		option.setScanSpan(0);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
		mImageAdapter = new ImageAdapter(this,new ArrayList<String>());
		gvImages.setAdapter(mImageAdapter);
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) mImageAdapter.getItem(position);
				// Only an item equal to the empty string opens the picker; tapping any other grid
				// item does nothing.
				if(item.equals("")){
					startActivityForResult(new Intent(SignOnActivity.this, SelectPicActivity2.class), ADD_IMAGE);					
				}
			}
		});
	}
	
	private void loadingNetData(){
		
		String address = addrStr;
		String content = etContent.getText().toString();
		if(address == null || address.equals("")){
			Toast.makeText(this, "请定位您当前的位置!", Toast.LENGTH_LONG).show();
			return;
		}
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertSignIn";
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("address", address);
		// footDate is the submit time in milliseconds since the epoch.
		map.put("footDate", new Date().getTime());
		map.put("desc", content);
		map.put("locx", mLongitude);
		map.put("locy", mLatitude);
		// Built from the map, then picList is added as an array of objects, e.g. two pictures a
		// and b give [{"picPath":"a"},{"picPath":"b"}].
		JSONObject jSONObject = new JSONObject(map);
		try {
			JSONArray picJarr = new JSONArray();
			for (int i = 0; i < picList.size(); i++) {
				JSONObject picjson = new JSONObject();
				picjson.put("picPath", picList.get(i));
				picJarr.put(picjson);
			}
			jSONObject.put("picList", picJarr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jSONObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Any reply whose flag is not "Y", including one with no flag, is shown as
						// failure and the screen stays open.
						if(response.optString("flag").equals("Y")){
							Toast.makeText(SignOnActivity.this, "签到成功...", Toast.LENGTH_LONG).show();
							SignOnActivity.this.finish();
						}else{
							Toast.makeText(SignOnActivity.this, "签到失败...", Toast.LENGTH_LONG).show();
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SignOnActivity.this, "签到失败...", Toast.LENGTH_LONG).show();
						LogUtil.e(CollectActivityFragment.class.toString(), error.getMessage());
					}
				});
		MyApplication.addToRequestQueue(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == ADD_IMAGE){
			// The picker returns both lists as byte arrays; nothing is added unless the picList
			// bytes are present.
			byte[] picListByte = data.getByteArrayExtra("picList");
			byte[] localPicListByte = data.getByteArrayExtra("localPicList");
			if(picListByte != null){
				List<String> mPicList = (List<String>) ObjectToBytes.bytesToObject(picListByte);
				List<String> mLocalPicList = (List<String>) ObjectToBytes.bytesToObject(localPicListByte);
				// New pictures are appended, so repeated picks accumulate, and the grid is then
				// handed the whole local list.
				picList.addAll(mPicList);
				localPicList.addAll(mLocalPicList);
				mImageAdapter.setData(localPicList);
			}
		}
	}
	
	@Override
	protected void onResume() {
		// The MapView is given the activity's lifecycle calls, as the Baidu map requires.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and releases the geocoder and map view when the screen is
		// destroyed.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mGeoCoder.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
	
}
