/*
 * Checks the mine tab inside the main screen as user 1. The test seeds one wish, two follow rows
 * and a two-id hobby string, then expects the tab's counters to show the figures derived from
 * them. It then taps each row and checks which screen it starts. The tab's view is found by
 * scanning the support fragment manager's fragments for the MineFragment. Pending started intents
 * are drained first, so each tap's intent is the next one read.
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

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lanrivan.chat.ui.MssageListActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;

/** Job 1: the mine tab shows the user's figures from queryByUserId, and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// the start screen's location fix, which the main screen reads
		BDLocation here = BDLocation.fromSetting();
		MyApplication.setMyLocation(new LatLng(here.getLatitude(), here.getLongitude()));
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void theTabShowsTheUsersFiguresAndOpensItsScreens() throws Exception {
		// Likes count user 1's wish and user 1's follow (2), fans count user 2's follow of user 1
		// (1), and the hobby string's two ids give the preference count 2.
		backend.table("wishes").add(new JSONObject("{userId:1,objectId:101,objectType:'11'}"));
		backend.table("follows").add(new JSONObject("{userId:1,objectId:2,objectType:'13'}"));
		backend.table("follows").add(new JSONObject("{userId:2,objectId:1,objectType:'16'}"));
		backend.find("users", "userId", 1).put("userHobby", "100,103,");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_tab4).performClick();
		View tab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Only the MineFragment's view is kept; other fragments leave tab as it was.
			tab = f instanceof MineFragment ? f.getView() : tab;
		}
		final View mine = tab;
		// The user's name is the sign that queryByUserId answered, so the counters are read after
		// it.
		Robo.waitFor("the user", new Callable<Boolean>() {
			public Boolean call() {
				return "小蓝".equals(text(mine, R.id.user_name));
			}
		});
		assertEquals("爱旅行", text(mine, R.id.tv_user_sign));
		assertEquals("2", text(mine, R.id.tv_like_count));
		assertEquals("1", text(mine, R.id.tv_fans_count));
		assertEquals("1", text(mine, R.id.tv_foot_count));
		assertEquals("2", text(mine, R.id.tv_preference_count));
		// the seeded newer version shows the dot
		assertEquals(View.VISIBLE, mine.findViewById(R.id.dot_view).getVisibility());

		// Drains intents started while the main screen set up, such as the first-run interest
		// screen, so each nextClass below reads only the tap's own intent.
		while (Screens.next() != null) {
		}
		// Pairs of a clickable view id and the screen class its tap must start.
		Object[][] rows = { { R.id.headpic, ChangeUserInfoActivity.class }, { R.id.tv_Sign, SignOnActivity.class },
				{ R.id.ll_like, MyCollectActivity.class }, { R.id.ll_fans, MyFansActivity.class },
				{ R.id.rl_msg, MssageListActivity.class }, { R.id.rl_setting, SettingsActivity.class },
				{ R.id.rl_foot, MyFootmarkActivity.class }, { R.id.rl_join_activity, JoinActivitysActivity.class },
				{ R.id.rl_activity, MyActivitysActivity.class }, { R.id.rl_hobby, PreferenceActivity.class } };
		for (Object[] row : rows) {
			mine.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), Screens.nextClass());
		}
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
