/*
 * Requests the device location through the Baidu location SDK and publishes the result to the
 * shared MyApplication store. getMyLocation builds a fresh LocationClient on each call, registers
 * a listener and starts it. The first callback saves the coordinates and address into
 * MyApplication, writes city plus district into the static addr, and then stops the client, so
 * each call yields a single fix. The getters read back from MyApplication rather than from this
 * object. startLocationClient and stopLocationClient need getMyLocation to have run first, because
 * mLocationClient is null until then.
 */
package com.lanrivan.activities.map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanrivan.configs.MyApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

public class GetMyLocationApplication {
	private LocationClient mLocationClient;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "bd09ll";
	public static String addr="";
	
	public void getMyLocation(Activity activity,Context context)
	{
		mLocationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		// The repeat interval is 5*60*1000 = 300000 ms, five minutes, but the listener stops the
		// client on its first result.
		option.setScanSpan(5*60*1000);
		option.setIsNeedAddress(true);
		// Unlike MyLocationActivity, GPS is left off for this request.
		option.setOpenGps(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
		Log.i("aa", "开始定位");
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				Log.i("aa", "定位结果****");
				Log.i("aa","long-->"+location.getLongitude());
				Log.i("aa", "getLatitude-->"+location.getLatitude());
				LatLng la=new LatLng(location.getLatitude(),location.getLongitude());
				// Stored as bd09ll here, matching what MyLocationActivity stores into the same
				// field.
				MyApplication.setMyLocation(la);
				MyApplication.setMyAddress(location.getAddrStr());
				LatLng lb=MyApplication.getMyLocation();
				Log.i("aa","lb-latitude-->"+lb.latitude);
				Log.i("aa", "city-->"+location.getCity()+" 区县-->"+location.getDistrict());
				// If the SDK gives null for city or district, string concatenation puts the text
				// "null" into addr.
				addr=(location.getCity()+location.getDistrict());
				Log.i("aa","地址-->"+addr);
				Log.i("aa", "详细地址-->"+location.getAddrStr());
				
				//关闭定位
				stopLocationClient();
			}
			
		});
		startLocationClient();
	}
	
	public LatLng getMyLocation()
	{
		return MyApplication.getMyLocation();
	}
	
	public String getMyAddress()
	{
		return MyApplication.getMyAddress();
	}

	public void startLocationClient()
	{
		mLocationClient.start();
	}
	
	public void stopLocationClient()
	{
		mLocationClient.stop();
	}
}
