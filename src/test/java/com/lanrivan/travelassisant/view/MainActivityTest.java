/*
 * Starts MainActivity for user 1 at a Shenzhen location with the first-run flag cleared. It checks
 * the tabs, the city picker, the add menu, the version dot, the back-key exit and a card swipe
 * against the local backend. waitForCall searches the backend's recorded calls for a path,
 * optionally with one parameter value. click presses a view and advances the main looper by 500
 * ms. Teardown puts the static Config area fields back to Shenzhen, because the city picker test
 * changes them and they outlive a single test.
 */
package com.lanrivan.travelassisant.view;

import static com.lanrivan.travelassisant.view.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.interaction.ReleaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.user.recommend.DialogCity;
import com.lanrivan.user.recommend.cardview.CardItemView;
import com.lanrivan.user.recommend.cardview.CardSlidePanel;
import com.lanrivan.user.userinformation.ui.AddActivitysActivity;
import com.lanrivan.user.userinformation.ui.SignOnActivity;

/** Job 7: the main screen's four tabs, the city picker, the add menu, the version dot and back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Backend backend;
	private MainActivity main;

	@Before
	public void open() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		MyApplication.setMyLocation(new LatLng(22.5431, 114.0579));
		// Stores first=false in the "first" preferences before the activity is built, so it starts
		// as on a repeat launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", 0).edit().putBoolean("first", false).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void close() {
		backend.stop();
		Config.areaId = "440300";
		Config.currentAreaId = 440300;
		Config.currentAreaName = "深圳";
	}

	private void waitForCall(final String path, final String key, final String value) throws Exception {
		Robo.waitFor(path + " " + key + "=" + value, new Callable<Boolean>() {
			public Boolean call() {
				// Iterates under the backend's lock so the calls list is not changed during the
				// loop.
				synchronized (backend) {
					for (Backend.Call c : backend.calls) {
						// A null key matches any call to the path; otherwise the call's parameter
						// must equal the value, e.g. areaId=440300.
						if (c.path.equals(path) && (key == null || value.equals(c.get(key)))) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Advances the looper clock 500 ms so delayed work posted by the click gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void theFourTabsSwitchAndLoadTheirFirstContent() throws Exception {
		waitForCall("queryRecommendList", "areaId", "440300");
		// Tab 1 comes last, so every tab, the starting one included, is checked for turning red
		// after its own click.
		int[] tabs = { R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4, R.id.rl_tab1 };
		int[] texts = { R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab1 };
		for (int i = 0; i < 4; i++) {
			click(tabs[i]);
			assertEquals(Colors.red, ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
		}
		// Each tab's first request is awaited after the loop, so the requests may arrive in any
		// order.
		waitForCall("queryActivityList", "areaId", "440300");
		waitForCall("querySquare", null, null);
		waitForCall("queryByUserId", null, null);
	}

	@Test
	public void theCityPickerChangesTheAreaTheListsUse() throws Exception {
		click(R.id.rl_tab2);
		waitForCall("queryActivityList", "areaId", "440300");
		click(R.id.ll_area);
		DialogCity dialog = (DialogCity) ShadowDialog.getLatestDialog();
		ListView cities = (ListView) dialog.findViewById(R.id.lv_area);
		// Row 1 of the city list is 广州; choosing it sets area 440100, and both lists are then
		// asked again for that area.
		cities.performItemClick(null, 1, 1);
		assertEquals("广州", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
		assertEquals(440100, Config.currentAreaId);
		waitForCall("queryRecommendList", "areaId", "440100");
		waitForCall("queryActivityList", "areaId", "440100");
	}

	@Test
	public void theAddMenuAndTheAddButtonOpenTheirScreens() throws Exception {
		click(R.id.iv_add_show);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_add1).getVisibility());
		click(R.id.iv_registration);
		assertEquals(SignOnActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.rl_tab3);
		// The same add button opens different screens on tabs 3 and 4.
		click(R.id.iv_add_button);
		assertEquals(ReleaseActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.rl_tab4);
		click(R.id.iv_add_button);
		assertEquals(AddActivitysActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aNewerVersionShowsTheDotAndBackTwiceExits() throws Exception {
		Robo.waitFor("the version dot", new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.dot_view).getVisibility() == View.VISIBLE;
			}
		});
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a warning toast; a second press right after finishes the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aCardSwipedRightIsWantedTheScreenStaysAndItsButtonsShowAboveTheTabs() throws Exception {
		final CardSlidePanel panel = (CardSlidePanel) main.findViewById(R.id.image_slide_panel);
		Robo.waitFor("the first cards", new Callable<Boolean>() {
			public Boolean call() {
				return panel.getChildCount() > 0;
			}
		});
		// Gives the panel 500 ms to lay out and settle its cards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The last child is the top card; its data is kept to look up the wish the swipe should
		// store.
		final ViewSpot card = ((CardItemView) panel.getChildAt(panel.getChildCount() - 1)).getData();
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		View window = main.getWindow().getDecorView();
		// Starts a quarter of the panel's width in and 100 px below its top, then drags half the
		// width to the right, e.g. on a 480-px panel from at[0]+120 to at[0]+360.
		float x = at[0] + panel.getWidth() / 4, y = at[1] + 100;
		long t = SystemClock.uptimeMillis();
		// The events go through the window's decor view so they reach the panel the way a real
		// touch would.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + panel.getWidth() / 2, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + panel.getWidth() / 2, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Robo.waitFor("the want", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (backend) {
					return backend.find("wishes", "objectId", card.getObjectId()) != null;
				}
			}
		});
		// A right swipe stores a wish but must not close the screen.
		assertFalse(main.isFinishing());

		int[] want = new int[2], tabs = new int[2], name = new int[2];
		View button = main.findViewById(R.id.want), top = panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.name_tv);
		button.getLocationInWindow(want);
		main.findViewById(R.id.ll_tabs).getLocationInWindow(tabs);
		top.getLocationInWindow(name);
		// The want button must start at or below the bottom of the top card's name and end at or
		// above the top of the tab bar, and the name must have a nonzero height.
		assertTrue(top.getHeight() > 0 && want[1] >= name[1] + top.getHeight() && want[1] + button.getHeight() <= tabs[1]);
	}
}
