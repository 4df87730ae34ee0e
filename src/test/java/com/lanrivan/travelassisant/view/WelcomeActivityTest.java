/*
 * Starts the splash screen against a fresh backend, lets three seconds of main-looper time pass,
 * and checks where the splash went. It goes to Login on a first run or when the saved password no
 * longer works. Otherwise it goes to the main screen, logged in as the saved account, with the
 * area set from the location in the baidu.location property.
 */
package com.lanrivan.travelassisant.view;

import static com.lanrivan.travelassisant.view.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Backend;

import com.easemob.chat.EMChatManager;
import com.lanrivan.configs.Config;

/** Job 1: the splash, then Login on a first run, or the saved account's own login and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
	}

	@After
	public void close() {
		backend.stop();
		System.clearProperty("baidu.location");
		// Config holds the area in static fields, so these lines restore the 440300 defaults for
		// any later test.
		Config.areaCity = null;
		Config.areaId = "440300";
		Config.currentAreaId = 440300;
		Config.currentAreaName = "深圳";
	}

	private Intent launch() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advancing 3000 ms lets the splash's delayed step run before the next started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = next();
		assertTrue(welcome.isFinishing());
		return next;
	}

	private void saveAccount(String tel, String pwd) {
		Context app = RuntimeEnvironment.getApplication();
		// Both preference files are committed synchronously, so the splash sees the saved account:
		// isAccessed in gars, and the phone and password in usersecret.
		app.getSharedPreferences("gars", 0).edit().putBoolean("isAccessed", true).commit();
		app.getSharedPreferences("usersecret", 0).edit().putString("username", tel).putString("password", pwd).commit();
	}

	@Test
	public void theFirstRunOpensLogin() throws Exception {
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void aSavedAccountLogsInByItselfInTheLocatedCity() throws Exception {
		System.setProperty("baidu.location", "23.1291,113.2644,广州市,越秀区,广东省广州市越秀区");
		// User 1's chat account has the password 123456, the same as the saved one.
		EMChatManager.accounts.put("1", "123456");
		saveAccount("13800000001", "123456");
		Intent main = launch();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1", EMChatManager.getInstance().getCurrentUser());
		MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// The located city 广州市 must be shown as 广州, and the area id must move from the 440300
		// default to 440100.
		assertEquals("广州", ((TextView) shell.findViewById(R.id.tv_area)).getText().toString());
		assertEquals(440100, Config.currentAreaId);
	}

	@Test
	public void aSavedAccountThatNoLongerLogsInFallsBackToLogin() throws Exception {
		saveAccount("13800000001", "000000");
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}
}
