/*
 * Drives each third-party sign-in button on the login screen through the screen it opens and on to
 * the main screen. It then checks the backend's user row for the signed-in chat user. Each test
 * gets a fresh backend and login screen, and signIn picks the account through the oauth.account
 * system property.
 */
package com.lanrivan.travelassisant.view;

import static com.lanrivan.travelassisant.view.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;

import com.easemob.chat.EMChatManager;
import com.lanrivan.travelassisant.view.wxapi.WXEntryActivity;

/** Job 5: WeChat, QQ and Weibo sign-in from Login, through oauthlogin to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OAuthLoginTest {

	private Backend backend;
	private LoginActivity login;

	@Before
	public void open() throws Exception {
		backend = Backend.start();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void close() {
		backend.stop();
		// System properties are JVM-wide, so leaving this one set would carry one test's account
		// into the next test.
		System.clearProperty("oauth.account");
	}

	/** Signs in as the account through the button; the screen it opens leads to the main screen. */
	private JSONObject signIn(String account, int button, Class<? extends Activity> screen) throws Exception {
		System.setProperty("oauth.account", account);
		login.findViewById(button).performClick();
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(screen, intent).setup();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// The row is looked up by the chat manager's current user, so the nickname check proves
		// that the account named in the property is the one now logged in.
		JSONObject user = backend.find("users", "userId", EMChatManager.getInstance().getCurrentUser());
		assertEquals(account, user.getString("userNickName"));
		return user;
	}

	@Test
	public void weChat() throws Exception {
		assertEquals("wx_ann", signIn("ann", R.id.iv_wechat, WXEntryActivity.class).getString("wxOpenId"));
	}

	@Test
	public void qqTwiceIsOneUser() throws Exception {
		// With n users before, two sign-ins as bob must leave n + 1 rows, and the second sign-in
		// must reuse the first one's userId rather than add a row.
		int users = backend.table("users").size();
		JSONObject first = signIn("bob", R.id.iv_qq, QQLoginActivity.class);
		assertEquals(first.getInt("userId"), signIn("bob", R.id.iv_qq, QQLoginActivity.class).getInt("userId"));
		assertEquals(users + 1, backend.table("users").size());
	}

	@Test
	public void weibo() throws Exception {
		signIn("cat", R.id.iv_weibo, WeiBoLoginActivity.class);
	}
}
