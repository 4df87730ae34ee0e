/*
 * Opens the old spot detail screen the way lists do: it sets the spot id and type in the old
 * MyApplication, builds the screen and waits for the spot's name. The tests then mark the spot
 * wished and visited, open its pictures, survive a recreate and like a comment only once. They
 * also publish a tagged comment through RemarkActivity, which the detail screen then reflects.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;

/** The old spot detail, opened as the lists open it (the spot in the old MyApplication): want, been, like, comment. */
@RunWith(RobolectricTestRunner.class)
public class TouristDetailActivityTest {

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

	static TouristDetailActivity open(int spot) throws Exception {
		// The detail screen is built without an intent and shows the spot set in the old
		// MyApplication, so the id and type 1 must be set before the build.
		com.lanrivan.travelassisant.MyApplication.setObjectId(spot);
		com.lanrivan.travelassisant.MyApplication.setObjectType("1");
		return loaded(Robolectric.buildActivity(TouristDetailActivity.class).setup());
	}

	static TouristDetailActivity loaded(ActivityController<TouristDetailActivity> screen) throws Exception {
		final TouristDetailActivity detail = screen.get();
		Robo.waitFor("the spot", new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty picname1 is taken as the sign that the spot's data has been shown.
				return text(detail, R.id.picname1).length() > 0;
			}
		});
		return detail;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Intent next() {
		// Idling the main looper first lets posted work run, so any activity start it triggers is
		// recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theSpotIsShownWishedVisitedAndItsPicturesOpened() throws Exception {
		final TouristDetailActivity detail = open(201);
		assertEquals("梧桐山", text(detail, R.id.picname2));
		assertEquals("0元", text(detail, R.id.detail_price));
		assertEquals("户外", text(detail, R.id.roundProgressBar1_name));
		assertEquals("0755-00000201", text(detail, R.id.phonenum));
		detail.findViewById(R.id.wantGo).performClick();
		detail.findViewById(R.id.alreadyGo).performClick();
		Robo.waitFor("the wish and the visit", new Callable<Boolean>() {
			public Boolean call() {
				return backend.find("wishes", "userId", 1) != null && backend.find("footprints", "userId", 1) != null;
			}
		});
		// Both buttons write rows for user 1, and the wish row must name spot 201.
		assertEquals(201, backend.find("wishes", "userId", 1).getInt("objectId"));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.tourist_detail_viewPager);
		// The picture on the pager's first page opens the gallery, which must show a count of 1
		// for this spot.
		pager.getChildAt(0).findViewById(R.id.imageVieItemId).performClick();
		Intent image = next();
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		ImageActivity images = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
		assertEquals("1", text(images, R.id.activity_image_count));
	}

	@Test
	public void thePicturesStillOpenAfterTheScreenIsTurned() throws Exception {
		// open is called so that spot 201 and type 1 are set; the screen it builds is not used.
		open(201);
		ActivityController<TouristDetailActivity> screen = Robolectric.buildActivity(TouristDetailActivity.class).setup();
		loaded(screen);
		// recreate destroys and rebuilds the activity as a rotation does. The rebuilt screen must
		// load again, and its picture click must still start the gallery.
		TouristDetailActivity turned = loaded(screen.recreate());
		((ViewPager) turned.findViewById(R.id.tourist_detail_viewPager)).getChildAt(0).findViewById(R.id.imageVieItemId).performClick();
		ImageActivity images = Robolectric.buildActivity(ImageActivity.class, next()).setup().get();
		assertEquals("1", text(images, R.id.activity_image_count));
	}

	@Test
	public void aCommentShowsItsDateAndIsLikedOnce() throws Exception {
		TouristDetailActivity detail = open(204);
		ListView comments = (ListView) detail.findViewById(R.id.commentlv);
		// getView with a null convertView builds a fresh row for item 0, so each read here and
		// below sees the adapter's current data.
		String date = ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comdata3)).getText().toString();
		// The comment date must be shown to the minute, in the form yyyy-MM-dd HH:mm.
		assertTrue(date, date.matches("2023-11-1\\d \\d\\d:\\d\\d"));
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.btn_zan).performClick();
		final ListView list = comments;
		Robo.waitFor("the like", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.zan)).getText().toString());
			}
		});
		// Clearing toasts first means the wait below can only pass on a toast shown by the second
		// click.
		ShadowToast.reset();
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.btn_zan).performClick();
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "你已经点过赞了，亲".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void aCommentWrittenFromTheDetailShowsInItsTags() throws Exception {
		TouristDetailActivity detail = open(202);
		detail.findViewById(R.id.user_content_rat).performClick();
		Intent intent = next();
		assertEquals(RemarkActivity.class.getName(), intent.getComponent().getClassName());
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
		GridView tags = (GridView) remark.findViewById(R.id.activity_remark_gv);
		tags.performItemClick(null, 0, 0);
		((EditText) remark.findViewById(R.id.activity_remark_et)).setText("好玩");
		remark.findViewById(R.id.remark_publish).performClick();
		Robo.waitFor("the answer", new Callable<Boolean>() {
			public Boolean call() {
				return "评论成功,亲".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		List<org.json.JSONObject> stored = backend.table("comments");
		org.json.JSONObject comment = stored.get(stored.size() - 1);
		assertEquals(202, comment.getInt("objectId"));
		// Tags are stored URL-encoded with a trailing comma, so tag item 0 decodes to 冒险 followed
		// by one comma.
		assertEquals("冒险,", URLDecoder.decode(comment.getString("tags"), "UTF-8"));
		// After publishing, the remark screen starts the detail screen again.
		assertEquals(TouristDetailActivity.class.getName(), next().getComponent().getClassName());
		TouristDetailActivity again = open(202);
		assertEquals("1人评论", text(again, R.id.comCount));
		// Reopening spot 202 must show one comment, and the label must take the tag just chosen.
		assertEquals("冒险", text(again, R.id.roundProgressBar1_name));
	}
}
