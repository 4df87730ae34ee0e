/*
 * Tests ActivitiesDetailActivity opened as the activities list opens it, with objectId, from and
 * selectedPosition. Before each test a Backend is started, a location and user 1 are set, and the
 * test registers on EventBus to collect UpdatePageData broadcasts. open waits until the title is
 * shown and a queryQuestionList request is in backend.calls, then pauses 300 ms for the sign-up
 * form answer. next waits for and consumes the next started intent. The tests cover the shown
 * fields, pictures and intro, the wish toggle, comments, an ended activity, and the three routes
 * that joining takes.
 */
package com.lanrivan.activities.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;

import com.easemob.chat.EMGroupManager;
import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.activities.activity.price.PriceActivity;
import com.lanrivan.common.remark.RemarkActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

/** The activity detail as the activities list opens it (objectId, from, selectedPosition). */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesDetailActivityTest {

	private Backend backend;
	/**
	 * Kept in arrival order, so the first wish is index 0 and the un-wish is index 1.
	 */
	private final List<UpdatePageData> updates = new ArrayList<UpdatePageData>();

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setMyLocation(new LatLng(22.541, 114.056));
		MyApplication.setUserId(1);
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		backend.stop();
	}

	public void onEventMainThread(UpdatePageData update) {
		updates.add(update);
	}

	/** Opens the detail and lets both its answers (detail, sign-up form) arrive. */
	private ActivitiesDetailActivity open(final int objectId, final String name) throws Exception {
		Intent intent = new Intent().putExtra("objectId", objectId).putExtra("from", "ActivitiesFragment")
				.putExtra("selectedPosition", 1);
		final ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).setup().get();
		Robo.waitFor("the detail", new Callable<Boolean>() {
			public Boolean call() {
				// The title alone is not enough, because the form is loaded by a second request;
				// both must be seen.
				return text(detail, R.id.tv_activity_title).equals(name) && asked("queryQuestionList");
			}
		});
		// The form answer leaves nothing the test can poll, so open waits until 300 ms have
		// passed.
		final long until = System.currentTimeMillis() + 300;
		Robo.waitFor("the sign-up form", new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
		return detail;
	}

	private boolean asked(String path) {
		// Holds the backend's monitor while walking calls, the list the backend records incoming
		// requests in.
		synchronized (backend) {
			for (Backend.Call call : backend.calls) {
				if (call.path.equals(path)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(final Activity a) throws Exception {
		Robo.waitFor("the next screen", new Callable<Boolean>() {
			public Boolean call() {
				// Peeking does not consume the intent, so the loop can poll;
				// getNextStartedActivity then removes it.
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsTheActivityAndOpensItsPicturesAndIntro() throws Exception {
		ActivitiesDetailActivity detail = open(101, "梧桐山周末徒步");
		assertEquals("深圳市罗湖区梧桐山", text(detail, R.id.act_loc2));
		assertEquals("沿山脊走一圈，看深圳全景。", text(detail, R.id.tv_intro));
		// Activity 101 is free, so its price is hidden and the join button reads "参加".
		assertEquals(View.GONE, detail.findViewById(R.id.act_price).getVisibility());
		assertEquals("参加", text(detail, R.id.price_detail_tv));
		assertEquals("1", text(detail, R.id.iv_num_text2));
		assertEquals("风景", text(detail, R.id.label1_tv));
		assertEquals("80%", text(detail, R.id.progress1_tv));
		assertEquals(2, ((android.widget.AdapterView<?>) detail.findViewById(R.id.viewPager)).getAdapter().getCount());

		detail.findViewById(R.id.photo).performClick();
		// The photo click starts ImageActivity, which is built from that intent and polled until
		// its count shows "1".
		final ImageActivity images = Robolectric.buildActivity(ImageActivity.class, next(detail)).setup().get();
		Robo.waitFor("the picture count", new Callable<Boolean>() {
			public Boolean call() {
				return text(images, R.id.activity_image_count).equals("1");
			}
		});

		detail.findViewById(R.id.act_detail_rela).performClick();
		ActivitiesIntroActivity intro = Robolectric.buildActivity(ActivitiesIntroActivity.class, next(detail)).setup().get();
		final WebView web = (WebView) intro.findViewById(R.id.webview);
		// The intro is loaded into the WebView with loadDataWithBaseURL, so the test waits for
		// that call and checks the HTML it received.
		Robo.waitFor("the intro page", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadDataWithBaseURL() != null;
			}
		});
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("沿山脊走一圈"));
	}

	@Test
	public void wantTogglesAndTellsTheList() throws Exception {
		ActivitiesDetailActivity detail = open(102, "南山亲子手工课");
		// The first click wishes: it toasts, broadcasts field id 3 at position 1 (the
		// selectedPosition extra) and raises wishCount from 8 to 9.
		detail.findViewById(R.id.want_tv).performClick();
		Robo.waitFor("the wish", new Callable<Boolean>() {
			public Boolean call() {
				return updates.size() == 1;
			}
		});
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, updates.get(0).getFieldId());
		assertEquals(1, updates.get(0).getPosition());
		assertEquals(9, backend.find("activities", "objectId", 102).getInt("wishCount"));

		// The second click un-wishes: field id 5, wishCount back to 8, and the "wishes" row is
		// deleted.
		detail.findViewById(R.id.want_tv).performClick();
		Robo.waitFor("the un-wish", new Callable<Boolean>() {
			public Boolean call() {
				return updates.size() == 2;
			}
		});
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(5, updates.get(1).getFieldId());
		assertEquals(8, backend.find("activities", "objectId", 102).getInt("wishCount"));
		assertNull(backend.find("wishes", "objectId", 102));
	}

	@Test
	public void aCommentWithItsTagShowsOnTheDetail() throws Exception {
		ActivitiesDetailActivity detail = open(103, "福田夜跑");
		detail.findViewById(R.id.comm_rela).performClick();
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, next(detail)).setup().get();
		GridView tags = (GridView) remark.findViewById(R.id.activity_remark_gv);
		// populateItems lays out the tag grid so that getChildAt(3) exists; the tag at position 3
		// is picked.
		shadowOf(tags).populateItems();
		tags.performItemClick(tags.getChildAt(3), 3, 0);
		((EditText) remark.findViewById(R.id.activity_remark_et)).setText("跑得很开心");
		remark.findViewById(R.id.save_lin).performClick();
		Robo.waitFor("the comment", new Callable<Boolean>() {
			public Boolean call() {
				return "评论成功,亲".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// Reopening reloads the detail; the single comment now makes its tag "运动" the top label at
		// 100%.
		detail = open(103, "福田夜跑");
		ListView comments = (ListView) detail.findViewById(R.id.commentlv);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("跑得很开心", ((CommentBean) comments.getAdapter().getItem(0)).getComComment());
		assertEquals("运动", text(detail, R.id.label1_tv));
		assertEquals("100%", text(detail, R.id.progress1_tv));
	}

	@Test
	public void anEndedActivityCannotBeJoined() throws Exception {
		ActivitiesDetailActivity detail = open(104, "深圳湾观鸟");
		assertEquals("已结束", text(detail, R.id.price_detail_tv));
		// The refusal happens without a request, so the toast and the absence of a started
		// activity are checked at once.
		detail.findViewById(R.id.part_lin).performClick();
		assertEquals("活动已结束，不能参加", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void joiningGoesToTheFormTheFreePageOrTheTickets() throws Exception {
		// Activity 101 has a form, so joining opens ActivitysFillinInfoActivity with the terms
		// passed as a non-empty byte array.
		ActivitiesDetailActivity detail = open(101, "梧桐山周末徒步");
		detail.findViewById(R.id.part_lin).performClick();
		Intent form = next(detail);
		assertEquals(ActivitysFillinInfoActivity.class.getName(), form.getComponent().getClassName());
		assertTrue(form.getByteArrayExtra("userTermList").length > 0);

		// A real chat group is created and its id stored on activity 105, so the detail passes
		// that id on to PartActivity.
		String group = EMGroupManager.getInstance().createPublicGroup("越秀山城市漫步", "105", new String[0], false, 200)
				.getGroupId();
		backend.find("activities", "objectId", 105).put("groupId", group);
		detail = open(105, "越秀山城市漫步");
		detail.findViewById(R.id.part_lin).performClick();
		Intent part = next(detail);
		assertEquals(PartActivity.class.getName(), part.getComponent().getClassName());
		assertEquals(105, part.getIntExtra("activityId", 0));
		assertEquals(group, part.getStringExtra("groupId"));

		// Activity 102 is paid, so joining opens PriceActivity; the group id handed to it is also
		// written to the activity row, which the test waits for.
		detail = open(102, "南山亲子手工课");
		detail.findViewById(R.id.part_lin).performClick();
		Intent price = next(detail);
		assertEquals(PriceActivity.class.getName(), price.getComponent().getClassName());
		assertEquals(102, price.getIntExtra("activityId", 0));
		final String made = price.getStringExtra("groupId");
		Robo.waitFor("the new group on the activity", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return made.equals(backend.find("activities", "objectId", 102).getString("groupId"));
			}
		});
	}
}
