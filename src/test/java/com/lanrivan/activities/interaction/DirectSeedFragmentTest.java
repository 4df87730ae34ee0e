/*
 * Tests the square, the post feed that DirectSeedFragment shows in MainActivity's third tab and
 * inside a joined activity's screen, against a backend started per test with user 2. The static
 * helpers open the square, wait for a given number of posts, build a post's row as the adapter
 * binds it, and collect the last screen the square started; DirectSeedCommentActivityTest reuses
 * them. pull drives the pull-to-refresh view with raw touch events in either direction. The tests
 * cover paging and refresh, the empty prompt, a joined activity's own posts, the praise and follow
 * rules, and where pictures and the author's head picture lead.
 */
package com.lanrivan.activities.interaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.ui.ImageActivity;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;

@RunWith(RobolectricTestRunner.class)
public class DirectSeedFragmentTest {

	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(2);
		MyApplication.setMyLocation(new LatLng(22.54, 114.06)); // the start's fix (WelcomeActivity)
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The square tab of the main screen (MainActivity gives it from "InteractionFragment"). */
	static DirectSeedFragment square() {
		// Stores false under "first" before MainActivity is built, with commit() so the value is
		// written before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", 0).edit().putBoolean("first", false).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab3).performClick();
		return in(main);
	}

