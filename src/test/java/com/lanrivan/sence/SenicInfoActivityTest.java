/*
 * Opens the scenic-spot detail with the extras the spots list sends and waits for its title to
 * load from the local backend. It then works through each action: the shown fields, praising a
 * comment, the wish toggle, writing a remark, adding a picture from the device or the camera, and
 * the route, dial and share links. The activity controller is kept so back() can pause and resume
 * the same detail, which makes it reload; back() then waits for the comment and picture counters.
 * picker() seeds the media store with one JPEG before opening the photo picker, and writeJpeg
 * writes the bytes behind a media row.
 */
package com.lanrivan.sence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.model.LatLng;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.map.route.CardMapRouteActivity;
import com.lanrivan.common.remark.RemarkActivity;
import com.lanrivan.common.selectphoto.SelectPicActivity2;
import com.lanrivan.common.selectphoto.TakePhotoActivity;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** The scenic spot 陈家祠 (204), opened as the spots list opens it, seen by user 1 in Shenzhen. */
@RunWith(RobolectricTestRunner.class)
public class SenicInfoActivityTest {

	private Backend backend;
	/**
	 * Kept so back() can drive this same instance through pause and resume.
	 */
	private ActivityController<SenicInfoActivity> controller;
	private SenicInfoActivity activity;

