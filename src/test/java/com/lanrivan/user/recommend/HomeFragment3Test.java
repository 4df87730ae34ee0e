/*
 * Drives the first recommendation tab against a local Backend, inside a bare FragmentActivity, and
 * checks four things: card-stack paging, what swipes and the want button record, tap-to-detail,
 * and reloading when the area changes. Setup starts the backend, fixes user 1, a location and area
 * 440300, attaches HomeFragment3, and blocks until the panel holds a card. Each test reads the
 * topmost card with top() and drives the panel with synthetic touches through swipe(). It then
 * polls the backend's recorded calls or tables through waitForCall() and stored(), taking the
 * backend's lock while iterating.
 */
package com.lanrivan.user.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.Constants;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.cardview.CardItemView;
import com.lanrivan.user.recommend.cardview.CardSlidePanel;

/** The first tab, hosted in a plain FragmentActivity (MainActivity hosts it once its cluster builds). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {

	private Backend backend;
	private FragmentActivity activity;
	private CardSlidePanel panel;

	@Before
	public void open() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		MyApplication.setMyLocation(new LatLng(22.54, 114.06));
		Config.currentAreaId = 440300;
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment3()).commit();
		// Runs the add transaction now, so the fragment's view is in the hierarchy; without it,
		// findViewById below returns null and panel stays null.
		activity.getSupportFragmentManager().executePendingTransactions();
		panel = (CardSlidePanel) activity.findViewById(R.id.image_slide_panel);
		// Cards come from the backend asynchronously, so no test may read top() until the panel
		// has at least one child.
		Robo.waitFor("the first cards", new Callable<Boolean>() {
			public Boolean call() {
				return panel.getChildCount() > 0;
			}
		});
	}

	@After
	public void close() {
		backend.stop();
	}

	/**
	 * The last child is the one drawn on top, so this returns the card the user currently sees. It
	 * throws if the panel is empty.
	 */
	private ViewSpot top() {
		return ((CardItemView) panel.getChildAt(panel.getChildCount() - 1)).getData();
	}

	/**
	 * Sends down, move and up events 50 ms apart, at the panel's horizontal centre and y = 100. A
	 * negative dx swipes left, a positive dx swipes right, and 0 acts as a tap. Idling the main
	 * looper 400 ms lets the card's animation and removal settle before the next top() call.
	 */
	private void swipe(float dx) {
		long t = SystemClock.uptimeMillis();
		float x = panel.getWidth() / 2, y = 100;
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void waitForCall(final String path, final String key, final String value) throws Exception {
		Robo.waitFor(path + " " + key + "=" + value, new Callable<Boolean>() {
			public Boolean call() {
				synchronized (backend) {
					for (Backend.Call c : backend.calls) {
						// Calling value.equals keeps a call without that parameter from throwing;
						// it simply does not match.
						if (c.path.equals(path) && value.equals(c.get(key))) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * True when the table holds a row for user 1 with the card's objectId and objectType. optInt
	 * yields 0 for a missing field, so such rows match no real id.
	 */
	private boolean stored(String table, ViewSpot v) {
		synchronized (backend) {
			for (JSONObject row : backend.table(table)) {
				if (row.optInt("userId") == 1 && row.optInt("objectId") == v.getObjectId()
						&& v.getObjectType().equals(row.optString("objectType"))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void showsAPageOfTenAndFetchesTheNextBeforeTheStackRunsOut() throws Exception {
		// Area 440300 is set in open(), so the first card is expected to carry this city.
		assertEquals("深圳", top().getCity());
		assertEquals(top().getObjectName(), ((TextView) panel.getChildAt(panel.getChildCount() - 1)
				.findViewById(R.id.name_tv)).getText().toString());
		waitForCall("queryRecommendList", "areaId", "440300");
		// Five left swipes consume half of a ten-card page, and a request with startIndex 10 must
		// already follow. The first page used startIndex 0.
		for (int i = 0; i < 5; i++) {
			swipe(-panel.getWidth());
		}
		waitForCall("queryRecommendList", "startIndex", "10");
	}

	@Test
	public void swipesAndButtonsRecordTheTopCardAlsoAfterTheFirstPage() throws Exception {
		// A left swipe records a footprint and a right swipe records a wish, as the final
		// assertions check: first is a footprint, second is a wish and not a footprint.
		ViewSpot first = top();
		swipe(-panel.getWidth());
		ViewSpot second = top();
		swipe(panel.getWidth());
		for (int i = 2; i < 8; i++) {
			swipe(-panel.getWidth());
		}
		// After eight swipes, the test treats exactly three children in the panel as the sign that
		// the second page has arrived.
		Robo.waitFor("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return panel.getChildCount() == 3;
			}
		});
		// Two more swipes use up the first ten cards, leaving the eleventh on top.
		swipe(-panel.getWidth());
		swipe(-panel.getWidth());
		ViewSpot eleventh = top();
		activity.findViewById(R.id.want).performClick();
		// The want button removes the card with an animation, so 900 ms of idling is needed before
		// top() returns the twelfth card.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		final ViewSpot twelfth = top();
		swipe(-panel.getWidth());
		Robo.waitFor("the foot of the 12th card", new Callable<Boolean>() {
			public Boolean call() {
				return stored("footprints", twelfth);
			}
		});
		int wants = 0;
		synchronized (backend) {
			for (Backend.Call c : backend.calls) {
				wants += c.path.equals("wish/insertWish") ? 1 : 0;
			}
		}
		// Expects two wish inserts: the right swipe on the second card and the want button on the
		// eleventh. The swipe of the twelfth card adds only a footprint.
		assertEquals(2, wants);
		assertTrue(stored("wishes", eleventh));
		assertTrue(stored("footprints", first));
		assertTrue(stored("wishes", second));
		assertFalse(stored("footprints", second));
	}

	@Test
	public void tappingACardOpensItsDetail() throws Exception {
		ViewSpot v = top();
		// A zero-distance swipe is a tap. Cards with objectType "1" open SenicInfoActivity and
		// every other type opens ActivitiesDetailActivity, in both cases carrying objectId.
		swipe(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("1".equals(v.getObjectType()) ? SenicInfoActivity.class.getName()
				: ActivitiesDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(v.getObjectId(), intent.getIntExtra("objectId", 0));
	}

	@Test
	public void aChangeOfCityReloadsTheStack() throws Exception {
		// Config is changed before the broadcast so the reload it triggers requests area 440100.
		// The wait passes once the top card reports the new city.
		Config.currentAreaId = 440100;
		activity.sendBroadcast(new Intent(Constants.UPDATE_AREA));
		Robo.waitFor("the cards of Guangzhou", new Callable<Boolean>() {
			public Boolean call() {
				return panel.getChildCount() > 0 && "广州".equals(top().getCity());
			}
		});
	}
}
