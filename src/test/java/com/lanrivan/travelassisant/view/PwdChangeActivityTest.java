/*
 * Runs the forgotten-password path end to end against a fresh backend. It requests an SMS code for
 * a known phone, enters the code the backend recorded and sets a new password, then returns to
 * login and logs in with it. A second test checks that a phone with no account gets no code.
 */
package com.lanrivan.travelassisant.view;

import static com.lanrivan.travelassisant.view.LoginActivityTest.logIn;
import static com.lanrivan.travelassisant.view.LoginActivityTest.next;
import static com.lanrivan.travelassisant.view.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.easemob.chat.EMChatManager;

/** Job 4: forgot password from Login's link (sendSms isExist=1, updateUserPwd), then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class PwdChangeActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
	}

	@After
	public void close() {
		backend.stop();
	}

	@Test
	public void theSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
		// user 2 has logged in before: the chat account holds the old password
		EMChatManager.accounts.put("2", "123456");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_update_pwd).performClick();
		// The change screen is built with the intent the login link started, the same way the app
		// opens it.
		PwdChangeActivity change = Robolectric.buildActivity(PwdChangeActivity.class, next()).setup().get();
		((EditText) change.findViewById(R.id.phonenum)).setText("13800000002");
		change.findViewById(R.id.getPwdChangeCode).performClick();
		waitForToast("验证码发送成功");
		((EditText) change.findViewById(R.id.confirmnum)).setText(backend.smsCodes.get("13800000002"));
		// The code typed above is read from the backend's record of sent codes for this phone, so
		// the screen receives exactly what was sent.
		change.findViewById(R.id.ComfirmedPassword).performClick();
		// The new-password fields must be visible once the code is confirmed.
		assertEquals(View.VISIBLE, change.findViewById(R.id.password_ll).getVisibility());
		((EditText) change.findViewById(R.id.pwd_tv2)).setText("654321");
		change.findViewById(R.id.PasswordCommit).performClick();
		waitForToast("密码修改成功");
		Intent back = next();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

		// The login screen is built from the intent the change screen started and is given the
		// phone and the new password.
		logIn(Robolectric.buildActivity(LoginActivity.class, back).setup().get(), "13800000002", "654321");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// the chat password was reset on the server (changeHXPwd), without a "failed" message
		assertEquals("654321", EMChatManager.accounts.get("2"));
		assertNotEquals("登录失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownPhoneGetsNoCode() throws Exception {
		// The screen is built without an intent and checked on its own; 13900000008 has no account
		// in the backend.
		PwdChangeActivity change = Robolectric.buildActivity(PwdChangeActivity.class).setup().get();
		((EditText) change.findViewById(R.id.phonenum)).setText("13900000008");
		change.findViewById(R.id.getPwdChangeCode).performClick();
		waitForToast("号码不存在,验证码发送失败");
	}
}
