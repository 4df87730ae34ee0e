/*
 * Checks under Robolectric how the location screen handles a fix. The baidu.location system
 * property supplies the fix's fields; the test waits for the address text, then reads the map's
 * centre, its location data and MyApplication's stored location.
 */
package com.lanrivan.activities.map;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The old "my location" map: the first fix centres the map, is kept as the user's location and its address shows. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

	@After
	public void stop() {
		// Clearing the property keeps this fix from reaching later tests that build location-aware
		// screens.
		System.clearProperty("baidu.location");
	}

	@Test
	public void theFixCentresTheMapAndShowsItsAddress() throws Exception {
		// Fields are comma-separated: the first two are the latitude and longitude the map must
		// use, and the last is the full address the screen must show.
		System.setProperty("baidu.location", "22.53,113.93,深圳市,南山区,广东省深圳市南山区科技园");
		MyLocationActivity screen = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
		final TextView address = (TextView) screen.findViewById(R.id.mylocation);
		// The fix arrives asynchronously, so the address is polled before the map is read.
		Robo.waitFor("the address", new Callable<Boolean>() {
			public Boolean call() {
				return "广东省深圳市南山区科技园".equals(address.getText().toString());
			}
		});
		BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
		assertEquals(22.53, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(113.93, map.getLocationData().longitude, 1e-9);
		assertEquals(22.53, MyApplication.getMyLocation().latitude, 1e-9);
	}
}
