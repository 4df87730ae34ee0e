/*
 * Checks the interest screen, which the main screen starts on first run with the extra first=1.
 * open() builds the screen from an intent and waits until the latest backend call is
 * queryHobbyInfo while the screen is still open. Picking cells 0 and 3 and saving must store
 * 100,103, for user 1. A second open without the extra must show those cells red and the others
 * black.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;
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
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;

/** Job 6: the main screen's first run asks for interests (queryHobbyInfo / insertHobbyInfo) and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// A location is set before the main screen is built, as in the mine tab test.
		MyApplication.setMyLocation(new LatLng(22.5431, 114.0579));
	}

	@After
	public void close() {
		backend.stop();
	}

	private PreferenceActivity open(Intent intent) throws Exception {
		final PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
		Robo.waitFor("queryHobbyInfo", new Callable<Boolean>() {
			public Boolean call() {
				// Checking the last call rather than any call makes the second open wait for its
				// own query, since after the save the last call is the insert.
				return !prefs.isFinishing() && backend.calls.size() > 0
						&& backend.calls.get(backend.calls.size() - 1).path.equals("queryHobbyInfo");
			}
		});
		return prefs;
	}

	private TextView item(PreferenceActivity prefs, int position) {
		GridView grid = (GridView) prefs.findViewById(R.id.gridview);
		// Grid children come in adapter order here, so the position is also the interest's index.
		return (TextView) grid.getChildAt(position).findViewById(R.id.item_tv);
	}

	@Test
	public void theFirstRunAsksForInterestsAndKeepsThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceActivity.class.getName(), intent.getComponent().getClassName());
		// The first extra of 1 marks the first-run start.
		assertEquals(1, intent.getIntExtra("first", 0));

		PreferenceActivity prefs = open(intent);
		GridView grid = (GridView) prefs.findViewById(R.id.gridview);
		// Cells 0 and 3 stand for hobby ids 100 and 103, as the stored string shows, each id
		// followed by a comma.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		prefs.findViewById(R.id.save_lin).performClick();
		Robo.waitFor("设置成功", new Callable<Boolean>() {
			public Boolean call() {
				return "设置成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("100,103,", backend.find("users", "userId", 1).getString("userHobby"));

		// opened again (from the mine tab), the kept interests come selected
		final PreferenceActivity again = open(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));
		Robo.waitFor("the kept interests", new Callable<Boolean>() {
			public Boolean call() {
				// Waits on cell 3, then checks cells 0 and 1 at once: red marks a kept interest,
				// black one that is not kept.
				return item(again, 3).getCurrentTextColor() == Colors.red;
			}
		});
		assertEquals(Colors.red, item(again, 0).getCurrentTextColor());
		assertEquals(Colors.black, item(again, 1).getCurrentTextColor());
	}
}
