/*
 * Drives the sponsor screen opened with unitId 2, against a backend started fresh for each test
 * with user 1 signed in. The single test first waits for the sponsor name and the activities list.
 * It then follows the sponsor and checks both the shown count and the stored follow row. Last, it
 * posts a comment and finds it at the top of the comments list. The list helper walks the window's
 * view tree and picks a list by the class of its adapter.
 */
package com.lanrivan.activities.activity.unit.ui;

import static org.junit.Assert.assertEquals;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.activities.activity.ui.CommentActAdapter;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The sponsor page as the activity detail opens it (unitId): header, follow, its activities, comments. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		// Started before any activity is built, so the screen's first requests have a server to
		// reach; stop() shuts it down after each test.
		backend = Backend.start();
		// User 1 is the account the follow and the comment are made for.
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** The list of the page whose adapter is of that class. */
	private static ListView list(View v, Class<?> type) {
		// The search is depth-first. A ListView is judged by its adapter and not searched further,
		// so a non-matching list returns null and the caller moves on to the next sibling.
		if (v instanceof ListView) {
			Adapter a = ((ListView) v).getAdapter();
			// A list with header or footer views hands back a HeaderViewListAdapter, so the real
			// adapter is unwrapped before the class test; a null adapter fails isInstance.
			if (a instanceof HeaderViewListAdapter) {
				a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			}
			return type.isInstance(a) ? (ListView) v : null;
		}
		// The instanceof test in the loop condition lets plain views fall through to null without
		// a failed cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = list(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(UnitActivity unit, int id) {
		return ((TextView) unit.findViewById(id)).getText().toString();
	}

	@Test
	public void theSponsorItsActivitiesFollowAndComment() throws Exception {
		final UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, new Intent().putExtra("unitId", 2)).setup().get();
		// Loading is asynchronous, so this polls until both the sponsor name and the activities
		// list have appeared.
		Robo.waitFor("the sponsor and its activities", new Callable<Boolean>() {
			public Boolean call() {
				return text(unit, R.id.unit_name_tv).equals("蓝江户外")
						&& list(unit.getWindow().getDecorView(), UnitActivitiesFragmentAdapter.class) != null;
			}
		});
		// The count is 12 before the follow; the follow below must raise it to 13.
		assertEquals("12", text(unit, R.id.love_tv));
		// The count comes from ListView.getAdapter(), so any header row the list wraps is counted
		// along with the items.
		assertEquals(1 + 4, list(unit.getWindow().getDecorView(), UnitActivitiesFragmentAdapter.class).getAdapter().getCount());

		unit.findViewById(R.id.attention_tv).performClick();
		Robo.waitFor("the follow", new Callable<Boolean>() {
			public Boolean call() {
				return text(unit, R.id.love_tv).equals("13");
			}
		});
		// The follow row is looked up by the sponsor's id, 2, as the followed object.
		JSONObject follow = backend.find("follows", "objectId", 2);
		assertEquals("13", follow.getString("objectType"));

		((EditText) unit.findViewById(R.id.comment_et)).setText("活动组织得很好");
		unit.findViewById(R.id.sumbit_tv).performClick();
		// After submitting, the test waits for a list backed by CommentActAdapter to appear, and
		// only then reads the toast.
		Robo.waitFor("the comment in the comments page", new Callable<Boolean>() {
			public Boolean call() {
				return list(unit.getWindow().getDecorView(), CommentActAdapter.class) != null;
			}
		});
		assertEquals("评论成功,亲", ShadowToast.getTextOfLatestToast());
		ListView comments = list(unit.getWindow().getDecorView(), CommentActAdapter.class);
		// Item 0 holds the comment just sent, so a new comment is expected at the head of the
		// list.
		assertEquals("活动组织得很好", ((CommentBean) comments.getAdapter().getItem(0)).getComComment());
	}
}
