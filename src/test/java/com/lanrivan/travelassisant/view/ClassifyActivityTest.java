/*
 * Opens the classify list against the local backend and checks its rows, its sorting and its tag
 * filter. It also checks that a subject row leads to SubjectlActivity and that a spot row there
 * leads to the spot detail. waitForRows polls until the list's first rows carry the given names in
 * order. popup() returns the latest popup the application shadow recorded, which is the one the
 * sort and filter buttons open.
 */
package com.lanrivan.travelassisant.view;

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
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Backend;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;

/** The old classify list as the cards' switch button opens it: subjects and spots, sorted and filtered by tag. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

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

	/** Waits until the list's first rows are these names. */
	static void waitForRows(final ListView list, final String... names) throws Exception {
		Robo.waitFor(java.util.Arrays.toString(names), new Callable<Boolean>() {
			public Boolean call() {
				// A missing adapter or too few rows keeps the wait going rather than failing; rows
				// beyond the given names are not checked.
				if (list.getAdapter() == null || list.getAdapter().getCount() < names.length) {
					return false;
				}
				for (int i = 0; i < names.length; i++) {
					if (!names[i].equals(((ViewSpot) list.getAdapter().getItem(i)).getObjectName())) {
						return false;
					}
				}
				return true;
			}
		});
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aSubjectOpensItsSpots() throws Exception {
		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		ListView list = (ListView) classify.findViewById(R.id.tourist_content_lv);
		waitForRows(list, "深圳登高", "梧桐山");
		// Position 0 is the 深圳登高 subject, which starts the subject screen with SubjectId 801.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(classify).getNextStartedActivity();
		assertEquals(801, intent.getIntExtra("SubjectId", 0));
		SubjectlActivity subject = Robolectric.buildActivity(SubjectlActivity.class, intent).setup().get();
		assertEquals("专题-深圳登高", TouristDetailActivityTest.text(subject, R.id.subject_title_tv));
		ListView spots = (ListView) subject.findViewById(R.id.tourist_subject_content_lv);
		waitForRows(spots, "梧桐山", "莲花山公园");
		spots.performItemClick(null, 1, 1);
		assertEquals(TouristDetailActivity.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
		// The clicked spot's id, 203 for row 1, is read back from the travelassisant MyApplication
		// rather than from the intent.
		assertEquals(203, (int) com.lanrivan.travelassisant.MyApplication.getObjectId());
	}

	@Test
	public void theListIsSortedAndFilteredByTag() throws Exception {
		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		ListView list = (ListView) classify.findViewById(R.id.tourist_content_lv);
		waitForRows(list, "深圳登高");
		classify.findViewById(R.id.activity_classify_sort).performClick();
		// Sorting by grade puts 梧桐山 ahead of 深圳登高.
		popup().getContentView().findViewById(R.id.popup_item_grade).performClick();
		waitForRows(list, "梧桐山", "深圳登高");
		// Filter grid position 12 leaves exactly two rows, checked by the count below.
		classify.findViewById(R.id.activity_classify_filter).performClick();
		((GridView) popup().getContentView().findViewById(R.id.activity_filter_gv)).performItemClick(null, 12, 12);
		waitForRows(list, "梧桐山", "白云山");
		assertEquals(2, list.getAdapter().getCount());
		// Position 17 matches no spot, so the list falls back to all entries and a toast says so.
		classify.findViewById(R.id.activity_classify_filter).performClick();
		((GridView) popup().getContentView().findViewById(R.id.activity_filter_gv)).performItemClick(null, 17, 17);
		waitForRows(list, "深圳登高", "梧桐山", "世界之窗");
		assertEquals("没有合适的景点，将显示全部景点", ShadowToast.getTextOfLatestToast());
	}
}
