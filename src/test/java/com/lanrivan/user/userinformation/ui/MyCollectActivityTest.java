/*
 * Walks the likes screen's three pager pages as user 1: liked activities, liked spots and followed
 * sponsors, built from the wish and follow rows seeded here. Each page's view is found by its
 * FragmentPagerAdapter tag through Screens.page, and row counts include the list header, so two
 * rows mean one item. A swipe delete must shrink both the list and the backend table. The second
 * test seeds nothing and waits for the first page's empty prompt.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;

/** Job 5: the liked activities, spots and followed sponsors; a row opens its detail, the swipe menu removes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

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

	@Test
	public void theLikesOpenTheirDetailsAndAreRemovedBySwipe() throws Exception {
		// objectType 11 lands on the activity page and 1 on the spot page; the follow of user 2
		// with type 13 is the sponsor row.
		backend.table("wishes").add(new JSONObject("{userId:1,objectId:101,objectType:'11',createDate:1}"));
		backend.table("wishes").add(new JSONObject("{userId:1,objectId:201,objectType:'1',createDate:1}"));
		backend.table("follows").add(new JSONObject("{userId:1,objectId:2,objectType:'13'}"));
		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		// Idling lets the pager create its fragments before Screens.page looks them up by tag.
		Screens.idle();

		ListView acts = (ListView) Screens.page(collect, R.id.viewPager, 0).findViewById(R.id.listview);
		Screens.waitForRows(acts, 2);
		assertEquals("梧桐山周末徒步", ((TextView) acts.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
		acts.performItemClick(acts.getChildAt(1), 1, 0);
		Intent detail = Screens.next();
		assertEquals(ActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("objectId", 0));
		Screens.swipeMenu(acts, 1, 1);
		Screens.waitForToast("取消成功！");
		Screens.waitForRows(acts, 1);
		// Removing the liked activity leaves only the spot wish, hence one wishes row.
		assertEquals(1, backend.table("wishes").size());

		ListView spots = (ListView) Screens.page(collect, R.id.viewPager, 1).findViewById(R.id.listview);
		Screens.waitForRows(spots, 2);
		spots.performItemClick(spots.getChildAt(1), 1, 0);
		assertEquals(SenicInfoActivity.class.getName(), Screens.nextClass());

		// The sponsor tab moves the pager to page 2; idling lets that page's fragment be created.
		collect.findViewById(R.id.tv_sponsor).performClick();
		Screens.idle();
		// The sponsor page's list id is listView, unlike listview on the first two pages.
		ListView sponsors = (ListView) Screens.page(collect, R.id.viewPager, 2).findViewById(R.id.listView);
		Screens.waitForRows(sponsors, 2);
		assertEquals("蓝江户外", ((TextView) sponsors.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
		Screens.swipeMenu(sponsors, 1, 1);
		Screens.waitForRows(sponsors, 1);
		// The swipe delete on the sponsor row must empty the follows table.
		assertEquals(0, backend.table("follows").size());

		// back to the first page and again to the last: each page's list is made again
		collect.findViewById(R.id.tv_activity).performClick();
		Screens.idle();
		// After the removals each page must show only its header.
		Screens.waitForRows((ListView) Screens.page(collect, R.id.viewPager, 0).findViewById(R.id.listview), 1);
		collect.findViewById(R.id.tv_sponsor).performClick();
		Screens.idle();
		Screens.waitForRows((ListView) Screens.page(collect, R.id.viewPager, 2).findViewById(R.id.listView), 1);
	}

	@Test
	public void withoutLikesThePromptShows() throws Exception {
		final MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		Robo.waitFor("the prompt", new Callable<Boolean>() {
			public Boolean call() {
				View prompt = Screens.page(collect, R.id.viewPager, 0).findViewById(R.id.prompt_title);
				// The page may not exist yet, hence the null check; the prompt counts as shown
				// when its parent is visible.
				return prompt != null && ((View) prompt.getParent()).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(collect.getString(R.string.wish_act_title),
				((TextView) Screens.page(collect, R.id.viewPager, 0).findViewById(R.id.prompt_title)).getText().toString());
	}
}
