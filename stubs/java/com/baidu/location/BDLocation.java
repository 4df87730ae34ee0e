// Stand-in for the Baidu location SDK's fix, read from the system property baidu.location.
package com.baidu.location;

import java.util.Arrays;

/**
 * The fix is set by the system property {@code baidu.location} = "lat,lng,city,district,address"
 * (e.g. "22.5431,114.0579,深圳市,福田区,广东省深圳市福田区"); city, district and address may be
 * left out (they are then null; the address may hold commas). It is read anew at every fix, so
 * runs and tests choose it. Only when the property is absent the default below (Shenzhen, 福田区)
 * is used. The coordinates are handed over as set, whatever coordinate type was asked for.
 */
public class BDLocation {
	private static final String DEFAULT = "22.5431,114.0579,深圳市,福田区,广东省深圳市福田区";

	private double mLatitude;
	private double mLongitude;
	private String mCity;
	private String mDistrict;
	private String mAddrStr;

	public static BDLocation fromSetting() {
		String[] f = Arrays.copyOf(System.getProperty("baidu.location", DEFAULT).split(",", 5), 5);
		BDLocation l = new BDLocation();
		l.mLatitude = Double.parseDouble(f[0].trim());
		l.mLongitude = Double.parseDouble(f[1].trim());
		l.mCity = f[2];
		l.mDistrict = f[3];
		l.mAddrStr = f[4];
		return l;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	// The set position is exact: accuracy radius 0 m.
	public float getRadius() {
		return 0f;
	}
}