	@Before
	public void open() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// This location makes the shown distance to the spot fall in the 100–199.9 km shape that
		// showsTheSpot's regex allows.
		MyApplication.setMyLocation(new LatLng(22.54, 114.06));
		Intent intent = new Intent().putExtra("objectId", 204).putExtra("objectType", "1").putExtra("from", "SenceFragment")
				.putExtra("selectedPosition", 0);
		controller = Robolectric.buildActivity(SenicInfoActivity.class, intent).setup();
		activity = controller.get();
		// Each test starts only after the title has arrived, so the detail's first load is done
		// before anything is clicked.
		waitText(R.id.title_tv, "陈家祠");
	}

	@After
	public void close() {
		backend.stop();
	}

	private void waitText(final int id, final String text) throws Exception {
		Robo.waitFor(text, new Callable<Boolean>() {
			public Boolean call() {
				// Finds the view again on each poll and compares the whole text, so a stale or
				// partial value keeps the wait going.
				return text.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		});
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Returns the intent the click started, or null if it started none; each call takes one
		// entry off the shadow's started-activity queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Comes back to the detail, which reloads. */
	private void back(String comCount, String pictures) throws Exception {
		// Pausing and then resuming stands in for coming back from another screen; the detail
		// reloads on resume, and the two waits check the comment and picture counts it then shows.
		controller.pause().resume();
		waitText(R.id.com_counts, comCount);
		waitText(R.id.iv_num_text2, pictures);
	}

	@Test
	public void showsTheSpot() {
		assertEquals("10元", ((TextView) activity.findViewById(R.id.ticket_tv)).getText().toString());
		assertEquals("广州市荔湾区中山七路", ((TextView) activity.findViewById(R.id.loc_tv)).getText().toString());
		// The distance depends on the set location, so only its shape is checked: a 1, two more
		// digits, one decimal, then km, e.g. 123.4km.
		assertTrue(((TextView) activity.findViewById(R.id.distance)).getText().toString().matches("1\\d\\d\\.\\dkm"));
		assertEquals("4.5分", ((TextView) activity.findViewById(R.id.avgscore)).getText().toString());
		assertEquals("历史", ((TextView) activity.findViewById(R.id.label1_tv)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.iv_num_text2)).getText().toString());
		ListView acts = (ListView) activity.findViewById(R.id.act_lv);
		assertEquals("陈家祠读书会", ((ViewSpot) acts.getAdapter().getItem(0)).getObjectName());
		ListView comments = (ListView) activity.findViewById(R.id.commentlv);
		// getView(0, null, …) builds a fresh row from the adapter, so the check does not depend on
		// the list having laid out its children.
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("祠堂的木雕很精细", ((TextView) row.findViewById(R.id.comment3)).getText().toString());
		assertEquals("阿江", ((TextView) row.findViewById(R.id.guestuser3)).getText().toString());
	}

	@Test
	public void praisesACommentOnceAndTogglesTheWish() throws Exception {
		final ListView comments = (ListView) activity.findViewById(R.id.commentlv);
		// The row is rebuilt on each poll until its praise counter reads 1.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.btn_zan).performClick();
		Robo.waitFor("the praise", new Callable<Boolean>() {
			public Boolean call() {
				View row = comments.getAdapter().getView(0, null, comments);
				return "1".equals(((TextView) row.findViewById(R.id.zan)).getText().toString());
			}
		});
		// A second praise on the same comment must be refused with a toast rather than counted
		// again.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.btn_zan).performClick();
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "你已经点过赞了，亲".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		activity.findViewById(R.id.want_iv).performClick();
		Robo.waitFor("the wish", new Callable<Boolean>() {
			public Boolean call() {
				// Both the stored wish and the icon change are required; the drawable is
				// identified by the resource it was created from.
				return backend.table("wishes").size() == 1 && R.drawable.icon42_wish_3 == shadowOf(
						activity.findViewById(R.id.want_iv).getBackground()).getCreatedFromResId();
			}
		});
		// The second click undoes the wish, so the backend's wishes table must be empty again.
		activity.findViewById(R.id.want_iv).performClick();
		Robo.waitFor("the wish undone", new Callable<Boolean>() {
			public Boolean call() {
				return backend.table("wishes").isEmpty();
			}
		});
	}

	@Test
	public void commentsAndRates() throws Exception {
		Intent intent = click(R.id.write_comment);
		assertEquals(RemarkActivity.class.getName(), intent.getComponent().getClassName());
		// The remark screen receives the spot's current comment count, 1 here.
		assertEquals(1, intent.getIntExtra("comcount", 0));
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
		((EditText) remark.findViewById(R.id.activity_remark_et)).setText("值得一看");
		GridView tags = (GridView) remark.findViewById(R.id.activity_remark_gv);
		// Picks tag position 0 so the spot's second label can be checked after the reload.
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		remark.findViewById(R.id.save_lin).performClick();
		Robo.waitFor("the comment", new Callable<Boolean>() {
			public Boolean call() {
				// The table reaching 3 rows means one more than before, so the remark was saved.
				return backend.table("comments").size() == 3;
			}
		});
		// After the reload, the comment count rises to 2 while the picture count stays at 1.
		back("2", "1");
		ListView comments = (ListView) activity.findViewById(R.id.commentlv);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("值得一看", ((TextView) row.findViewById(R.id.comment3)).getText().toString());
		// The expected label is element 0 of the sence_label array, matching position 0 clicked in
		// the tag grid.
		String tag = activity.getResources().getStringArray(R.array.sence_label)[0];
		assertEquals(tag, ((TextView) activity.findViewById(R.id.label2_tv)).getText().toString());
	}

	/** The photo picker opened from the camera icon, with one picture on the device. */
	private SelectPicActivity2 picker() throws Exception {
		// Marks external storage as mounted before the picker scans the device's images.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
		// The row is inserted first and its size filled in afterwards from the bytes actually
		// written, so the stored size matches the file.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		values = new ContentValues();
		values.put(MediaStore.Images.Media.SIZE, writeJpeg(uri));
		activity.getContentResolver().update(uri, values, null, null);
		SelectPicActivity2 select = Robolectric.buildActivity(SelectPicActivity2.class, click(R.id.camera_iv)).setup().get();
		final GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		Robo.waitFor("the device's pictures", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		// There are two cells for one device picture: position 0 holds the take-photo button used
		// in addsAPhotoFromTheCamera, and position 1 holds the picture.
		assertEquals(2, grid.getAdapter().getCount());
		return select;
	}

	private void waitFinished(final Activity screen) throws Exception {
		// The picker and photo screens finish themselves once their upload is done, so finishing
		// is the signal awaited.
		Robo.waitFor("the upload", new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void addsAPictureOfTheDevice() throws Exception {
		SelectPicActivity2 select = picker();
		// The bottom bar opens the folder popup; its list is read from the latest popup window the
		// application shadow recorded.
		select.findViewById(R.id.id_bottom_ly).performClick();
		ListView dirs = (ListView) shadowOf(select.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.id_list_dir);
		View dir = dirs.getAdapter().getView(0, null, dirs);
		// The one folder holds the single picture inserted by picker().
		assertEquals("1张", ((TextView) dir.findViewById(R.id.id_dir_item_count)).getText().toString());
		dirs.performItemClick(dir, 0, 0);
		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		// Position 1 is the device picture; position 0 is the camera cell.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick();
		// The title bar's right button confirms the choice.
		select.findViewById(R.id.rl_titleRight).performClick();
		waitFinished(select);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// One more picture: the picture count goes from 1 to 2, while the comment count stays at
		// 1.
		back("1", "2");
	}

	@Test
	public void addsAPhotoFromTheCamera() throws Exception {
		SelectPicActivity2 select = picker();
		GridView grid = (GridView) select.findViewById(R.id.id_gridView);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.takePhoto).performClick();
		TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		// The photo screen asks the camera for a result; the EXTRA_OUTPUT uri is where the test
		// writes the JPEG the camera would have saved.
		Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Returns RESULT_OK to the screen as if the camera had finished.
		shadowOf(take).receiveResult(camera, Activity.RESULT_OK, new Intent());
		grid = (GridView) take.findViewById(R.id.gridView);
		// Position 1 of the photo screen's grid is chosen as the captured photo.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		take.findViewById(R.id.rl_titleRight).performClick();
		waitFinished(take);
		// Both screens must finish: first the photo screen, then the picker behind it.
		waitFinished(select);
		JSONObject pic = backend.table("pictures").get(0);
		assertEquals(204, pic.getInt("picObjectId"));
		// The upload is expected under upload/<picId>.jpg, e.g. upload/5.jpg for picId 5.
		assertTrue(backend.pictures.containsKey("upload/" + pic.getInt("picId") + ".jpg"));
		back("1", "2");
	}

	@Test
	public void opensTheRouteTheDialerAndTheShareSheet() {
		Intent route = click(R.id.map_iv);
		assertEquals(CardMapRouteActivity.class.getName(), route.getComponent().getClassName());
		// A 1e-9 tolerance makes this an exact match on the stored latitude.
		assertEquals(23.126, route.getDoubleExtra("lat", 0), 1e-9);
		assertEquals("陈家祠", route.getStringExtra("endPoint"));
		// The dialer intent carries the spot's phone number as a tel: uri.
		assertEquals(Uri.parse("tel:020-00000204"), click(R.id.tel_tv).getData());
		Intent share = click(R.id.share_iv);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("陈家祠", share.getStringExtra("title"));
	}

	/** Writes a picture where the media store keeps the row's file; answers its size. */
	private int writeJpeg(Uri uri) throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 64×64 bitmap of one colour, compressed at quality 100 into memory.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		// Pads the stream with zero bytes to at least 1000 bytes; the returned size includes the
		// padding, and picker() stores that size in the media row.
		while (jpeg.size() < 1000) {
			jpeg.write(0);
		}
		// The resolver opens the file behind the row's uri, so the bytes land where the media
		// store points.
		OutputStream out = activity.getContentResolver().openOutputStream(uri);
		out.write(jpeg.toByteArray());
		out.close();
		return jpeg.size();
	}
}
