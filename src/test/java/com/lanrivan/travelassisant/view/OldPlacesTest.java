/*
 * Seeds wishes and footprints for user 1 in a fresh backend and checks the old wish and history
 * tabs and the full-grid screens. Each must list those places, open the right screen on a click,
 * and load more places after a drag. host, waitForPlaces and waitForText are shared helpers that
 * other tests in this package also call.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.fragment.WishFragment;

/** The user's wished and visited places: the old tabs (hosted as the old main screen hosted them) and the plain grids. */
@RunWith(RobolectricTestRunner.class)
public class OldPlacesTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// User 1 owns every row that add writes, and the nickname set here appears in the wish
		// tab's title.
		MyApplication.setUserId(1);
		MyApplication.setUserNickNmae("小蓝");
	}

	@After
	public void stop() {
		backend.stop();
	}

	public static FragmentActivity host(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// commit only queues the transaction; running it here means the fragment's views exist by
		// the time the caller looks them up.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	static void waitForPlaces(final GridView grid, final String... names) throws Exception {
		Robo.waitFor(java.util.Arrays.toString(names), new Callable<Boolean>() {
			public Boolean call() {
				// The condition holds only when the grid lists exactly these names in this order;
				// a null adapter, a different count or any name out of place keeps it false.
				if (grid.getAdapter() == null || grid.getAdapter().getCount() != names.length) {
					return false;
				}
				for (int i = 0; i < names.length; i++) {
					if (!names[i].equals(((ViewSpot) grid.getAdapter().getItem(i)).getObjectName())) {
						return false;
					}
				}
				return true;
			}
		});
	}

	static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		Robo.waitFor(text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		});
	}

	/**
	 * Writes one row for user 1, with the date under dateKey: createDate for wishes and footDate
	 * for footprints.
	 */
	private void add(String table, String dateKey, int objectId, String objectType, long date) throws Exception {
		backend.table(table).add(new JSONObject().put("userId", 1).put("objectId", objectId).put("objectType", objectType)
				.put(dateKey, date));
	}

	@Test
	public void wishedPlacesOpenTheirSubjectOrSpot() throws Exception {
		add("wishes", "createDate", 201, "1", 1);
		add("wishes", "createDate", 801, "8", 2);
		FragmentActivity tab = host(new WishFragment());
		assertEquals("小蓝想去的地方", TouristDetailActivityTest.text(tab, R.id.nickname));
		GridView grid = (GridView) tab.findViewById(R.id.wishPullToRefresh);
		waitForPlaces(grid, "深圳登高", "梧桐山");
		waitForText(tab, R.id.fanscount, "0粉丝");
		// Position 0 holds the type-8 row 801, the second one added, and clicking it starts a
		// screen with SubjectId 801.
		grid.performItemClick(null, 0, 0);
		assertEquals(801, shadowOf(tab).getNextStartedActivity().getIntExtra("SubjectId", 0));
		WishActivityPlace place = Robolectric.buildActivity(WishActivityPlace.class).setup().get();
		GridView all = (GridView) place.findViewById(R.id.fragment_place_wish_gv);
		waitForPlaces(all, "深圳登高", "梧桐山");
		all.performItemClick(null, 1, 1);
		assertEquals(TouristDetailActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
		// The spot screen is given its id through the old MyApplication class, not the configs one
		// set in start, and position 1 of the full grid is spot 201.
		assertEquals(201, (int) com.lanrivan.travelassisant.MyApplication.getObjectId());
	}

	@Test
	public void visitedPlacesShowTheWayGone() throws Exception {
		add("footprints", "footDate", 201, "1", 1);
		add("footprints", "footDate", 202, "1", 2);
		FragmentActivity tab = host(new HistoryFragment());
		GridView grid = (GridView) tab.findViewById(R.id.PullToRefresh);
		// The later-added row, 202, comes first here too, which is why position 0 below opens spot
		// 202.
		waitForPlaces(grid, "世界之窗", "梧桐山");
		waitForText(tab, R.id.placecount, "2");
		assertEquals("24公里", TouristDetailActivityTest.text(tab, R.id.Kilometres));
		PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class).setup().get();
		GridView all = (GridView) place.findViewById(R.id.fragment_place_gv);
		waitForPlaces(all, "世界之窗", "梧桐山");
		all.performItemClick(null, 0, 0);
		assertEquals(TouristDetailActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
		assertEquals(202, (int) com.lanrivan.travelassisant.MyApplication.getObjectId());
	}

	@Test
	public void aDragLoadsTheNextPlacesBelowTheFirstPage() throws Exception {
		// These are ten places for ids 201 to 210, each both visited and wished, so each tab has
		// more rows than the eight it shows before a drag.
		String[] names = { "荔枝公园", "欢乐谷", "香蜜公园", "东门老街", "红树林", "白云山", "陈家祠", "莲花山公园", "世界之窗", "梧桐山" };
		for (int i = 0; i < names.length; i++) {
			add("footprints", "footDate", 201 + i, "1", i);
			add("wishes", "createDate", 201 + i, "1", i);
		}
		GridView visited = (GridView) host(new HistoryFragment()).findViewById(R.id.PullToRefresh);
		// Only the first eight names show at first; after the drag all ten must be listed, in the
		// same order.
		waitForPlaces(visited, java.util.Arrays.copyOf(names, 8));
		drag(visited);
		waitForPlaces(visited, names);
		GridView wished = (GridView) host(new WishFragment()).findViewById(R.id.wishPullToRefresh);
		waitForPlaces(wished, java.util.Arrays.copyOf(names, 8));
		drag(wished);
		waitForPlaces(wished, names);
	}

	/** A finger drags the grid up, and lets the grid's timers run. */
	private static void drag(GridView grid) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 200 and up at y 100, which moves it 100 pixels up the grid
		// over 100 ms of event time. The main looper is then advanced one second.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
