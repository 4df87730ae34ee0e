/*
 * Registers a phone that has no account, using the SMS code the backend recorded, then logs in
 * with it. A phone that already has an account is refused a code. Each test reaches the register
 * screen through the login screen's link.
 */
package com.lanrivan.travelassisant.view;

import static com.lanrivan.travelassisant.view.LoginActivityTest.logIn;
import static com.lanrivan.travelassisant.view.LoginActivityTest.next;
import static com.lanrivan.travelassisant.view.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import backend.Backend;

/** Job 3: register with an SMS code (sendSms isExist=0, insertUserInfo), then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private Backend backend;
	private RegisterActivity register;

	@Before
	public void open() throws Exception {
		backend = Backend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		register = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
	}

	@After
	public void close() {
		backend.stop();
	}

	private void getCode(String tel) {
		((EditText) register.findViewById(R.id.et_userName)).setText(tel);
		// et_userName takes the phone number that the code request is checked against.
		register.findViewById(R.id.tv_get_code).performClick();
	}

	@Test
	public void aNewPhoneRegistersWithTheSmsCodeAndLogsIn() throws Exception {
		getCode("13900000009");
		waitForToast("验证码发送成功");
		((EditText) register.findViewById(R.id.et_code)).setText(backend.smsCodes.get("13900000009"));
		((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
		// The code and password set above are submitted; the code is the one the backend stored
		// for this phone.
		register.findViewById(R.id.tv_register).performClick();
		waitForToast("恭喜你注册成功");
		// A successful registration also closes the register screen, so the login below uses a
		// fresh screen.
		assertTrue(register.isFinishing());

		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000009", "abc123");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aRegisteredPhoneIsRefused() throws Exception {
		getCode("13800000001");
		// 13800000001 already belongs to user 1, the account the welcome test logs in with.
		waitForToast("用户已存在,验证码发送失败");
	}
}
