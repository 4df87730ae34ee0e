/*
 * Hosts HomeFragment in an activity and works its swipe card stack against the local backend. It
 * waits for the first card list and for the list reloaded after 2.5 s, taps the top card, swipes
 * it left, and presses the delete button. After each step it checks the screen started, the
 * counters shown and the rows the backend stored. top() reads the selected card's title, and
 * touch() feeds one down, move, up gesture to a card.
 */
package com.lanrivan.travelassisant.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.tool.swipecards.SwipeFlingAdapterView;
import com.lanrivan.travelassisant.view.OldPlacesTest;
import com.lanrivan.travelassisant.view.R;

/** The newer old cards (the old main screen's first tab): recommended spots and subjects, been and don't-want. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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

	static String top(SwipeFlingAdapterView cards) {
		View card = cards.getSelectedView();
		// Null when the stack has no selected card, so conditions using it just stay false.
		return card == null ? null : ((TextView) card.findViewById(R.id.tourist_title)).getText().toString();
	}

	/**
	 * A dx of 0 acts as a tap; a negative dx drags the card left by that many pixels before
	 * release.
	 */
	static void touch(View card, float dx) {
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t, start at (200,200) and come 50 ms apart.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 200, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
	}

	@Test
	public void cardsAreOpenedVisitedAndRefused() throws Exception {
		final FragmentActivity host = OldPlacesTest.host(new HomeFragment());
		final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) host.findViewById(R.id.frame);
		Robo.waitFor("the cards", new Callable<Boolean>() {
			public Boolean call() {
				return cards.getAdapter() != null;
			}
		});
		// Kept so the second wait can tell a new adapter from this first one.
		final Adapter first = cards.getAdapter();
		// the list is asked again after 2.5 s and the cards shown then
		shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
		Robo.waitFor("the second list", new Callable<Boolean>() {
			public Boolean call() {
				return cards.getAdapter() != first && cards.getVisibility() == View.VISIBLE && "深圳登高".equals(top(cards));
			}
		});
		// A touch without movement opens the top card, the subject with id 801.
		touch(cards.getSelectedView(), 0);
		assertEquals(801, shadowOf(host).getNextStartedActivity().getIntExtra("SubjectId", 0));
		// A 300-pixel swipe to the left marks the top card as visited, raising the been counter to
		// 1 and leaving 梧桐山 on top.
		touch(cards.getSelectedView(), -300);
		Robo.waitFor("the visit", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) host.findViewById(R.id.activity_tourist_tv_already)).getText().toString())
						&& "梧桐山".equals(top(cards));
			}
		});
		assertEquals(801, backend.find("footprints", "userId", 1).getInt("objectId"));
		// The delete button refuses the card now on top; the don't-go counter must reach 1, and
		// the dislike is stored for object 201.
		host.findViewById(R.id.activity_tourist_delete).performClick();
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) host.findViewById(R.id.activity_tourist_tv_dontgo)).getText().toString());
			}
		});
		assertEquals(201, backend.find("dislikes", "userId", 1).getInt("objectId"));
	}
}
