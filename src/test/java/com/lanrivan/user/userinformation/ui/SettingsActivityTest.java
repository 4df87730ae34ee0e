/*
 * Checks the settings screen as user 1. The first test sets the version row's codeVersion to 1 so
 * the version check reports the current version. It then checks that about starts its screen, and
 * that log out, confirmed in its dialog, starts the login screen and empties the usersecret
 * preferences. The second test checks feedback: an empty text is refused with a toast, while a
 * filled one finishes the screen and stores a row with the user's id.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.LoginActivity;
import com.lanrivan.travelassisant.view.R;

/** Job 4: the settings: version check, about, feedback and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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
	public void theVersionIsCurrentAboutOpensAndLogOutReturnsToLogin() throws Exception {
		// codeVersion is set to 1 so that the check finds no newer version and shows the
		// current-version toast.
		backend.table("versions").get(0).put("codeVersion", 1);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A stored username gives log out something to clear, so the empty check at the end tests
		// the clearing.
		settings.getSharedPreferences("usersecret", 0).edit().putString("username", "13800000001").commit();
		settings.findViewById(R.id.version_rela).performClick();
		Screens.waitForToast("已是最新版本");
		settings.findViewById(R.id.about_rela).performClick();
		assertEquals(AboutActivity.class.getName(), Screens.nextClass());

		settings.findViewById(R.id.exit_rela).performClick();
		// The exit tap only opens a confirm dialog; its sure button does the log out.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.nextClass());
		assertTrue(settings.getSharedPreferences("usersecret", 0).getAll().isEmpty());
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneIsRefused() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.feedback_rela).performClick();
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, Screens.next()).setup().get();
		// Submitting with the text still empty must be refused with a toast.
		feedback.findViewById(R.id.sumbit_tv).performClick();
		Screens.waitForToast("提交内容不能为空！");
		((EditText) feedback.findViewById(R.id.feed_et)).setText("希望多些亲子活动");
		feedback.findViewById(R.id.sumbit_tv).performClick();
		Robo.waitFor("the feedback", new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		// The finish happens with the success toast still the latest one.
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// The feedback row is found by its text, and its userId must be the logged-in user, 1.
		assertEquals(1, backend.find("feedbacks", "content", "希望多些亲子活动").getInt("userId"));
	}
}
