/*
 * Walks the old landing screen's buttons and popup menu, including a camera round trip with a
 * small test bitmap as the result. It then opens the display-only screens and fragments and checks
 * their fixed contents, toasts and close buttons. No backend is started in this class.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrivan.travelassisant.fragment.ClassifyFragment;
import com.lanrivan.travelassisant.fragment.FirstFragment;
import com.lanrivan.user.userinformation.ui.SettingsActivity;

/** The old landing screen's ways out, and the old screens that only show things. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	@Test
	public void theLandingOpensRemarkCameraPlanAndSettings() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// TripPlannerTest.click returns the intent the button started, so each check here is on
		// the screen a button opens.
		assertEquals(PlanSelectActivity.class.getName(), TripPlannerTest.click(home, R.id.fragment_home_goId).getComponent().getClassName());
		assertEquals("选择行程", Robolectric.buildActivity(PlanSelectActivity.class).setup().get().getTitle());
		assertEquals(SettingsActivity.class.getName(), TripPlannerTest.click(home, R.id.fragment_home_setting).getComponent().getClassName());
		home.findViewById(R.id.assisant).performClick();
		// The assisant button shows a popup window, and its list is reached through the latest
		// popup the application shadow recorded.
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.lv_popup_list);
		items.performItemClick(null, 0, 0);
		assertEquals(RemarkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Item 1 asks for a camera capture. receiveResult hands back an 8 by 8 bitmap under the
		// data extra, and the screen must then start the intent that CameraActivity is built with.
		items.performItemClick(null, 1, 1);
		Intent capture = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Intent share = shadowOf(home).getNextStartedActivity();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, share).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		// The camera screen's first content view is an ImageView, which must end up holding the
		// returned photo.
		assertNotNull(shown.getDrawable());
	}

	@Test
	public void theStaticScreensShowTheirTagsAndClose() throws Exception {
		FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
		assertEquals(ClassifyActivity.class.getName(), TripPlannerTest.click(function, R.id.project).getComponent().getClassName());
		// Item 1 of this screen's grid is clicked next and must show its tag in a toast.
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		((GridView) filter.findViewById(R.id.activity_filter_gv)).performItemClick(null, 1, 1);
		assertEquals("设计", ShadowToast.getTextOfLatestToast());
		PreferenceActivity preference = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		preference.findViewById(R.id.activity_preference_comfirm_tv).performClick();
		assertTrue(preference.isFinishing());
		UserMsgActivity user = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
		user.findViewById(R.id.activity_user_msg_finish).performClick();
		assertTrue(user.isFinishing());
	}

	@Test
	public void theTripFragmentsShowTheirHeaderAndOpenTheDetail() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// FirstFragment is a platform fragment, so it goes through getFragmentManager on a plain
		// Activity. ClassifyFragment below is a support fragment hosted by OldPlacesTest.host.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new FirstFragment()).commit();
		activity.getFragmentManager().executePendingTransactions();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fab__header_container)).getChildCount());
		ListView days = (ListView) activity.findViewById(R.id.fragment_first_lv);
		// The list has three day rows; each item is a Map whose item key holds the text, with the
		// city at position 1.
		assertEquals(3, days.getAdapter().getCount());
		assertEquals("深圳", ((java.util.Map<?, ?>) days.getAdapter().getItem(1)).get("item"));
		android.support.v4.app.FragmentActivity host = OldPlacesTest.host(new ClassifyFragment());
		assertEquals(TouristDetailActivity.class.getName(), TripPlannerTest.click(host, R.id.fragment_classify_rel).getComponent().getClassName());
	}
}
