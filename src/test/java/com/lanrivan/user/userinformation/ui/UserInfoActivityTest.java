/*
 * Checks the profile screen's visited and wished grids and the separate want and foot screens, as
 * user 1, with one footprint (spot 201) and one wish (spot 202) seeded before each test.
 * waitForCell reads cells from each grid's adapter, waiting until it holds enough items rather
 * than until views are laid out. A tap on cell 0 must start the spot screen, or the activity
 * detail for an objectType 11 wish. The paging test adds eight more of each, so a pull up on the
 * grid must load a ninth place at index 8.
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

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The old profile screens: the visited and wished grids open the spot's detail. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// Seeded for every test: spot 201 visited and spot 202 wished, both objectType 1.
		backend.table("footprints").add(new JSONObject().put("userId", 1).put("objectId", 201).put("objectType", "1").put("footDate", 1));
		backend.table("wishes").add(new JSONObject().put("userId", 1).put("objectId", 202).put("objectType", "1").put("createDate", 1));
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void theTabsShowTheVisitedAndWishedPlaces() throws Exception {
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		waitForText(info, R.id.user_name, "小蓝");
		// Page 0 is the visited grid; the want tab switches to page 1, the wished grid.
		assertEquals("梧桐山", waitForCell(Screens.page(info, R.id.viewpager, 0), 0));
		info.findViewById(R.id.want_lin).performClick();
		assertEquals("世界之窗", waitForCell(Screens.page(info, R.id.viewpager, 1), 0));
		// Opening is checked on page 0, whose first cell is spot 201.
		opensTheSpot(Screens.page(info, R.id.viewpager, 0), 201);
	}

	@Test
	public void theWantAndFootScreensOpenTheSpotsAndActivities() throws Exception {
		// An activity wish with createDate 2, later than the seeded wish's 1, expected in cell 0
		// ahead of the spot.
		backend.table("wishes").add(new JSONObject().put("userId", 1).put("objectId", 101).put("objectType", "11").put("createDate", 2));
		WantActivity want = Robolectric.buildActivity(WantActivity.class).setup().get();
		assertEquals("梧桐山周末徒步", waitForCell(want.getWindow().getDecorView(), 0));
		assertEquals("世界之窗", waitForCell(want.getWindow().getDecorView(), 1));
		((GridView) want.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		Intent activity = Screens.next();
		assertEquals(ActivitiesDetailActivity.class.getName(), activity.getComponent().getClassName());
		// The activity detail gets the activity's objectId, 101.
		assertEquals(101, activity.getIntExtra("objectId", 0));
		FootActivity foot = Robolectric.buildActivity(FootActivity.class).setup().get();
		assertEquals("梧桐山", waitForCell(foot.getWindow().getDecorView(), 0));
		opensTheSpot(foot.getWindow().getDecorView(), 201);
	}

	@Test
	public void aPullLoadsTheNextPlacesBelowTheFirstPage() throws Exception {
		// Eight more of each, with dates 203 to 210 above the seeded 1, make nine places per list,
		// one more than the first page of eight.
		for (int id = 203; id <= 210; id++) {
			backend.table("footprints").add(new JSONObject().put("userId", 1).put("objectId", id).put("objectType", "1").put("footDate", id));
			backend.table("wishes").add(new JSONObject().put("userId", 1).put("objectId", id).put("objectType", "1").put("createDate", id));
		}
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		pullsTheNextPage(Screens.page(info, R.id.viewpager, 0), "梧桐山");
		info.findViewById(R.id.want_lin).performClick();
		pullsTheNextPage(Screens.page(info, R.id.viewpager, 1), "世界之窗");
		pullsTheNextPage(Robolectric.buildActivity(WantActivity.class).setup().get().getWindow().getDecorView(), "世界之窗");
		pullsTheNextPage(Robolectric.buildActivity(FootActivity.class).setup().get().getWindow().getDecorView(), "梧桐山");
	}

	/** Waits for the first page of eight, pulls the grid's foot up, and sees the ninth place below them. */
	private static void pullsTheNextPage(View screen, String ninth) throws Exception {
		// Index 7 present means the first page of eight is in.
		waitForCell(screen, 7);
		((GridView) screen.findViewById(R.id.gridView)).setSelection(7);
		Screens.idle();
		View pull = screen.findViewById(R.id.pullToRefreshView);
		long t = SystemClock.uptimeMillis();
		// Down at y 400, moves up in steps of 50 from 350 to 0 at times t+50 to t+400, then up at
		// y 0 at t+500: a 400-pixel upward drag.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 350; y >= 0; y -= 50) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
		// The ninth place is read at index 8, below the first page.
		assertEquals(ninth, waitForCell(screen, 8));
		// Index 0 must still be the expected first place after the load.
		assertEquals("荔枝公园", waitForCell(screen, 0));
	}

	private static void opensTheSpot(View screen, int objectId) {
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		// Cell 0 is tapped through the grid's item click, with no view passed.
		grid.performItemClick(null, 0, 0);
		Intent next = Screens.next();
		assertEquals(SenicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(objectId, next.getIntExtra("objectId", 0));
	}

	/** Waits for the grid's cell and gives its name. */
	private static String waitForCell(View screen, final int cell) throws Exception {
		final GridView grid = (GridView) screen.findViewById(R.id.gridView);
		Robo.waitFor("cell " + cell, new Callable<Boolean>() {
			public Boolean call() {
				// The adapter's count is checked, not the laid-out children, so cells beyond the
				// visible ones can be read.
				return grid.getAdapter() != null && grid.getAdapter().getCount() > cell;
			}
		});
		// getView with no convert view builds a fresh cell, from which the place name is read.
		return ((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.place_gv_item_tv)).getText().toString();
	}

	private static void waitForText(final Activity screen, final int id, final String text) throws Exception {
		Robo.waitFor(text, new Callable<Boolean>() {
			public Boolean call() {
				// Polls the text view until its text equals the expected string.
				return text.equals(((TextView) screen.findViewById(id)).getText().toString());
			}
		});
	}
}
