/*
 * Seeds user 2 following user 1 and checks the fans list as user 1: one fan row below the header,
 * whose tap starts the unit screen with the fan's userId 2.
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
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;

/** Job 7: the user's fans (who follow the user); a fan opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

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
	public void aFanShowsAndOpensItsPage() throws Exception {
		// objectType 16 with objectId 1 makes user 1 the one followed, so user 2 shows as a fan.
		backend.table("follows").add(new JSONObject("{userId:2,objectId:1,objectType:'16'}"));
		MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
		ListView list = (ListView) fans.findViewById(R.id.listView);
		// Two counts the header plus the single fan.
		Screens.waitForRows(list, 2);
		assertEquals("阿江", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent unit = Screens.next();
		assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
		// The unit screen must open on the fan, user 2, not on the logged-in user.
		assertEquals(2, unit.getIntExtra("userId", 0));
	}
}
