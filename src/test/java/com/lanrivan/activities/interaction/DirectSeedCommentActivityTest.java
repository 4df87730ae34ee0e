/*
 * Checks the comment screen of a square post, reached the way a user reaches it.
 * DirectSeedFragmentTest's helpers open the square and tap the comment button of the second post,
 * and the intent that tap started builds DirectSeedCommentActivity. The test waits for the
 * existing comments, then sends a blank comment, a real one and a repeat. After each, it checks
 * the recorded calls, the list, the toasts and the comments table.
 */
package com.lanrivan.activities.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

@RunWith(RobolectricTestRunner.class)
public class DirectSeedCommentActivityTest {

	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(2);
		MyApplication.setMyLocation(new LatLng(22.54, 114.06));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Builds row 0 fresh with a null convertView and reads its comment3 text.
	 */
	private static String firstComment(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.comment3)).getText().toString();
	}

	@Test
	public void commentsOfAPostShowAndANewOneIsAddedOnce() throws Exception {
		DirectSeedFragment square = DirectSeedFragmentTest.square();
		// Row index 1 is tapped once two posts are loaded; the started intent is then drained from
		// the square's host activity.
		DirectSeedFragmentTest.row(DirectSeedFragmentTest.rows(square, 2), 1).findViewById(R.id.ll_comment).performClick();
		DirectSeedCommentActivity screen = Robolectric.buildActivity(DirectSeedCommentActivity.class,
				DirectSeedFragmentTest.started(square)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		Robo.waitFor("the comments", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals("真漂亮", firstComment(list));

		EditText text = (EditText) screen.findViewById(R.id.comment_et);
		text.setText("   ");
		// The check runs straight after the click: whitespace-only text must not produce any
		// insertComment call at all.
		screen.findViewById(R.id.sumbit_tv).performClick();
		synchronized (backend) {
			for (Backend.Call call : backend.calls) {
				assertFalse(call.path.equals("comment/insertComment"));
			}
		}

		text.setText("下次一起去");
		screen.findViewById(R.id.sumbit_tv).performClick();
		Robo.waitFor("the new comment", new Callable<Boolean>() {
			public Boolean call() {
				// A count of 2 means the one earlier comment plus the new one, which then shows at
				// position 0.
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("评论成功,亲", ShadowToast.getTextOfLatestToast());
		assertEquals("下次一起去", firstComment(list));

		text.setText("再说一次");
		screen.findViewById(R.id.sumbit_tv).performClick();
		Robo.waitFor("the answer", new Callable<Boolean>() {
			public Boolean call() {
				return "已经评论过了,亲".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The repeat is refused with a toast, and nothing with that text is stored.
		assertNull(backend.find("comments", "comComment", "再说一次"));
	}
}
