/*
 * Opens the old swipe cards from the landing screen's image and drives them with synthetic
 * touches. A right swipe must add a wish row and raise the wish count, and a left swipe must add a
 * footprint row and raise the visit count. swipe and topTitle work on the top card, which is null
 * until the cards load, so each use waits for it first.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.tool.swipecards.SwipeFlingAdapterView;

/** The old swipe cards, opened from the old landing screen: a card swiped right is wished, left visited. */
@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// Rows written by the swipes belong to user 1, and the footprint lookup below depends on
		// that.
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Drags the top card by dx, dy and lets it go. */
	static void swipe(SwipeFlingAdapterView cards, float dx, float dy) {
		View top = cards.getSelectedView();
		long t = SystemClock.uptimeMillis();
		top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		// The move and the release land at the same point, (200 + dx, 200 + dy). With dx 300 the
		// card goes from x 200 to x 500, a right swipe; with -300 it goes to x -100, a left swipe.
		top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
		top.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
	}

	static String topTitle(SwipeFlingAdapterView cards) {
		return ((TextView) cards.getSelectedView().findViewById(R.id.tourist_title)).getText().toString();
	}

	@Test
	public void aCardSwipedRightIsWishedAndLeftVisited() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.fragment_home_image_content).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TouristActivity.class.getName(), next.getComponent().getClassName());
		TouristActivity activity = Robolectric.buildActivity(TouristActivity.class, next).setup().get();
		final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) activity.findViewById(R.id.frame);
		Robo.waitFor("the cards", new Callable<Boolean>() {
			public Boolean call() {
				return cards.getSelectedView() != null;
			}
		});
		assertEquals("梧桐山", topTitle(cards));
		swipe(cards, 300, 0);
		final TextView wishes = (TextView) activity.findViewById(R.id.activity_tourist_tv_wish);
		Robo.waitFor("the wish count", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(wishes.getText().toString());
			}
		});
		// The first card, 梧桐山, is spot 201, so the right swipe must have written a wish with that
		// objectId.
		assertNotNull(backend.find("wishes", "objectId", 201));
		Robo.waitFor("the next card", new Callable<Boolean>() {
			public Boolean call() {
				return cards.getSelectedView() != null && "世界之窗".equals(topTitle(cards));
			}
		});
		swipe(cards, -300, 0);
		final TextView visits = (TextView) activity.findViewById(R.id.activity_tourist_tv_already);
		Robo.waitFor("the visit count", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(visits.getText().toString());
			}
		});
		// The second card, 世界之窗, is spot 202, and the left swipe records it as visited.
		assertEquals(202, backend.find("footprints", "userId", 1).getInt("objectId"));
		activity.findViewById(R.id.activity_tourist_wish).performClick();
		// The wish button starts an intent carrying msg 3 and closes the cards.
		assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("msg", 0));
		assertTrue(activity.isFinishing());
	}
}
