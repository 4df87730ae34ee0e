/*
 * Checks the menu that a collected activity's row opens, built with the extras that row passes for
 * activity 102. It also checks a refund screen and three fragments that must come up with a view.
 * The first test seeds a wish row for user 1 and checks that the first menu item closes the menu
 * and removes the row. It then checks that the second item starts sharing with the activity's
 * text. The second test checks that refunding without a ticket type is refused, and that each
 * fragment attaches to a bare host.
 */
package com.lanrivan.activities.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import backend.Backend;

import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

@RunWith(RobolectricTestRunner.class)
public class MyActRightClickMenuActivityTest {

	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The menu as the collected activities' row opens it (CollectActivitiesFragmentAdapter). */
	private static MyActRightClickMenuActivity menu() {
		// Each call builds a new menu activity, so each action below starts from a fresh screen.
		return Robolectric.buildActivity(MyActRightClickMenuActivity.class, new Intent().putExtra("x", 300).putExtra("y", 200)
				.putExtra("objectId", 102).putExtra("detail", "南山亲子手工课").putExtra("status", "1").putExtra("url", "")
				.putExtra("goUrl", "").putExtra("from", "CollectActivityFragment")).setup().get();
	}

	@Test
	public void aCollectedActivityIsUncollectedOrShared() throws Exception {
		backend.table("wishes").add(new JSONObject().put("objectId", 102).put("objectType", "11").put("userId", 1));
		MyActRightClickMenuActivity menu = menu();
		// The menu finishes at once, while the removal reaches the backend later, hence the wait
		// on the wishes table.
		menu.findViewById(R.id.ll_item1).performClick();
		assertTrue(menu.isFinishing());
		Robo.waitFor("the un-collect", new Callable<Boolean>() {
			public Boolean call() {
				return backend.find("wishes", "objectId", 102) == null;
			}
		});

		menu = menu();
		menu.findViewById(R.id.ll_item2).performClick();
		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share text is built around the detail extra, and objectType 11 is passed on.
		assertEquals("我在大智助手上参加了这个活动： 南山亲子手工课", share.getStringExtra("detail"));
		assertEquals("11", share.getStringExtra("objectType"));
	}

	@Test
	public void screensNothingStartsOpen() throws Exception {
		ReturnPriceActivity refund = Robolectric.buildActivity(ReturnPriceActivity.class,
				new Intent().putExtra("activityId", 102).putExtra("activityName", "南山亲子手工课")).setup().get();
		final ListView tickets = (ListView) refund.findViewById(R.id.listview);
		// The refund screen loads its two ticket kinds asynchronously before the button is tried.
		Robo.waitFor("the tickets", new Callable<Boolean>() {
			public Boolean call() {
				return tickets.getAdapter() != null && tickets.getAdapter().getCount() == 2;
			}
		});
		// With no ticket kind selected, the button only shows a toast asking for one.
		refund.findViewById(R.id.return_tv).performClick();
		assertEquals("请选择票的种类", ShadowToast.getTextOfLatestToast());

		for (Fragment fragment : new Fragment[] { new MyActivitiesFragment(), new ActivityJoinFragment(), new InteractionFragment() }) {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			// executePendingTransactions applies the commit now, so isAdded and getView can be
			// checked straight after.
			host.getSupportFragmentManager().executePendingTransactions();
			assertTrue(fragment.isAdded() && fragment.getView() != null);
		}
	}
}
