// Stand-in for the Baidu geocoder: reverse geocodes later, on the main thread, from the location setting or the coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * A point within 100 m of the fix set by baidu.location (see BDLocation) gets that fix's
 * address; any other point, or a fix without address, gets its coordinates as text "lat,lng".
 */
public class GeoCoder {
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng p = option.mLocation;
		BDLocation here = BDLocation.fromSetting();
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.mAddress = here.getAddrStr() != null && DistanceUtil.getDistance(p,
				new LatLng(here.getLatitude(), here.getLongitude())) <= 100 ? here.getAddrStr()
				: p.latitude + "," + p.longitude;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
