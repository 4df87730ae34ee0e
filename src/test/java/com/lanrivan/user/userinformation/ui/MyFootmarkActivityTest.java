/*
 * Runs a check-in end to end as user 1. The footprint list starts with one entry from the
 * backend's data. The title's right button starts the check-in screen, a long press on its map
 * drops a pin, and submitting stores a signins row. Back on the footprint screen, a pause and
 * resume reloads the list with the new entry first. Its swipe delete then removes the row from the
 * backend.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** Job 6: check in with a pin dropped by long press; the footprint shows in the list and is deleted by swipe. */
@RunWith(RobolectricTestRunner.class)
public class MyFootmarkActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void aCheckInShowsInTheFootprintsAndIsDeletedBySwipe() throws Exception {
		ActivityController<MyFootmarkActivity> controller = Robolectric.buildActivity(MyFootmarkActivity.class).setup();
		MyFootmarkActivity footmark = controller.get();
		Screens.idle();
		ListView list = (ListView) Screens.page(footmark, R.id.viewPager, 0).findViewById(R.id.listView);
		// One row, read at child 0: this list is checked with no header row.
		Screens.waitForRows(list, 1);
		assertEquals("海边散步", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

		footmark.findViewById(R.id.rl_titleRight).performClick();
		// Built from the intent the button started, as Robolectric launches nothing by itself.
		final SignOnActivity sign = Robolectric.buildActivity(SignOnActivity.class, Screens.next()).setup().get();
		Screens.idle();
		BaiduMap map = ((MapView) sign.findViewById(R.id.bmapView)).getMap();
		// The map's registered long-click listener is called directly with 22.6,114.1 in place of
		// a touch.
		map.getOnMapLongClickListener().onMapLongClick(new LatLng(22.6, 114.1));
		Screens.idle();
		((EditText) sign.findViewById(R.id.et_content)).setText("山顶签到");
		sign.findViewById(R.id.tv_submit).performClick();
		Robo.waitFor("the check-in", new Callable<Boolean>() {
			public Boolean call() {
				// The check-in screen finishing marks the submit as done, after which the row is
				// looked up.
				return sign.isFinishing();
			}
		});
		JSONObject row = backend.find("signins", "desc", "山顶签到");
		// The address holds the pin as latitude,longitude text, and locx its longitude, 114.1.
		assertEquals("22.6,114.1", row.getString("address"));
		assertEquals(114.1, row.getDouble("locx"), 1e-9);

		// The list is expected to reload on resume, now two rows with the new check-in first.
		controller.pause().resume();
		Screens.waitForRows(list, 2);
		assertEquals("山顶签到", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
		// Child 0, item 1: delete on the new entry.
		Screens.swipeMenu(list, 0, 1);
		Screens.waitForToast("取消成功！");
		Screens.waitForRows(list, 1);
		// find gives null once no row matches, so the signins row must be gone.
		assertEquals(null, backend.find("signins", "desc", "山顶签到"));
	}
}
