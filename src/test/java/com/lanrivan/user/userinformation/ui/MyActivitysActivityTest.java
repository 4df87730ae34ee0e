/*
 * Checks the two activity lists of the user's screens against the backend's data. The published
 * list is read as user 2 from the first pager page. A row without a group opens the detail screen
 * with its objectId, while the activity given a groupId here opens the workspace, which shows the
 * sponsor four pages. The joined list is read as user 1 with one seeded membership, and that
 * membership is removed through the row's swipe-menu delete item.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;

/** Job 8: the activities the user published, and those the user joined (cancelled by swipe). */
@RunWith(RobolectricTestRunner.class)
public class MyActivitysActivityTest {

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
	public void thePublishedActivitiesShowNewestFirstAndOpenTheirDetailOrTheSponsorsWorkspace() throws Exception {
		MyApplication.setUserId(2);
		MyApplication.setMyLocation(new LatLng(22.541, 114.056));
		// A groupId is what sends a row to the workspace instead of the detail screen.
		backend.find("activities", "objectId", 101).put("groupId", "g101");
		MyActivitysActivity mine = Robolectric.buildActivity(MyActivitysActivity.class).setup().get();
		Screens.idle();
		ListView list = (ListView) Screens.page(mine, R.id.viewPager, 0).findViewById(R.id.listView);
		// Five rows with the list header counted, so index 1 is the first, newest activity.
		Screens.waitForRows(list, 5);
		assertEquals("南山亲子手工课", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = Screens.next();
		assertEquals(ActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the activity's objectId, 102 for the first row.
		assertEquals(102, detail.getIntExtra("objectId", 0));
		// the activity with a group opens the workspace, with the members page its sponsor sees
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent work = Screens.next();
		assertEquals(JoinActDetailActivity.class.getName(), work.getComponent().getClassName());
		// The workspace is built from the started intent to count its pager pages.
		JoinActDetailActivity workspace = Robolectric.buildActivity(JoinActDetailActivity.class, work).setup().get();
		assertEquals(4, ((ViewPager) workspace.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void aJoinedActivityShowsAndIsCancelledBySwipe() throws Exception {
		MyApplication.setUserId(1);
		// One membership of user 1 in activity 101, so the list shows the header plus one row.
		backend.table("members").add(new JSONObject("{activityId:101,userId:1,joinDate:1}"));
		JoinActivitysActivity joined = Robolectric.buildActivity(JoinActivitysActivity.class).setup().get();
		ListView list = (ListView) joined.findViewById(R.id.listView);
		Screens.waitForRows(list, 2);
		assertEquals("梧桐山周末徒步", ((TextView) list.getChildAt(1).findViewById(R.id.tv_activity_name)).getText().toString());
		// Child 1, item 1: the delete item of the first real row's swipe menu.
		Screens.swipeMenu(list, 1, 1);
		Screens.waitForToast("删除成功！");
		// The swipe delete must remove the membership row from the backend, leaving none.
		assertEquals(0, backend.table("members").size());
	}
}
