/*
 * Submits comments on activity 101 through the remark screen against a local Backend and checks
 * the server's answers by their toasts. remark builds the screen as the detail would, ticks the
 * given tag tiles, sets the stars and text, clears the last toast, presses save, and waits for a
 * new toast. The tests check the stored rating and tags, a refused second comment by the same
 * user, and a refused comment containing an emoji.
 */
package com.lanrivan.common.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** Comment and rate an activity, as its detail opens the screen: tags, half stars, the server's Y, V and N. */
@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest {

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

	private RemarkActivity remark(String text, float stars, int... tags) throws Exception {
		Intent intent = new Intent().putExtra("objectType", "11").putExtra("objectId", 101).putExtra("comcount", 0)
				.putExtra("commentType", "11");
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
		GridView grid = (GridView) remark.findViewById(R.id.activity_remark_gv);
		// populateItems lays out the grid's children so tags can be clicked by index.
		shadowOf(grid).populateItems();
		for (int tag : tags) {
			grid.performItemClick(grid.getChildAt(tag), tag, 0);
		}
		((RatingBar) remark.findViewById(R.id.app_ratingbar_comment)).setRating(stars);
		((EditText) remark.findViewById(R.id.activity_remark_et)).setText(text);
		// Reset so the wait below sees only the toast that this save produces.
		ShadowToast.reset();
		remark.findViewById(R.id.save_lin).performClick();
		Robo.waitFor("the answer", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return remark;
	}

	@Test
	public void theCommentIsStoredWithItsTagsAndHalfStars() throws Exception {
		RemarkActivity remark = remark("风景很好", 4.25f, 0, 4);
		assertEquals("评论成功,亲", ShadowToast.getTextOfLatestToast());
		assertTrue(remark.isFinishing());
		JSONObject stored = backend.find("comments", "objectId", 101);
		assertEquals("11", stored.getString("objectType"));
		// A rating of 4.25 set on the bar is stored as 4.5.
		assertEquals(4.5, stored.getDouble("comScore"), 0.001);
		// Tags 0 and 4 come back URL-encoded as a list with a trailing comma.
		assertEquals("户外,亲子,", URLDecoder.decode(stored.getString("tags"), "UTF-8"));
	}

	@Test
	public void aSecondCommentAndIllegalCharactersAreRefused() throws Exception {
		remark("风景很好", 5f);
		remark("再来一次", 5f);
		assertEquals("已经评论过了,亲", ShadowToast.getTextOfLatestToast());
		// A different user, so the emoji comment is refused for its characters and not as a
		// repeat.
		MyApplication.setUserId(2);
		remark("好玩\uD83D\uDE00", 5f);
		assertEquals("非法字符评论不成功,亲", ShadowToast.getTextOfLatestToast());
		int ours = 0;
		for (JSONObject c : backend.table("comments")) {
			// Counts the comments on activity 101 of type "11"; only the first comment may have
			// been stored.
			ours += c.optInt("objectId") == 101 && "11".equals(c.opt("objectType")) ? 1 : 0;
		}
		assertEquals(1, ours);
	}
}
