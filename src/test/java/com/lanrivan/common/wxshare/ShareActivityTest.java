/*
 * Drives the share sheet with the extras the activity list passes, presses the WeChat button, and
 * checks three results: the event posted on the bus, the share counter held by the local backend,
 * and the hand-off to the WeChat entry screen. Setup registers the test on the default EventBus,
 * so onEventMainThread collects each UpdatePageData delivered during the test. Teardown
 * unregisters it before the backend stops.
 */
package com.lanrivan.common.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

/** The share sheet as the activity detail opens it: a WeChat share is counted and the list is told. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private Backend backend;
	/**
	 * Filled by the bus handler below and polled by the waitFor condition after each idle of the
	 * main looper.
	 */
	private final List<UpdatePageData> updates = new ArrayList<UpdatePageData>();

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// Registration must come before the click, or the UpdatePageData the share posts would
		// find no subscriber and the wait below would time out.
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		// The default bus is process-wide, so this instance is removed to keep a later test from
		// finding it still subscribed.
		EventBus.getDefault().unregister(this);
		backend.stop();
	}

	public void onEventMainThread(UpdatePageData update) {
		updates.add(update);
	}

	@Test
	public void aWeChatShareIsCounted() throws Exception {
		// selectedPosition 2 is the list row to refresh, and the first two asserts expect that
		// value back as both field id and position.
		Intent intent = new Intent().putExtra("detail", "我在助手发现了：沿山脊走一圈").putExtra("title", "梧桐山周末徒步")
				.putExtra("objectId", 101).putExtra("objectType", "11").putExtra("url", "")
				.putExtra("from", "ActivitiesFragment").putExtra("selectedPosition", 2)
				.putExtra("goUrl", "http://203.0.113.10:1990/travelAssistant_1.1/share/activity/101");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		share.findViewById(R.id.wx).performClick();
		// Exactly one update is expected: if a second one arrives before a poll, the size becomes
		// 2, the condition never holds again and the wait times out.
		Robo.waitFor("the share to be counted", new Callable<Boolean>() {
			public Boolean call() {
				return updates.size() == 1;
			}
		});
		assertEquals(2, updates.get(0).getFieldId());
		assertEquals(2, updates.get(0).getPosition());
		// 7 is the count that activity 101's backend row must show once this share is recorded.
		assertEquals(7, backend.find("activities", "objectId", 101).getInt("shareCount"));
		assertTrue(share.isFinishing());
		// Only the class name's ending is compared, so the check holds whatever package prefix
		// sits in front of wxapi.
		assertTrue(shadowOf(share).getNextStartedActivity().getComponent().getClassName().endsWith("wxapi.WXEntryActivity"));
	}
}
