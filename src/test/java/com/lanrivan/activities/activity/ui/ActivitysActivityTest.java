/*
 * Tests the older ActivitysActivity list. The first test computes the expected names from the
 * backend's activities table, keeping rows with areaId 440300 whose auditStatus is not "0". It
 * waits until the list has that many rows and compares titles as sets, so row order does not
 * matter. It then checks that row 0 opens the detail with that row's objectId. The second test
 * picks a price sort from the popup and waits for a descending list headed by 欢乐谷.
 */
package com.lanrivan.activities.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The old activity list: the city's activities from queryRecommendList, a row opens the activity's detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivitysActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void listsTheCitysActivitiesAndOpensOne() throws Exception {
		final Set<String> names = new HashSet<String>();
		for (JSONObject row : backend.table("activities")) {
			// optInt and optString let rows without these fields count: a missing areaId reads 0
			// and is left out, while a missing auditStatus reads "" and is kept.
			if (row.optInt("areaId") == 440300 && !"0".equals(row.optString("auditStatus"))) {
				names.add(row.getString("objectName"));
			}
		}
		ActivitysActivity screen = Robolectric.buildActivity(ActivitysActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		Robo.waitFor("the activities", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the count to match as well as for the adapter, since an adapter may be
				// set before all rows have arrived.
				return list.getAdapter() != null && list.getAdapter().getCount() == names.size();
			}
		});
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < names.size(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
		}
		assertEquals(names, shown);

		// No row view is passed; the click carries only position 0 and id 0.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivitiesDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(((ViewSpot) list.getAdapter().getItem(0)).getObjectId(), next.getIntExtra("objectId", 0));
	}

	@Test
	public void theSortPopupReordersTheList() throws Exception {
		ActivitysActivity screen = Robolectric.buildActivity(ActivitysActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		screen.findViewById(R.id.sort_lin).performClick();
		// The sort popup is not a view of the activity, so it is taken from the application's
		// shadow.
		PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sort.getContentView().findViewById(R.id.popup_item_price_2).performClick();
		// Picking an option closes the popup at once; the reordered list arrives later.
		assertFalse(sort.isShowing());
		Robo.waitFor("the list by price, highest (欢乐谷) first", new Callable<Boolean>() {
			public Boolean call() {
				// Fewer than two rows cannot show an order, so polling continues; otherwise each
				// price must be at least the next one.
				if (list.getAdapter() == null || list.getAdapter().getCount() < 2) {
					return false;
				}
				for (int i = 1; i < list.getAdapter().getCount(); i++) {
					if (((ViewSpot) list.getAdapter().getItem(i - 1)).getPrice() < ((ViewSpot) list.getAdapter().getItem(i)).getPrice()) {
						return false;
					}
				}
				return "欢乐谷".equals(((ViewSpot) list.getAdapter().getItem(0)).getObjectName());
			}
		});
	}
}
