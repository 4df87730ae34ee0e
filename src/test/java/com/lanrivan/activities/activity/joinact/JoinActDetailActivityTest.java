/*
 * Robolectric test that seeds the in-process Backend with one member of activity 102, opens
 * JoinActDetailActivity as user 2 with a matching sponsor id, and checks the members page and the
 * follow action. The members helper searches the window's view tree for the list backed by
 * ActivityMemberAdapter. The test waits for that list and the title, checks the seeded row, taps
 * its follow control, then waits for the backend to record the follow.
 */
package com.lanrivan.activities.activity.joinact;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.content.Intent;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The joined-activity workspace as its sponsor opens it (from the published activities): the members page. */
@RunWith(RobolectricTestRunner.class)
public class JoinActDetailActivityTest {

	/**
	 * A fresh Backend for each test, started in start and stopped in stop.
	 */
	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// A fixed location is set up before the screen opens.
		MyApplication.setMyLocation(new LatLng(22.541, 114.056));
		// The single seeded member: user 1 joined activity 102 at price 68.0. The later row and
		// follow checks depend on these values.
		backend.table("members").add(new JSONObject().put("activityId", 102).put("userId", 1).put("priceId", 1)
				.put("joinDate", 1700000000000L).put("joinStatus", "1").put("price", 68.0));
		// The current user is 2, the same id passed as sponsorId, so the screen opens as its
		// sponsor sees it.
		MyApplication.setUserId(2);
	}

	@After
	public void stop() {
		backend.stop();
	}

	private static ListView members(View v) {
		// Once header or footer views are added, a ListView's adapter is a HeaderViewListAdapter,
		// so the check looks through it to the wrapped adapter.
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter() instanceof ActivityMemberAdapter) {
			return (ListView) v;
		}
		// Depth-first over the view tree, returning the first match, or null when no such list
		// exists yet.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = members(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theSponsorSeesWhoJoinedAndFollowsThem() throws Exception {
		Intent intent = new Intent().putExtra("objectId", 102).putExtra("sponsorId", 2).putExtra("groupId", "")
				.putExtra("objectName", "南山亲子手工课");
		final JoinActDetailActivity work = Robolectric.buildActivity(JoinActDetailActivity.class, intent).setup().get();
		((ViewPager) work.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Loading is asynchronous, so the test waits for the list and for the title carrying the
		// objectName extra. The count of 2 comes from the wrapping adapter, so any header or
		// footer rows are included in it.
		Robo.waitFor("the members", new Callable<Boolean>() {
			public Boolean call() {
				ListView list = members(work.getWindow().getDecorView());
				return list != null && list.getAdapter().getCount() == 2
						&& ((TextView) work.findViewById(R.id.title_tv)).getText().toString().equals("南山亲子手工课");
			}
		});
		final ListView list = members(work.getWindow().getDecorView());
		// Row 1 is built through the wrapping adapter and checked for the seeded member's name and
		// price.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小蓝", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// The seeded price 68.0 is expected as the text "68.0".
		assertEquals("68.0", ((TextView) row.findViewById(R.id.tv_price_)).getText().toString());
		// Following the member should write a follows record whose objectId is 1, the member's
		// user id.
		row.findViewById(R.id.ll_focus).performClick();
		Robo.waitFor("the follow", new Callable<Boolean>() {
			public Boolean call() {
				return backend.find("follows", "objectId", 1) != null;
			}
		});
		JSONObject follow = backend.find("follows", "objectId", 1);
		// The follower is the current user, 2, and the object type is fixed at "16".
		assertEquals(2, follow.getInt("userId"));
		assertEquals("16", follow.getString("objectType"));
	}
}
