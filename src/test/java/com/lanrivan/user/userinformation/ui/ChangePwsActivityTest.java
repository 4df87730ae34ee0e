/*
 * Checks a password change over SMS. A code is requested for the phone number; a wrong code must
 * end in the failure toast and the code stored by the backend in the success toast. Logging in
 * with the new password must then start MainActivity. change() builds a fresh ChangePwsActivity
 * for each attempt, fills in the phone number, the code and "654321", and taps confirm.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.EditText;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.LoginActivity;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;

/** Job 3: change the password with an SMS code, then log in with the new one; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwsActivityTest {

	private static final String TEL = "13800000001";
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

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void change(String code) throws Exception {
		ChangePwsActivity pws = Robolectric.buildActivity(ChangePwsActivity.class).setup().get();
		fill(pws, R.id.phonenum, TEL);
		fill(pws, R.id.confirm_num, code);
		fill(pws, R.id.pwd, "654321");
		pws.findViewById(R.id.confirm_lin).performClick();
	}

	@Test
	public void theNewPasswordLogsInAndAWrongCodeIsRefused() throws Exception {
		ChangePwsActivity pws = Robolectric.buildActivity(ChangePwsActivity.class).setup().get();
		fill(pws, R.id.phonenum, TEL);
		pws.findViewById(R.id.time_btn).performClick();
		// The code is generated on the backend, so the test waits until smsCodes holds an entry
		// for TEL and then reads it from there.
		Robo.waitFor("the code", new Callable<Boolean>() {
			public Boolean call() {
				return backend.smsCodes.containsKey(TEL);
			}
		});
		change("000000");
		Screens.waitForToast("很遗憾,密码修改失败");
		// The retry uses the code the backend issued, in a new screen built with the same phone
		// number and password.
		change(backend.smsCodes.get(TEL));
		Screens.waitForToast("密码修改成功");

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, R.id.et_userName, TEL);
		fill(login, R.id.et_pwd, "654321");
		login.findViewById(R.id.tv_login).performClick();
		// A successful login is observed only as the next started activity being MainActivity.
		Robo.waitFor("the main screen", new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.class.getName().equals(Screens.nextClass());
			}
		});
	}
}
