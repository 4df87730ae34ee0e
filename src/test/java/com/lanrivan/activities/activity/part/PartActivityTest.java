/*
 * Tests PartActivity, which joins the user to a free activity through the backend when it opens,
 * then shows the title, the join count and a grid of members. The test registers on the default
 * EventBus, and its two onEventMainThread handlers record what the screen broadcasts in events:
 * the field id of each UpdatePageData, and the "action" value of each map. Other tests cover
 * cancelling the join, an ended activity that is refused, and a join request that fails.
 */
package com.lanrivan.activities.activity.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

/** "报名成功": the join of a free activity (as its detail opens the screen), who joined, and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PartActivityTest {

	private Backend backend;
	/**
	 * Holds both Integer field ids and action strings, in the order they arrive.
	 */
	private final List<Object> events = new ArrayList<Object>();

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// Registering here and unregistering in stop keeps the default bus from delivering later
		// tests' events to an old test instance.
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		backend.stop();
	}

	/**
	 * EventBus finds these by their name and parameter type, so the name and the public modifier
	 * must stay.
	 */
	public void onEventMainThread(UpdatePageData update) {
		events.add(update.getFieldId());
	}

	public void onEventMainThread(Map<String, Object> map) {
		events.add(map.get("action"));
	}

	private PartActivity open(int activityId) {
		// groupId is "g" plus the id, so activity 105 gets "g105", which the chat intent is later
		// checked against.
		Intent intent = new Intent().putExtra("activityId", activityId).putExtra("groupId", "g" + activityId)
				.putExtra("objectName", "越秀山城市漫步").putExtra("from", "ActivitiesFragment").putExtra("selectedPosition", 1);
		return Robolectric.buildActivity(PartActivity.class, intent).setup().get();
	}

	@Test
	public void theJoinIsRecordedAndCanBeCancelled() throws Exception {
		final PartActivity part = open(105);
		final GridView grid = (GridView) part.findViewById(R.id.gridview);
		// The grid gets its adapter only once the member list has arrived.
		Robo.waitFor("who joined", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		assertEquals("越秀山城市漫步", ((TextView) part.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("12人参加", ((TextView) part.findViewById(R.id.part_in_tv)).getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, backend.find("members", "activityId", 105).getInt("userId"));
		// A join broadcasts both an UpdatePageData with field id 1 and the action "addAct".
		assertTrue(events.contains(1) && events.contains("addAct"));

		// The single member row belongs to user 1, and clicking it opens UnitActivity with unitId
		// 1.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent unit = shadowOf(part).getNextStartedActivity();
		assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
		assertEquals(1, unit.getIntExtra("unitId", 0));
		part.findViewById(R.id.chat_tv).performClick();
		Intent chat = shadowOf(part).getNextStartedActivity();
		assertEquals(JoinActDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("g105", chat.getStringExtra("groupId"));

		// rl_titleRight cancels the join; the "cancelAct" event marks its end, after which the
		// member row is gone and joinCount drops from 12 to 11.
		part.findViewById(R.id.rl_titleRight).performClick();
		Robo.waitFor("the cancel", new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("cancelAct");
			}
		});
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(backend.find("members", "activityId", 105));
		assertEquals(11, backend.find("activities", "objectId", 105).getInt("joinCount"));
	}

	@Test
	public void anEndedActivityIsNotJoined() throws Exception {
		// Activity 104 has ended, so the screen toasts and finishes without storing a member.
		final PartActivity part = open(104);
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return part.isFinishing();
			}
		});
		assertEquals("活动已结束，不能参加", ShadowToast.getTextOfLatestToast());
		assertNull(backend.find("members", "activityId", 104));
	}

	@Test
	public void aFailedJoinRequestSaysSoAndCloses() throws Exception {
		// Making insertJoinAc throw shows the network error toast and closes the screen.
		backend.on("insertJoinAc", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				throw new Exception("the server fails");
			}
		});
		final PartActivity part = open(105);
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return part.isFinishing();
			}
		});
		assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
