/*
 * Tests PriceActivity, which lists the tickets of an activity opened with the extras its detail
 * passes. The test waits for the list adapter, then builds rows through getView and clicks their
 * controls. Activity 102 has a paid adult ticket that leads to OrderActivity and a free child
 * ticket that leads to PartActivity. Activity 101 has no tickets, so the screen toasts and
 * finishes.
 */
package com.lanrivan.activities.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.order.OrderActivity;
import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The tickets of a paid activity, as its detail opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class PriceActivityTest {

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

	private PriceActivity open(int activityId) {
		Intent intent = new Intent().putExtra("activityId", activityId).putExtra("activityName", "南山亲子手工课")
				.putExtra("activityTime", 1907128800000L).putExtra("activityLoc", "深圳市南山区科技园").putExtra("groupId", "g102");
		return Robolectric.buildActivity(PriceActivity.class, intent).setup().get();
	}

	/**
	 * Reads text from a list row rather than from the activity, since each row has its own
	 * price_tv and part_tv.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void ticketsTheirRulesAndWhereEachLeads() throws Exception {
		final PriceActivity price = open(102);
		final ListView list = (ListView) price.findViewById(R.id.listview);
		Robo.waitFor("the tickets", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// A null convertView makes the adapter build a fresh row; position 0 is the adult ticket
		// and position 1 is the child ticket.
		View adult = list.getAdapter().getView(0, null, list);
		View child = list.getAdapter().getView(1, null, list);
		assertEquals("¥ 68.0 (成人)", text(adult, R.id.price_tv));
		assertEquals("购票", text(adult, R.id.part_tv));
		assertEquals("(免费票)", text(child, R.id.price_tv));
		assertEquals("参加", text(child, R.id.part_tv));
		// The free ticket hides its rule icon, so only the adult row's detail_iv is clicked.
		assertEquals(View.GONE, child.findViewById(R.id.detail_iv).getVisibility());

		adult.findViewById(R.id.detail_iv).performClick();
		// The rule is shown in an alert dialog, which the test waits for before reading its
		// message.
		Robo.waitFor("the rule", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals("活动前一天可全额退票", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The paid row's part_tv starts OrderActivity with priceId 1; the free row's starts
		// PartActivity with priceId 2.
		adult.findViewById(R.id.part_tv).performClick();
		Intent order = shadowOf(price).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(102, order.getIntExtra("activityId", 0));
		assertEquals(1, order.getIntExtra("priceId", 0));

		child.findViewById(R.id.part_tv).performClick();
		Intent part = shadowOf(price).getNextStartedActivity();
		assertEquals(PartActivity.class.getName(), part.getComponent().getClassName());
		assertEquals(102, part.getIntExtra("activityId", 0));
		assertEquals(2, part.getIntExtra("priceId", 0));

		// rula_tv opens PriceNeedInfoActivity.
		price.findViewById(R.id.rula_tv).performClick();
		assertEquals(PriceNeedInfoActivity.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anActivityWithoutTicketsClosesTheScreen() throws Exception {
		final PriceActivity price = open(101);
		Robo.waitFor("the answer", new Callable<Boolean>() {
			public Boolean call() {
				return price.isFinishing();
			}
		});
		assertEquals("该活动暂无门票", ShadowToast.getTextOfLatestToast());
	}
}
