/*
 * Exercises the Find tab of MainActivity through its two lists, activities and spots, with a
 * backend started per test and trimmed to a fixed set of rows. Every test starts with open(). It
 * resets the static fragment instances and the pager, builds MainActivity, switches to the tab and
 * waits until both fragments have rows. The helpers read rows below the header views, drive
 * pull-to-load and slider gestures with raw touch events, and open the filter and sort dialogs.
 * They also look up the latest request a path received, so tests check both what is shown and what
 * was asked.
 */
package com.lanrivan.activities.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.find.config.FindConfig;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.bean.CityObj;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;

/**
 * The Find tab (MainActivity's second tab) against the backend stand-in's seed: Shenzhen has activities 101-104
 * (104 ended) and spots 201-203, Guangzhou activities 105-106 and spots 204-205.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	private Backend backend;
	private FragmentActivity activity;
	private ListView acts;
	private ListView spots;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		MyApplication.setMyLocation(new LatLng(22.5431, 114.0579));
		// Set before MainActivity is built; the first activity query sends this areaId, as the
		// first test checks.
		Config.currentAreaId = 440300;
		// only the rows these tests were written for: other areas add rows of their own to the shared seed
		keep("activities", 101, 106);
		keep("viewspots", 201, 205);
	}

	/**
	 * Rows are removed in place through the iterator, so the backend's own list changes. The range
	 * is inclusive, and a row without objectId reads as 0 and is dropped for these ranges.
	 */
	private void keep(String table, int from, int to) {
		Iterator<JSONObject> rows = backend.table(table).iterator();
		while (rows.hasNext()) {
			int id = rows.next().optInt("objectId");
			if (id < from || id > to) {
				rows.remove();
			}
		}
	}

	@After
	public void stop() {
		backend.stop();
	}

	private void open() throws Exception {
		// the app starts with these (statics outlive a test)
		ActivitiesFragment.instance = null;
		SenceFragment.instance = null;
		FindConfig.pager = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.rl_tab2).performClick();
		// Both fragments load asynchronously; their views and at least one data row each must
		// exist before the lists are captured.
		Robo.waitFor("both lists", new Callable<Boolean>() {
			public Boolean call() {
				return ActivitiesFragment.instance != null && SenceFragment.instance != null
						&& ActivitiesFragment.instance.getView() != null && SenceFragment.instance.getView() != null
						&& rows(list(ActivitiesFragment.instance.getView())) > 0 && rows(list(SenceFragment.instance.getView())) > 0;
			}
		});
		acts = list(ActivitiesFragment.instance.getView());
		spots = list(SenceFragment.instance.getView());
	}

	private static ListView list(View page) {
		return (ListView) page.findViewById(R.id.listView);
	}

	private static int rows(ListView lv) {
		// Header views come first in the adapter, so data rows are the count minus the headers.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** The titles the rows show (activities: tv_title, spots: tourist_content_item_name). */
	private static List<String> titles(ListView lv) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = lv.getAdapter();
		for (int i = lv.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so the text read is what
			// the adapter binds now, not a recycled view.
			View row = adapter.getView(i, null, lv);
			TextView title = (TextView) row.findViewById(row.findViewById(R.id.tv_title) != null ? R.id.tv_title
					: R.id.tourist_content_item_name);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	/** Waits for the list to show these titles (in this order). */
	private static void waitForTitles(final ListView lv, String... names) throws Exception {
		// The comparison is on an ordered list, so waitForTitles(lv) with no names waits for an
		// empty list.
		final List<String> expected = Arrays.asList(names);
		Robo.waitFor("rows " + expected, new Callable<Boolean>() {
			public Boolean call() {
				return titles(lv).equals(expected);
			}
		});
	}

	/**
	 * Scans from newest to oldest and returns null if the path was never called; tests that
	 * iterate calls hold the same lock.
	 */
	private Backend.Call lastCall(String path) {
		synchronized (backend) {
			for (int i = backend.calls.size() - 1; i >= 0; i--) {
				if (backend.calls.get(i).path.equals(path)) {
					return backend.calls.get(i);
				}
			}
		}
		return null;
	}

	/** A finger drawn over the view from (x1, y1) to (x2, y2). */
	private static void drag(View v, float x1, float y1, float x2, float y2) {
		// All three events carry the same down time and are 50 ms apart; the move jumps straight
		// to the end point.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Scrolls the list to its end and pulls its PullToRefreshView up past the footer. */
	private static void pullUp(ListView lv) {
		// Takes at most 20 steps of one list height. Idling the main looper after each step lets
		// the scroll and row layout settle before canScrollList is asked again.
		for (int i = 0; i < 20 && lv.canScrollList(1); i++) {
			lv.scrollListBy(lv.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The drag goes to the list's parent, the pull-to-refresh container, starting 10 px above
		// its bottom and moving 600 px up.
		View refresh = (View) lv.getParent();
		drag(refresh, 10, refresh.getHeight() - 10, 10, refresh.getHeight() - 610);
	}

	/** Moves the slider's thumb at x to x2. */
	private static void slide(Dialog filter, float x, float x2) {
		// x and x2 are fractions of the slider width, so slide(filter, 1, 0) drags from the right
		// end to the left end.
		View slider = filter.findViewById(R.id.distanceSeekBar);
		drag(slider, x * slider.getWidth(), 10, x2 * slider.getWidth(), 10);
	}

	/** Opens the filter or the sort of the current page and waits for its dialog. */
	private Dialog openDialog(int button) throws Exception {
		// button is rl_filter or rl_order, and the dialog belongs to whichever page is current.
		activity.findViewById(button).performClick();
		Robo.waitFor("the dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the filter grid's option with this text, once the options have come. */
	private void choose(Dialog dialog, int grid, final String text) throws Exception {
		// Options arrive from the backend after the dialog opens, hence the wait for a non-empty
		// adapter.
		final AdapterView<?> gv = (AdapterView<?>) dialog.findViewById(grid);
		Robo.waitFor("option " + text, new Callable<Boolean>() {
			public Boolean call() {
				return gv.getAdapter().getCount() > 0;
			}
		});
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			// Each option is built fresh from the adapter and clicked directly; an option that is
			// not a TextView would fail the cast.
			TextView option = (TextView) gv.getAdapter().getView(i, null, gv);
			if (option.getText().toString().equals(text)) {
				option.performClick();
				return;
			}
		}
		// Reached only when no option matches, so a missing option fails the test instead of being
		// skipped silently.
		throw new AssertionError("no option " + text);
	}

	private void addActivities(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// The round trip through a string gives a separate copy, so changing objectId and
			// objectName leaves row 103 as it was; the copies take ids from 900 up.
			JSONObject row = new JSONObject(backend.find("activities", "objectId", 103).toString());
			backend.table("activities").add(row.put("objectId", 900 + i).put("objectName", "加场" + i));
		}
	}

	@Test
	public void activitiesListShowsTheCityPageByPageAndARowOpensItsDetail() throws Exception {
		// Eight extra rows make the area's list longer than one page: 10 rows at first, 12 after
		// one pull.
		addActivities(8);
		open();
		assertEquals(10, rows(acts));
		assertEquals("440300", lastCall("queryActivityList").get("areaId"));
		pullUp(acts);
		Robo.waitFor("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return rows(acts) == 12;
			}
		});
		// The second request starts at index 10, the size of the first page.
		assertEquals("10", lastCall("queryActivityList").get("startIndex"));
		pullUp(acts);
		// A third pull finds nothing more: a toast announces the end and the count stays at 12.
		Robo.waitFor("the end of the list", new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了...".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(12, rows(acts));

		// Position 1 is the first data row; position 0 is the strip above the rows, which is
		// checked below to start nothing.
		acts.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivitiesDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(((ViewSpot) acts.getItemAtPosition(1)).getObjectId(),
				next.getIntExtra("objectId", -1));
		assertEquals(1, next.getIntExtra("selectedPosition", -1));
		assertEquals("ActivitiesFragment", next.getStringExtra("from"));
		// the strip above the rows opens nothing
		shadowOf(activity).clearNextStartedActivities();
		acts.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void filterByTypeAndAreaShowsOnlyMatchingActivitiesAndNoMatchSaysSo() throws Exception {
		open();
		Dialog filter = openDialog(R.id.rl_filter);
		// Type and area are chosen in one dialog and sent together: category 1, countyId 440305,
		// and an empty range since no time was picked.
		choose(filter, R.id.gv_type, "户外");
		choose(filter, R.id.gv_area, "南山区");
		filter.findViewById(R.id.confirm).performClick();
		waitForTitles(acts, "深圳湾观鸟");
		Backend.Call call = lastCall("queryActivityList");
		assertEquals("1", call.get("category"));
		assertEquals("440305", call.get("countyId"));
		assertEquals("", call.get("range"));
		assertFalse(filter.isShowing());

		filter = openDialog(R.id.rl_filter);
		choose(filter, R.id.gv_type, "亲子");
		choose(filter, R.id.gv_area, "罗湖区");
		filter.findViewById(R.id.confirm).performClick();
		// With no names given, this waits for an empty list, then checks the toast shown for an
		// empty result.
		waitForTitles(acts);
		assertEquals("没有找到符合条件的数据...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void priceSliderAndTimeRangeFilterActivities() throws Exception {
		JSONObject soon = backend.find("activities", "objectId", 102);
		// Moves activity 102 one day (86400000 ms) ahead, so it falls inside the three-day range
		// chosen later.
		soon.put("activityDate", System.currentTimeMillis() + 86400000L);
		open();
		Dialog filter = openDialog(R.id.rl_filter);
		// The high thumb all the way left: price 0, sent as 0.001, leaves the free activity only
		slide(filter, 1, 0);
		filter.findViewById(R.id.confirm).performClick();
		waitForTitles(acts, "梧桐山周末徒步");
		// A zero price is sent as 0.001 rather than 0.
		assertEquals("0.001", lastCall("queryActivityList").get("highestPrice"));

		// A new dialog starts with the whole range (the top end means 1000000); "三天内" keeps 102 only
		filter = openDialog(R.id.rl_filter);
		// Two taps in the same grid: the later choice replaces the earlier one, so range is 3.
		choose(filter, R.id.gv_time, "一周内");
		choose(filter, R.id.gv_time, "三天内");
		filter.findViewById(R.id.confirm).performClick();
		waitForTitles(acts, "南山亲子手工课");
		Backend.Call call = lastCall("queryActivityList");
		assertEquals("3", call.get("range"));
		assertEquals("1000000.0", call.get("highestPrice"));
	}

	@Test
	public void sortActivitiesByPriceAndByScore() throws Exception {
		open();
		openDialog(R.id.rl_order).findViewById(R.id.rl_item4).performClick();
		waitForTitles(acts, "梧桐山周末徒步", "福田夜跑", "南山亲子手工课", "深圳湾观鸟");
		// Sorting goes through queryContent, not queryActivityList, with objectType 11, ordered by
		// price ascending.
		Backend.Call call = lastCall("queryContent");
		assertEquals("11", call.get("objectType"));
		assertEquals("price", call.get("orderBy"));
		assertEquals("asc", call.get("sortRule"));

		// rl_item3 gives a different order from the price sort, and the expected titles pin that
		// order.
		openDialog(R.id.rl_order).findViewById(R.id.rl_item3).performClick();
		waitForTitles(acts, "深圳湾观鸟", "梧桐山周末徒步", "南山亲子手工课", "福田夜跑");
	}

	@Test
	public void spotsFilterSortAndARowOpensTheSpot() throws Exception {
		open();
		// Switching to the spot page sets FindConfig.pager to 1, and the filter and sort below
		// then act on spots.
		activity.findViewById(R.id.tv_sence).performClick();
		assertEquals(1, FindConfig.pager);
		assertEquals(3, rows(spots));

		// Kind 自然风光 within 8 km of the user (10 % of the 80 km slider)
		Dialog filter = openDialog(R.id.rl_filter);
		choose(filter, R.id.gv_type, "自然风光");
		// Drags the thumb to 0.1 of the width. The assertion below only bounds highestDistance
		// under 10; it does not require an exact value.
		slide(filter, 1, 0.1f);
		filter.findViewById(R.id.confirm).performClick();
		waitForTitles(spots, "莲花山公园");
		Backend.Call call = lastCall("queryContent");
		assertEquals("1", call.get("objectType"));
		assertEquals("1", call.get("category"));
		assertEquals("0.0", call.get("avgScore"));
		assertTrue(Double.parseDouble(call.get("highestDistance")) < 10);

		openDialog(R.id.rl_order).findViewById(R.id.rl_item3).performClick();
		waitForTitles(spots, "梧桐山", "莲花山公园", "世界之窗");
		// The sort request sends no category, so the kind chosen in the filter is not kept by a
		// sort.
		assertNull(lastCall("queryContent").get("category"));

		// Position 2 of the sorted list; the intent carries that spot's id 203 and objectType 1.
		spots.performItemClick(null, 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SenicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(203, next.getIntExtra("objectId", -1));
		assertEquals("1", next.getStringExtra("objectType"));
		assertEquals("SenceFragment", next.getStringExtra("from"));
	}

	@Test
	public void searchShowsRecommendationsThenFindsByNameAndIgnoresAnEmptyQuery() throws Exception {
		open();
		ActivitiesFragment.instance.getView().findViewById(R.id.iv_search).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		// The search screen is built from the intent the click started, since Robolectric records
		// started activities rather than launching them.
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		final ListView rec = (ListView) search.findViewById(R.id.listView);
		Robo.waitFor("recommendations", new Callable<Boolean>() {
			public Boolean call() {
				return rec.getAdapter().getCount() == 4;
			}
		});
		assertEquals("推荐活动", ((TextView) search.findViewById(R.id.tv_recommend)).getText().toString());
		assertEquals("福田夜跑", ((TextView) rec.getAdapter().getView(0, null, rec)).getText().toString());

		// an empty query sends nothing (only the search below reaches the server)
		search.findViewById(R.id.tv_search).performClick();
		((EditText) search.findViewById(R.id.et_content)).setText("夜跑");
		search.findViewById(R.id.tv_search).performClick();
		waitForTitles((ListView) search.findViewById(R.id.lv_seach), "福田夜跑");
		assertEquals("11", lastCall("queryContent").get("objectType"));
		// Counts every recorded call that carries a searchName parameter; exactly one shows that
		// the empty query above sent nothing.
		int searches = 0;
		synchronized (backend) {
			for (Backend.Call c : backend.calls) {
				searches += c.get("searchName") != null ? 1 : 0;
			}
		}
		assertEquals(1, searches);
		// Once a search has results, the recommendation block is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.ll_recommend).getVisibility());
	}

	@Test
	public void aChangeOfCityReloadsBothListsWithoutTheFilter() throws Exception {
		open();
		Dialog filter = openDialog(R.id.rl_filter);
		choose(filter, R.id.gv_type, "户外");
		filter.findViewById(R.id.confirm).performClick();
		waitForTitles(acts, "梧桐山周末徒步", "深圳湾观鸟");

		activity.findViewById(R.id.ll_area).performClick();
		// The city picker is the latest dialog, and the loop clicks the entry whose areaId is
		// 440100.
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
		for (int i = 0; i < cities.getCount(); i++) {
			if (((CityObj) cities.getItemAtPosition(i)).getAreaId() == 440100) {
				cities.performItemClick(null, i, 0);
			}
		}
		waitForTitles(acts, "陈家祠读书会", "越秀山城市漫步");
		// Both lists reload for the new area; the spots are polled separately from the activities.
		Robo.waitFor("the spots of Guangzhou", new Callable<Boolean>() {
			public Boolean call() {
				return titles(spots).containsAll(Arrays.asList("陈家祠", "白云山")) && rows(spots) == 2;
			}
		});
		// category is sent empty after the change, so the type filter picked earlier is dropped.
		assertEquals("", lastCall("queryActivityList").get("category"));
	}
}
