/*
 * Drives the profile-editing screen under Robolectric as user 1, against a fresh Backend started
 * before each test and stopped after it. Each test opens the screen through open(), which waits
 * until the loaded nickname shows, and ends through save(), which taps the save row and then waits
 * for the screen to finish and for the success toast. The picture test puts a 60x40 PNG into the
 * shadow MediaStore. It then walks the picker and crop screens by hand, building each from the
 * intent the previous screen started. Finally it compares the cropped file at
 * ChangeUserInfoActivity.path with the bytes the backend received.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.selectphoto.ClipImageActivity;
import com.lanrivan.user.userinformation.selectphoto.SelectHeadActivity;

/** Job 2: edit the profile (nickname, sex, birthday, a head picture picked from the device and cropped) and save it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserInfoActivityTest {

	/**
	 * Per-test backend; the tests seed and read its tables, calls and pictures through this field.
	 */
	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// User 1 is the profile the screen loads and the users row the save must update.
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** The screen, once the profile has loaded. */
	private static ActivityController<ChangeUserInfoActivity> open() throws Exception {
		// setup() runs create, start and resume, so the profile request is sent; the name field is
		// then polled until it shows the loaded nickname.
		ActivityController<ChangeUserInfoActivity> controller = Robolectric.buildActivity(ChangeUserInfoActivity.class).setup();
		final EditText name = (EditText) controller.get().findViewById(R.id.userName);
		// The loaded nickname is the sign that the profile answer has arrived, so edits made after
		// this wait are not overwritten by it.
		Robo.waitFor("the profile", new Callable<Boolean>() {
			public Boolean call() {
				return "小蓝".equals(name.getText().toString());
			}
		});
		return controller;
	}

	private static void save(final ChangeUserInfoActivity info) throws Exception {
		info.findViewById(R.id.save_lin).performClick();
		// Finishing alone is not taken as success: the toast is waited for too, so a screen closed
		// for another reason fails the wait.
		Robo.waitFor("the save", new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
		Screens.waitForToast("提交成功！");
	}

	@Test
	public void theEditedProfileAndCroppedHeadPictureAreSaved() throws Exception {
		// a picture of the device, put in Robolectric's MediaStore
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "a.png");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// As the only image inserted, this row is the first cell of the picker's grid below.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		OutputStream out = resolver.openOutputStream(uri);
		// A 60x40 source, so a middle-square crop is 40x40, the shorter side.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		out.close();
		ActivityController<ChangeUserInfoActivity> controller = open();
		final ChangeUserInfoActivity info = controller.get();
		EditText name = (EditText) info.findViewById(R.id.userName);

		// the head picture: the device's picture, cropped to its middle square
		info.findViewById(R.id.head_iv).performClick();
		// The click only records an intent; Screens.next idles the main looper and takes it, and
		// the picker is built from it by hand, since Robolectric starts no activity itself.
		ActivityController<SelectHeadActivity> select = Robolectric.buildActivity(SelectHeadActivity.class, Screens.next()).setup();
		// Idling lets the grid lay out its cells before getChildAt(0) is read.
		Screens.idle();
		((GridView) select.get().findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.pic).performClick();
		// Tapping the cell starts the crop screen the same way; its OK button writes the crop to
		// ChangeUserInfoActivity.path, which is read next.
		Robolectric.buildActivity(ClipImageActivity.class, Screens.next()).setup().get().findViewById(R.id.okBtn).performClick();
		BufferedImage head = ImageIO.read(new File(ChangeUserInfoActivity.path));
		// 40 by 40: the middle square of the 60x40 source.
		assertEquals(40, head.getWidth());
		assertEquals(40, head.getHeight());
		// Resuming the picker after the crop is where it is expected to finish, returning to the
		// profile screen.
		select.pause().resume();
		assertTrue(select.get().isFinishing());
		// The profile screen's own resume is where it picks up the cropped picture.
		controller.pause().resume();

		name.setText("蓝蓝");
		info.findViewById(R.id.sex).performClick();
		// The sex choice is in a dialog; the latest dialog is the one the click just showed.
		ShadowDialog.getLatestDialog().findViewById(R.id.boy).performClick();
		info.findViewById(R.id.birthday).performClick();
		Dialog birthday = ShadowDialog.getLatestDialog();
		((DatePicker) birthday.findViewById(R.id.datePicker1)).updateDate(1990, 4, 1);
		birthday.findViewById(R.id.sure).performClick();
		assertEquals("1990年05月01日", ((TextView) info.findViewById(R.id.birthday)).getText().toString());
		save(info);
		JSONObject user = backend.find("users", "userId", 1);
		assertEquals("蓝蓝", user.getString("userNickName"));
		assertEquals("男", user.getString("userSex"));
		// The birthday is expected as epoch milliseconds of midnight on 1990-05-01, parsed here in
		// the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-01").getTime(), user.getLong("userBirthday"));
		String path = user.getString("picPath");
		// The user row's picPath contains upload/; the part from there on is the key of the
		// uploaded bytes, which must equal the cropped file.
		assertArrayEquals(Files.readAllBytes(new File(ChangeUserInfoActivity.path).toPath()),
				backend.pictures.get(path.substring(path.indexOf("upload/"))));
		// closed, the screen forgets the picture
		controller.pause().stop().destroy();
		// The static flag outlives the activity, so it is checked after destroy.
		assertFalse(ChangeUserInfoActivity.save);
	}

	@Test
	public void aNicknameTypedBeforeGoingToThePictureScreenIsKept() throws Exception {
		ActivityController<ChangeUserInfoActivity> controller = open();
		ChangeUserInfoActivity info = controller.get();
		((EditText) info.findViewById(R.id.userName)).setText("蓝蓝");
		info.findViewById(R.id.head_iv).performClick();
		controller.pause().resume(); // back without a picture
		// The sleep and idle give any reload started by the resume time to land, so the save below
		// shows whether the typed nickname survived it.
		Thread.sleep(300);
		Screens.idle();
		save(info);
		assertEquals("蓝蓝", backend.find("users", "userId", 1).getString("userNickName"));
	}

	@Test
	public void anEmptyNicknameIsRefusedAndAnUnchangedPictureIsNotUploaded() throws Exception {
		ChangeUserInfoActivity info = open().get();
		EditText name = (EditText) info.findViewById(R.id.userName);
		name.setText("");
		// With the field empty the save is refused with a toast, read at once without waiting.
		info.findViewById(R.id.save_lin).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("小蓝蓝");
		save(info);
		assertEquals("小蓝蓝", backend.find("users", "userId", 1).getString("userNickName"));
		// No request may be insertPicBatch, since the picture was never changed in this test.
		for (Backend.Call call : backend.calls) {
			assertNotEquals("insertPicBatch", call.path);
		}
	}
}