	private static DirectSeedFragment in(FragmentActivity host) {
		// Running the main looper first lets the pending tab switch add its fragment; null means
		// no DirectSeedFragment is attached.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (f instanceof DirectSeedFragment) {
				return (DirectSeedFragment) f;
			}
		}
		return null;
	}

	/** The screen the square started last. */
	static Intent started(DirectSeedFragment square) {
		Intent last = null;
		// Drains the queue of started intents and keeps the last one; returns null if nothing was
		// started since the queue was last read.
		for (Intent i; (i = shadowOf(square.getActivity()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	static ListView rows(DirectSeedFragment square, final int count) throws Exception {
		final ListView list = (ListView) square.getView().findViewById(R.id.listview);
		Robo.waitFor(count + " posts", new Callable<Boolean>() {
			public Boolean call() {
				// Header views are left out, so count is the number of posts, and the wait ends
				// only on an exact match.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() == count;
			}
		});
		return list;
	}

	/** Post i as the user sees it. */
	static View row(ListView list, int i) {
		// i counts posts from 0 and is shifted past the headers; a null convertView gives a
		// freshly bound row.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its end (1) or top (-1) and pulls on past it. */
	private static void pull(ListView list, View view, int direction) {
		while (list.canScrollList(direction)) {
			list.scrollListBy(direction * list.getHeight());
		}
		// Direction 1 moves the finger 400 px up (pull for more), and -1 moves it 400 px down
		// (pull to refresh), both starting from y 300.
		float dy = -400 * direction;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}

	private void post(int id, long date) throws Exception {
		// Every added post is by user 1 and has no pictures; the tests' expected order rests on
		// createdDate.
		backend.table("posts").add(new JSONObject().put("id", id).put("userId", 1).put("objectId", 0).put("createdDate", date)
				.put("interaction", "第" + id + "条").put("pictureList", new JSONArray()));
	}

	@Test
	public void theSquareShowsPostsNewestFirstAndPullsForNewerAndMore() throws Exception {
		// Nine posts, ids 3 to 11, each 1 ms apart, so post 11 is the newest and heads the first
		// page of 10.
		for (int i = 3; i <= 11; i++) {
			post(i, 1700200000000L + i);
		}
		DirectSeedFragment square = square();
		ListView list = rows(square, 10);
		assertEquals("第11条", text(row(list, 0), R.id.tv_content));

		View puller = square.getView().findViewById(R.id.pullToRefreshView);
		pull(list, puller, 1);
		// After pulling for more, an 11th row appears: the oldest post, whose author, text, place,
		// two pictures and counts are checked.
		View oldest = row(rows(square, 11), 10);
		assertEquals("阿江", text(oldest, R.id.tv_userName));
		assertEquals("周末去了梧桐山，风景很好", text(oldest, R.id.tv_content));
		assertEquals("深圳市罗湖区梧桐山", text(oldest, R.id.tv_location));
		assertEquals(2, ((GridView) oldest.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals("1", text(oldest, R.id.tv_like_count));
		assertEquals("1", text(oldest, R.id.tv_comment_count));

		// A later createdDate puts post 12 at the top once the list is pulled down to refresh.
		post(12, 1700300000000L);
		pull(list, puller, -1);
		assertEquals("第12条", text(row(rows(square, 11), 0), R.id.tv_content));
	}

	@Test
	public void anEmptySquareAsksForAPost() throws Exception {
		// With the posts table empty, the prompt's parent is the view that turns visible.
		backend.table("posts").clear();
		final DirectSeedFragment square = square();
		final View prompt = square.getView().findViewById(R.id.prompt_click);
		Robo.waitFor("the prompt", new Callable<Boolean>() {
			public Boolean call() {
				return ((View) prompt.getParent()).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(square.getString(R.string.join_act_ds_title), text(square.getView(), R.id.prompt_title));
		prompt.performClick();
		assertEquals(ReleaseActivity.class.getName(),
				started(square).getComponent().getClassName());
	}

	@Test
	public void aJoinedActivityShowsItsOwnPosts() throws Exception {
		// Here the square is hosted by the joined-activity screen, opened for activity 101;
		// tapping rela3 shows its posts, and only one belongs to it.
		JoinActDetailActivity joined = Robolectric.buildActivity(JoinActDetailActivity.class,
				new Intent().putExtra("objectId", 101).putExtra("objectName", "梧桐山周末徒步")).setup().get();
		joined.findViewById(R.id.rela3).performClick();
		View only = row(rows(in(joined), 1), 0);
		assertEquals("活动现场人很多", text(only, R.id.tv_content));
	}

	@Test
	public void aPostIsPraisedOnceAndItsAuthorFollowed() throws Exception {
		ListView list = rows(square(), 2);
		// Row 1 is a post by the signed-in user 2. Its praise count rises to 2, the second tap's
		// toast is checked without waiting, and following the post is refused as following
		// oneself.
		row(list, 1).findViewById(R.id.ll_like).performClick();
		final ListView l = list;
		Robo.waitFor("the praise", new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(row(l, 1), R.id.tv_like_count));
			}
		});
		row(list, 1).findViewById(R.id.ll_like).performClick();
		assertEquals("你已经点过赞了", ShadowToast.getTextOfLatestToast());

		row(list, 1).findViewById(R.id.tv_follow).performClick();
		assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
		// Row 0's author is user 1, so the follow row stored for user 2 points at objectId 1 with
		// objectType 16.
		row(list, 0).findViewById(R.id.tv_follow).performClick();
		Robo.waitFor("the follow", new Callable<Boolean>() {
			public Boolean call() {
				return "已关注".equals(text(row(l, 0), R.id.tv_follow));
			}
		});
		JSONObject follow = backend.find("follows", "userId", 2);
		assertEquals(1, follow.getInt("objectId"));
		assertEquals("16", follow.getString("objectType"));
	}

	@Test
	public void picturesOpenInThePagerAndTheAuthorInTheSponsorPage() throws Exception {
		DirectSeedFragment square = square();
		View post = row(rows(square, 2), 1);
		GridView pictures = (GridView) post.findViewById(R.id.gridView);
		// Tapping picture 1 passes the post's whole picture list, two entries, to ImageActivity.
		pictures.performItemClick(null, 1, 1);
		Intent pager = started(square);
		assertEquals(ImageActivity.class.getName(), pager.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<PictureBean> shown = (List<PictureBean>) pager.getSerializableExtra("picdata");
		assertEquals(2, shown.size());

		// Tapping the head picture opens the sponsor page with unitId 2.
		post.findViewById(R.id.headpic).performClick();
		Intent page = started(square);
		assertEquals(UnitActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(2, page.getIntExtra("unitId", 0));
	}
}
