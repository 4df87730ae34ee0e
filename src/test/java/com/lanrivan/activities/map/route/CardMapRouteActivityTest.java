/*
 * Exercises the route screen opened with method 0 and a destination's name and coordinates. It
 * waits for the single bus route, switches to drive and then walk and compares their rows, and
 * finally taps locate-me with a new fix supplied through the baidu.location property. The last
 * wait ends when MyApplication's location has changed to that fix.
 */
package com.lanrivan.activities.map.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The route map as the activity detail opens it: bus, drive and walk routes from here, and locate-me. */
@RunWith(RobolectricTestRunner.class)
public class CardMapRouteActivityTest {

	@After
	public void clear() {
		System.clearProperty("baidu.location");
	}

	/**
	 * Builds row 0 fresh from the adapter and returns the text of one of its views; every check
	 * reads only the first route.
	 */
	private static String row(ListView list, int id) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void routesFromHereToTheActivity() throws Exception {
		MyApplication.setMyLocation(new LatLng(22.541, 114.056));
		// The test expects method 0 to open on the bus tab, since it first waits for one bus
		// route.
		Intent intent = new Intent().putExtra("method", 0).putExtra("endPoint", "梧桐山周末徒步")
				.putExtra("lat", 22.58).putExtra("lng", 114.2);
		final CardMapRouteActivity map = Robolectric.buildActivity(CardMapRouteActivity.class, intent).setup().get();
		final ListView list = (ListView) map.findViewById(R.id.listview);
		Robo.waitFor("the bus route", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		String bus = row(list, R.id.stepsNum_tv);
		// A bus row reads "0站 步行", then a number, then "米". substring(5) drops those five leading
		// characters and keeps the distance with its unit, so "0站 步行1200米" gives "1200米".
		assertTrue(bus, bus.matches("0站 步行\\d+米"));
		final String meters = bus.substring(5);

		map.findViewById(R.id.drive_tv).performClick();
		Robo.waitFor("the drive route", new Callable<Boolean>() {
			public Boolean call() {
				// The drive row's step field must show the same distance text as the bus route's
				// walk.
				return row(list, R.id.stepsNum_tv).equals(meters);
			}
		});
		final String drive = row(list, R.id.time_tv);

		map.findViewById(R.id.walk_tv).performClick();
		Robo.waitFor("the walk route, slower", new Callable<Boolean>() {
			public Boolean call() {
				// Times are compared as strings, so the walk route counts as slower once its time
				// text sorts after the drive's.
				return row(list, R.id.time_tv).compareTo(drive) > 0;
			}
		});
		assertEquals(meters, row(list, R.id.stepsNum_tv));

		// The new fix is set before the tap so the location request picks it up.
		System.setProperty("baidu.location", "22.6,114.1,深圳,罗湖区,深圳市罗湖区");
		map.findViewById(R.id.my_loc_iv).performClick();
		Robo.waitFor("my new place", new Callable<Boolean>() {
			public Boolean call() {
				LatLng me = MyApplication.getMyLocation();
				// Exact equality holds because both values come from the same decimal literals.
				return me.latitude == 22.6 && me.longitude == 114.1;
			}
		});
	}
}
