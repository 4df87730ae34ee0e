/*
 * Drives the post-release screen end to end under Robolectric against a local Backend. The first
 * test opens the screen from the square's add button, adds a gallery picture and a camera photo,
 * and posts. The second test hands nine picture paths over through EventBus, and the third test
 * tries to post text with no picture. Each test starts a fresh Backend and sets user 2 and a fixed
 * location before any screen is built. The main looper is idled between UI steps so that posted
 * work runs. The first test reads the stored post and the uploaded bytes back from the Backend to
 * compare them with what was chosen.
 */
package com.lanrivan.activities.interaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.interaction.pic.SelectPicActivity;
import com.lanrivan.activities.interaction.pic.TakePhotoActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

	/**
	 * Started before and stopped after each test; the assertions read stored posts, uploaded
	 * pictures and recorded calls from it.
	 */
	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		// User 2 is the id the first test expects to find as the stored post's userId.
		MyApplication.setUserId(2);
		MyApplication.setMyLocation(new LatLng(22.54, 114.06)); // the start's fix (WelcomeActivity)
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The device's camera or gallery writes a picture into its MediaStore row. */
	private static byte[] write(Uri uri) throws Exception {
		// Encodes a new 4×4 RGB image as PNG in memory, so the same bytes can be written to the
		// row and returned for a byte-for-byte comparison with what the Backend received.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri);
		out.write(png.toByteArray());
		out.close();
		return png.toByteArray();
	}

	private static SelectPicActivity pick(ReleaseActivity release, GridView grid) {
		// Idles first so the grid adapter reflects pictures added by an earlier pick; the last
		// tile, at count minus one, is the one that opens the picker.
		idle();
		int tile = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		// getNextStartedActivity consumes the intent, so each call of pick sees only the start
		// caused by its own click.
		SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class,
				shadowOf(release).getNextStartedActivity()).setup().get();
		// Idles again so work the picker posted during setup runs before the caller reads its
		// grid.
		idle();
		return picker;
	}

	private static void idle() {
		// Runs every task queued on the main looper up to the current time; without this, posted
		// work stays pending under Robolectric's paused looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPostWithAGalleryPictureAndAPhotoShowsInTheSquare() throws Exception {
		// Puts one picture into the device gallery before the picker opens, so the picker has
		// something to list.
		ContentValues gallery = new ContentValues();
		gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "a.png");
		gallery.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		write(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The release screen is built from the intent that the square's add button started, as the
		// app would open it.
		DirectSeedFragment square = DirectSeedFragmentTest.square();
		square.getActivity().findViewById(R.id.iv_add_button).performClick();
		final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
				DirectSeedFragmentTest.started(square)).setup().get();
		((EditText) release.findViewById(R.id.content_et)).setText("山顶看日出");
		// Lets work posted by setup and the text change run before the location is requested.
		idle();
		// Tapping the location label fills in the address that is later checked against
		// BDLocation.fromSetting().
		release.findViewById(R.id.tv_get_location).performClick();
		GridView grid = (GridView) release.findViewById(R.id.gridView);

		// the picker: tick the device's picture
		SelectPicActivity picker = pick(release, grid);
		GridView pics = (GridView) picker.findViewById(R.id.id_gridView);
		// Child 1 of the picker grid is the gallery picture inserted above; child 0 holds the
		// take-photo button, as the second pick uses it.
		pics.getChildAt(1).findViewById(R.id.id_item_image).performClick();
		picker.findViewById(R.id.rl_titleRight).performClick();
		idle();
		// One chosen picture plus the add tile gives a count of 2.
		assertEquals(2, grid.getAdapter().getCount());

		// again, and take a photo: the camera is fed a picture through MediaStore
		picker = pick(release, grid);
		((GridView) picker.findViewById(R.id.id_gridView)).getChildAt(0).findViewById(R.id.takePhoto).performClick();
		// The camera screen in turn asks for ACTION_IMAGE_CAPTURE, and the PNG is written to the
		// Uri it passes as EXTRA_OUTPUT, as a camera app would write it.
		TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class,
				shadowOf(picker).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		byte[] photo = write((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Returning RESULT_OK lets the camera screen pick up the written photo, and idling lets it
		// refresh its grid.
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		idle();
		GridView shots = (GridView) camera.findViewById(R.id.gridView);
		shots.performItemClick(shots.getChildAt(1), 1, 1);
		camera.findViewById(R.id.rl_titleRight).performClick();
		idle();
		// Confirming finishes both the camera screen and the picker, which leaves two pictures
		// plus the add tile, hence 3.
		assertTrue(camera.isFinishing() && picker.isFinishing());
		assertEquals(3, grid.getAdapter().getCount());

		// Posting completes asynchronously, so the test polls until the release screen finishes.
		release.findViewById(R.id.rl_titleRight).performClick();
		Robo.waitFor("the post", new Callable<Boolean>() {
			public Boolean call() {
				return release.isFinishing();
			}
		});
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The stored post is found by its text; the photo is the second entry in pictureList,
		// after the gallery picture.
		JSONObject post = backend.find("posts", "interaction", "山顶看日出");
		assertEquals(2, post.getInt("userId"));
		assertEquals(BDLocation.fromSetting().getAddrStr(), post.getString("address"));
		JSONArray pictures = post.getJSONArray("pictureList");
		assertEquals(2, pictures.length());
		String path = pictures.getJSONObject(1).getString("picPath");
		// The stored path is cut from "upload/" onward to key the Backend's pictures map, and the
		// bytes found there must equal the PNG written for the camera.
		assertArrayEquals(photo, backend.pictures.get(path.substring(path.indexOf("upload/"))));
		// The top row of the square must carry the new post's text.
		View top = DirectSeedFragmentTest.row(DirectSeedFragmentTest.rows(square, 2), 0);
		assertEquals("山顶看日出", DirectSeedFragmentTest.text(top, R.id.tv_content));
	}

	@Test
	public void nineChosenPicturesAreAllPosted() throws Exception {
		// Built without an intent, unlike the first test, so the pictures reach it only through
		// EventBus.
		final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
		List<String> paths = new ArrayList<String>();
		// Nine temporary PNG files on disk supply the paths.
		for (int i = 0; i < 9; i++) {
			File file = File.createTempFile("pic", ".png");
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
			paths.add(file.getPath());
		}
		EventBus.getDefault().post(paths); // what the picker hands back
		((EditText) release.findViewById(R.id.content_et)).setText("九张图");
		release.findViewById(R.id.rl_titleRight).performClick();
		Robo.waitFor("the post", new Callable<Boolean>() {
			public Boolean call() {
				return release.isFinishing();
			}
		});
		// All nine paths must reach the stored post.
		assertEquals(9, backend.find("posts", "interaction", "九张图").getJSONArray("pictureList").length());
	}

	@Test
	public void aPostNeedsTextAndAPicture() throws Exception {
		ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
		((EditText) release.findViewById(R.id.content_et)).setText("只有文字");
		release.findViewById(R.id.rl_titleRight).performClick();
		// The refusal toast is read at once with no waiting, and the Backend must have recorded no
		// calls at all.
		assertEquals("内容和图片都不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.calls.isEmpty());
	}
}
