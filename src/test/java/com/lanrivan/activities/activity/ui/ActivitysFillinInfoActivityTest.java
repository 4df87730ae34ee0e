/*
 * Tests the sign-up form that activity 101's detail opens. The test loads the detail, waits for
 * its title and then 300 ms more for the form data, clicks part_lin and builds the form from the
 * started intent. collect gathers the form's inputs, and field finds a choice by its text. The
 * test checks that empty text fields are refused first and unanswered questions next. Once
 * everything is filled in, submitting stores the answers in the backend's "signups" table and
 * opens PartActivity.
 */
package com.lanrivan.activities.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;

import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The sign-up form of an activity with text fields and questions, opened by "我要参加" on its detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivitysFillinInfoActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setMyLocation(new LatLng(22.541, 114.056));
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * EditTexts and CompoundButtons are added as leaves; other ViewGroups are searched child by
	 * child, and any other view is skipped.
	 */
	private static void collect(View v, List<View> into) {
		if (v instanceof EditText || v instanceof CompoundButton) {
			into.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}

	/**
	 * Returns the first input whose text matches. It throws an AssertionError carrying the text,
	 * so a missing option fails the test by name.
	 */
	private static View field(List<View> fields, String text) {
		for (View v : fields) {
			if (((TextView) v).getText().toString().equals(text)) {
				return v;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void everyFieldAndQuestionIsNeededThenTheAnswersAreSent() throws Exception {
		final ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class,
				new Intent().putExtra("objectId", 101)).setup().get();
		Robo.waitFor("the detail", new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) detail.findViewById(R.id.tv_activity_title)).length() > 0;
			}
		});
		// As in the detail test, nothing marks the form data's arrival, so this only waits 300 ms.
		final long until = System.currentTimeMillis() + 300;
		Robo.waitFor("its form", new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
		detail.findViewById(R.id.part_lin).performClick();
		Robo.waitFor("the form", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(detail).peekNextStartedActivity() != null;
			}
		});
		final ActivitysFillinInfoActivity form = Robolectric.buildActivity(ActivitysFillinInfoActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		List<View> fields = new ArrayList<View>();
		collect(form.findViewById(R.id.ll_content), fields);
		// Two text fields plus five choice buttons, split 2 and 3 between the two questions.
		assertEquals(2 + 2 + 3, fields.size());

		// An empty form is refused with the text-field toast; once both texts are filled, the
		// question toast shows instead.
		form.findViewById(R.id.tv_submit).performClick();
		assertEquals("报名填写项填写不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) fields.get(0)).setText("小蓝");
		((EditText) fields.get(1)).setText("阿江 13800000002");
		form.findViewById(R.id.tv_submit).performClick();
		assertEquals("还有选项没选择！", ShadowToast.getTextOfLatestToast());

		// "否" answers one question, while "东线" and "全程" are both chosen for the other, which is
		// why that question sends two terms and the first sends only [{"id":2}].
		field(fields, "否").performClick();
		field(fields, "东线").performClick();
		field(fields, "全程").performClick();
		form.findViewById(R.id.tv_submit).performClick();
		Robo.waitFor("the joined page", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(form).peekNextStartedActivity() != null;
			}
		});
		Intent part = shadowOf(form).getNextStartedActivity();
		assertEquals(PartActivity.class.getName(), part.getComponent().getClassName());
		assertEquals(101, part.getIntExtra("activityId", 0));
		// The stored signup is looked up by user 1; it holds both text values and both answered
		// questions.
		JSONObject sent = backend.find("signups", "userId", 1);
		JSONArray texts = sent.getJSONArray("userTermValueList");
		assertEquals(2, texts.length());
		JSONArray answers = sent.getJSONArray("questionList");
		assertEquals(2, answers.length());
		assertEquals("[{\"id\":2}]", answers.getJSONObject(0).getJSONArray("questionTermList").toString());
		assertEquals(2, answers.getJSONObject(1).getJSONArray("questionTermList").length());
	}
}
