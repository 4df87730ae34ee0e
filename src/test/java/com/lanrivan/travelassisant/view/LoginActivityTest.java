/*
 * Opens the login screen against the local backend and checks a good login, a wrong password and
 * an empty password. logIn() fills both fields and presses the login button. next() polls the
 * application's started-activity queue until a screen starts and returns its intent.
 * waitForToast() polls until the latest toast has the given text, and both helpers are
 * package-visible so other tests can use them.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import backend.Backend;

import com.easemob.chat.EMChatManager;
import com.lanrivan.testing.Robo;

/** Job 2: log in with phone and password (login, then the chat login) and reach the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
	}

	/** The next screen the app starts, once it does. */
	static Intent next() throws Exception {
		// The one-element array lets the anonymous Callable hand back the intent it found; each
		// poll consumes any started intent, so the first one found is the one returned.
		final Intent[] next = new Intent[1];
		Robo.waitFor("the next screen", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	static void waitForToast(final String text) throws Exception {
		Robo.waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void logIn(LoginActivity login, String tel, String pwd) {
		((EditText) login.findViewById(R.id.et_userName)).setText(tel);
		((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
		login.findViewById(R.id.tv_login).performClick();
	}

	@Test
	public void phoneAndPasswordOpenTheMainScreenWithTheChatLoggedIn() throws Exception {
		logIn(login, "13800000001", "123456");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// The chat login must also be done, as user 1, by the time the main screen is started.
		assertEquals("1", EMChatManager.getInstance().getCurrentUser());
		// The password entered is kept in the usersecret preferences.
		assertEquals("123456", login.getSharedPreferences("usersecret", 0).getString("password", null));
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldGetsTheCodesMessage() throws Exception {
		logIn(login, "13800000001", "654321");
		waitForToast("密码或帐号错误,亲");
		logIn(login, "13800000001", "");
		// Read without waiting, so this toast must already be shown when the click returns.
		assertEquals("手机号码或密码不能为空", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt may have started a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
