/*
 * Walks the publish-activity flow one screen at a time. Each step clicks a control, takes the
 * started intent from Screens, builds the target activity with it, drives its views and hands the
 * result back through receiveResult. Helpers build on one another: time() and kind() fill dialog
 * pickers, area() runs the area screen, fill() completes page one with pictures that are already
 * uploaded, and details() returns detail HTML without the editor. The tests cover the gallery
 * upload, the advanced settings, the rich editor's picture upload, a full publish seen in the
 * backend and in lists, each validation message, and keeping or discarding a draft.
 */
package com.lanrivan.user.userinformation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.common.selectphoto.SelectPicActivity2;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.ActivityPrice;
import com.lanrivan.user.userinformation.bean.MyAddActivity;
import com.lanrivan.user.userinformation.bean.WriteOptionType;

import framework.jp.wasabeef.richeditor.RichEditor;
import framework.utils.ObjectToBytes;
import framework.utils.SystemUtil;

/** Publishing an activity: the pages, their pickers and editors, the publish and the draft. */
@RunWith(RobolectricTestRunner.class)
public class AddActivitysActivityTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Opens the publish screen from My activities' title button. */
	private static AddActivitysActivity open() {
		Robolectric.buildActivity(MyActivitysActivity.class).setup().get().findViewById(R.id.rl_titleRight).performClick();
		return Robolectric.buildActivity(AddActivitysActivity.class, Screens.next()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the grid's cell, once the grid shows that many cells. */
	private static void tap(final GridView grid, int cell, final int cells) throws Exception {
		Robo.waitFor(cells + " cells", new Callable<Boolean>() {
			public Boolean call() {
				grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
				grid.layout(0, 0, 480, 2000);
				return grid.getChildCount() == cells;
			}
		});
		grid.getChildAt(cell).performClick();
	}

	/** Sets a time in the time window that the row opens. */
	private static void time(Activity a, int row, int day, int hour) {
		a.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker)).updateDate(2030, 4, day);
		((EditText) d.findViewById(R.id.et_hour)).setText(hour + "");
		((EditText) d.findViewById(R.id.et_min)).setText("30");
		d.findViewById(R.id.tv_submint).performClick();
		Screens.idle();
	}

	/**
	 * clear() zeroes the seconds and milliseconds, so the result equals a minute-precision pick;
	 * for example, ms(10, 19) is day 10 at 19:30 in the default time zone.
	 */
	private static long ms(int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, 4, day, hour, 30);
		return c.getTimeInMillis();
	}

	/** Picks the kind of activity in the type window. */
	private static void kind(Activity a, int cell) throws Exception {
		a.findViewById(R.id.ll_item4).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		// The type window must show four cells. Later assertions show that cell 1 becomes "亲子".
		tap((GridView) types.findViewById(R.id.gv_type), cell, 4);
		types.findViewById(R.id.tv_submint).performClick();
		Screens.idle();
	}

	/** The area screen: 广州, 越秀区, an address. */
	private static void area(AddActivitysActivity a) throws Exception {
		a.findViewById(R.id.ll_item5).performClick();
		Intent in = Screens.next();
		AddActivitysAreaActivity area = Robolectric.buildActivity(AddActivitysAreaActivity.class, in).setup().get();
		tap((GridView) area.findViewById(R.id.gv_city), 1, 2);
		tap((GridView) area.findViewById(R.id.gv_area), 1, 3);
		((EditText) area.findViewById(R.id.et_address)).setText("越秀公园");
		area.findViewById(R.id.tv_submint).performClick();
		assertTrue(area.isFinishing());
		shadowOf(a).receiveResult(in, Activity.RESULT_OK, shadowOf(area).getResultIntent());
	}

	@Test
	public void page1IsFilledThroughItsPickers() throws Exception {
		// a picture of the device's gallery (its scanner notes the size; the picker skips any under 1000 bytes)
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "a.png");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		row.put(MediaStore.Images.Media.SIZE, 2000);
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri);
		// A real 40 by 40 PNG is written so the picture can be decoded; the declared SIZE of 2000
		// clears the 1000-byte filter.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		out.close();
		final AddActivitysActivity a = open();

		a.findViewById(R.id.iv_addPic).performClick();
		Intent in = Screens.next();
		final SelectPicActivity2 pics = Robolectric.buildActivity(SelectPicActivity2.class, in).setup().get();
		// Once the single gallery image is listed, the grid has two cells. Cell 1 is tapped and
		// then its image view, before confirming.
		tap((GridView) pics.findViewById(R.id.id_gridView), 1, 2);
		((GridView) pics.findViewById(R.id.id_gridView)).getChildAt(1).findViewById(R.id.id_item_image).performClick();
		pics.findViewById(R.id.rl_titleRight).performClick();
		// Confirming uploads the chosen picture; the picker finishes only after that, which is why
		// exactly one picture is on the backend.
		Robo.waitFor("the upload", new Callable<Boolean>() {
			public Boolean call() {
				return pics.isFinishing();
			}
		});
		shadowOf(a).receiveResult(in, Activity.RESULT_OK, shadowOf(pics).getResultIntent());
		assertEquals(1, backend.pictures.size());

		((EditText) a.findViewById(R.id.et_title)).setText("越秀山夜游");
		time(a, R.id.ll_item2, 10, 19);
		time(a, R.id.ll_item3, 10, 22);
		kind(a, 1);
		area(a);
		assertEquals("亲子", text(a, R.id.tv_type));
		assertEquals("广州越秀区越秀公园", text(a, R.id.tv_address));
		assertEquals(SystemUtil.formatDateTime(ms(10, 19), 10), text(a, R.id.tv_start_time));
	}

	private static <T extends Activity> T build(Class<T> screen, Intent in) {
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	/** Opens the advanced settings from the publish screen. */
	private static AddActivitysActivity2 settings(AddActivitysActivity a) {
		a.findViewById(R.id.tv_seting).performClick();
		return build(AddActivitysActivity2.class, Screens.next());
	}

	private static View row(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.ll_content)).getChildAt(i);
	}

	private static void type(View row, int id, String text) {
		((EditText) row.findViewById(id)).setText(text);
	}

	@Test
	public void advancedSettingsGiveTheJoinDeadlineAndThePrices() throws Exception {
		AddActivitysActivity2 s = settings(open());
		time(s, R.id.ll_item1, 8, 12);
		// The deadline row is checked by comparing it with formatDateTime of the same instant.
		assertEquals(SystemUtil.formatDateTime(ms(8, 12), 10), text(s, R.id.tv_join_endtime));

		s.findViewById(R.id.ll_item3).performClick();
		Intent in = Screens.next();
		addActivityPriceActivity p = build(addActivityPriceActivity.class, in);
		// Adds three price rows. Row 0 is complete, row 1 has only a type and row 2 is blank, so
		// the first confirm is refused. Filling row 1's price and deleting row 2 lets the second
		// confirm pass with two prices.
		for (int i = 0; i < 3; i++) {
			p.findViewById(R.id.tv_add).performClick();
		}
		type(row(p, 0), R.id.et_price_type, "成人");
		type(row(p, 0), R.id.et_price, "50");
		type(row(p, 0), R.id.et_price_count, "20");
		type(row(p, 1), R.id.et_price_type, "儿童");
		p.findViewById(R.id.rl_titleRight).performClick();
		assertEquals("请填写正确的价格和名额...", ShadowToast.getTextOfLatestToast());
		type(row(p, 1), R.id.et_price, "20");
		row(p, 2).findViewById(R.id.iv_delete).performClick();
		p.findViewById(R.id.rl_titleRight).performClick();
		shadowOf(s).receiveResult(in, Activity.RESULT_OK, shadowOf(p).getResultIntent());

		s.findViewById(R.id.rl_titleRight).performClick();
		// The settings screen returns the whole MyAddActivity serialized with ObjectToBytes under
		// "myAddActivity".
		MyAddActivity m = (MyAddActivity) ObjectToBytes.bytesToObject(shadowOf(s).getResultIntent().getByteArrayExtra("myAddActivity"));
		assertEquals(ms(8, 12), m.getJoinEndTime());
		assertEquals(2, m.getPriceList().size());
		assertEquals(20, m.getPriceList().get(0).getPriceCount());
		assertEquals("儿童", m.getPriceList().get(1).getPriceType());
		assertEquals(20f, m.getPriceList().get(1).getPrice(), 0);
	}

	/** Adds a choice question through the "+" menu (ll_item3 single, ll_item4 multiple). */
	private static void addChoice(addActivityOtherActivity o, int item, String question) {
		o.findViewById(R.id.tv_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		Intent in = Screens.next();
		Activity editor = item == R.id.ll_item3 ? build(AddActivityOtherItemActivity3.class, in) : build(AddActivityOtherItemActivity4.class, in);
		type(editor.findViewById(R.id.ll_content).getRootView(), R.id.et_name, question);
		for (int i = 0; i < 3; i++) {
			type(row(editor, i), R.id.et_name, "选" + i);
		}
		editor.findViewById(R.id.rl_titleRight).performClick();
		shadowOf(o).receiveResult(in, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
	}

	@Test
	public void formRowsOpenTheirOwnEditorAndCanBeEditedAndDeleted() throws Exception {
		AddActivitysActivity2 s = settings(open());
		s.findViewById(R.id.ll_item2).performClick();
		addActivityOtherActivity o = build(addActivityOtherActivity.class, Screens.next());
		addChoice(o, R.id.ll_item3, "午餐");
		addChoice(o, R.id.ll_item4, "路线");
		// After two added choices, ll_content has four rows; the test treats rows 2 and 3 as the
		// single and multiple questions.
		assertEquals(4, ((ViewGroup) o.findViewById(R.id.ll_content)).getChildCount());

		// each choice row opens the editor of its own kind
		row(o, 3).findViewById(R.id.ll_item).performClick();
		assertEquals(AddActivityOtherItemActivity4.class.getName(), Screens.nextClass());
		row(o, 2).findViewById(R.id.ll_item).performClick();
		Intent in = Screens.next();
		AddActivityOtherItemActivity3 single = build(AddActivityOtherItemActivity3.class, in);
		type(single.findViewById(R.id.ll_content).getRootView(), R.id.et_name, "午餐自带");
		single.findViewById(R.id.rl_titleRight).performClick();
		shadowOf(o).receiveResult(in, Activity.RESULT_OK, shadowOf(single).getResultIntent());
		assertEquals("午餐自带", ((TextView) row(o, 2).findViewById(R.id.tv_name)).getText().toString());

		// After row 3's iv_status is clicked, only the edited single question comes back: type 1
		// with its three options.
		row(o, 3).findViewById(R.id.iv_status).performClick();
		o.findViewById(R.id.rl_titleRight).performClick();
		List<WriteOptionType> questions = (List<WriteOptionType>) ObjectToBytes.bytesToObject(shadowOf(o).getResultIntent()
				.getByteArrayExtra("questionList"));
		assertEquals(1, questions.size());
		assertEquals("午餐自带", questions.get(0).getQuestion());
		assertEquals(1, questions.get(0).getType());
		assertEquals(3, questions.get(0).getQuestionTermList().size());
	}

	@Test
	public void detailsTakeAnAlbumPictureUploadedToTheServer() throws Exception {
		AddActivitysActivity a = open();
		a.findViewById(R.id.ll_item6).performClick();
		AddActivitysdetailActivity d = build(AddActivitysdetailActivity.class, Screens.next());
		RichEditor editor = (RichEditor) d.findViewById(R.id.richEditor);
		// The shadow WebView loads no page, so the editor client's page-finished callback is fired
		// by hand before setHtml.
		shadowOf(editor).getWebViewClient().onPageFinished(editor, null);
		editor.setHtml("<p>带上水</p>"); // what the user typed
		d.findViewById(R.id.iv_pic).performClick();
		Intent in = Screens.next();
		File pic = File.createTempFile("pic", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", pic);
		// The album picker's result is simulated with picPath pointing at an 8 by 8 PNG temp file.
		shadowOf(d).receiveResult(in, Activity.RESULT_OK, new Intent().putExtra("picPath", pic.getPath()));
		final ShadowWebView web = shadowOf(editor);
		// The uploaded picture reaches the editor as evaluated JavaScript. The backslashes it
		// escapes quotes with are stripped, and the src must be the backend's first upload.
		Robo.waitFor("the picture in the editor", new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(web.getLastEvaluatedJavascript()).contains("<img");
			}
		});
		assertTrue(web.getLastEvaluatedJavascript().replace("\\", "").contains("src=\"" + backend.url() + "/travelAssistant_1.1/upload/1.jpg"));
		assertEquals(1, backend.pictures.size());

		shadowOf(d).setCurrentFocus(editor); // the user is typing in it
		d.findViewById(R.id.rl_titleRight).performClick();
		assertEquals("<p>带上水</p>", shadowOf(d).getResultIntent().getStringExtra("details"));
	}

	/** Fills page 1 but for the details, the pictures coming back from the picker (already uploaded). */
	private static void fill(AddActivitysActivity a) throws Exception {
		a.findViewById(R.id.iv_addPic).performClick();
		shadowOf(a).receiveResult(Screens.next(), Activity.RESULT_OK, new Intent()
				.putExtra("picList", ObjectToBytes.objectToBytes(new ArrayList<String>(Arrays.asList("http://203.0.113.10:1990/travelAssistant_1.1/upload/7.jpg"))))
				.putExtra("localPicList", ObjectToBytes.objectToBytes(new ArrayList<String>(Arrays.asList("/sdcard/a.png")))));
		((EditText) a.findViewById(R.id.et_title)).setText("越秀山夜游");
		time(a, R.id.ll_item2, 10, 19);
		time(a, R.id.ll_item3, 10, 22);
		kind(a, 1);
		area(a);
		((EditText) a.findViewById(R.id.et_info)).setText("晚上爬越秀山");
	}

	/**
	 * Skips the rich editor and returns the detail HTML as that screen's result.
	 */
	private static void details(AddActivitysActivity a, String html) {
		a.findViewById(R.id.ll_item6).performClick();
		shadowOf(a).receiveResult(Screens.next(), Activity.RESULT_OK, new Intent().putExtra("details", html));
	}

	@Test
	public void thePublishedActivityShowsInMyActivitiesAndInTheFindListOfItsCity() throws Exception {
		final AddActivitysActivity a = open();
		fill(a);
		details(a, "<p>带上手电</p>");
		a.findViewById(R.id.tv_seting).performClick();
		// Stands in for the advanced settings result: a single adult price of 30.
		MyAddActivity prices = new MyAddActivity();
		ActivityPrice price = new ActivityPrice();
		price.setPrice(30);
		price.setPriceType("成人");
		prices.setPriceList(new ArrayList<ActivityPrice>(Arrays.asList(price)));
		shadowOf(a).receiveResult(Screens.next(), Activity.RESULT_OK, new Intent().putExtra("myAddActivity", ObjectToBytes.objectToBytes(prices)));
		a.findViewById(R.id.tv_send).performClick();
		// A successful publish finishes the screen. The backend row must then hold the start
		// instant as activityDate and the price of 30, and a ticket row linked by objectId must
		// keep the price type.
		Robo.waitFor("the publish", new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals("发布成功...", ShadowToast.getTextOfLatestToast());
		JSONObject row = backend.find("activities", "objectName", "越秀山夜游");
		assertEquals(ms(10, 19), row.getLong("activityDate"));
		assertEquals(30, row.getDouble("price"), 0);
		assertEquals("成人", backend.find("tickets", "activityId", row.get("objectId")).getString("priceType"));

		MyActivitysActivity mine = build(MyActivitysActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.listView);
		// My activities must list two rows, with the new title in row 1.
		Screens.waitForRows(list, 2);
		assertEquals("越秀山夜游", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
		// Queries the backend's find list over HTTP for area 440100; the "\\A" delimiter reads the
		// whole response as one token.
		String find = new Scanner(new URL(backend.url() + "/travelAssistant_1.1/queryActivityList?areaId=440100&startIndex=0&pageSize=10")
				.openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(find.contains("越秀山夜游"));
	}

	/**
	 * Taps publish and asserts that the latest toast is the given message.
	 */
	private static void send(AddActivitysActivity a, String message) {
		a.findViewById(R.id.tv_send).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachMissingFieldAndAnEndBeforeTheStartGetTheirMessage() throws Exception {
		AddActivitysActivity a = open();
		send(a, "还没有添加活动图片..");
		a.findViewById(R.id.iv_addPic).performClick();
		shadowOf(a).receiveResult(Screens.next(), Activity.RESULT_OK, new Intent()
				.putExtra("picList", ObjectToBytes.objectToBytes(new ArrayList<String>(Arrays.asList("http://203.0.113.10:1990/p.jpg"))))
				.putExtra("localPicList", ObjectToBytes.objectToBytes(new ArrayList<String>())));
		send(a, "活动名称不能为空...");
		((EditText) a.findViewById(R.id.et_title)).setText("越秀山夜游");
		send(a, "活动开始时间不能为空...");
		time(a, R.id.ll_item2, 10, 19);
		send(a, "活动结束时间不能为空...");
		// An end on day 9 against a start on day 10 produces the end-before-start message, even
		// though both fields are filled.
		time(a, R.id.ll_item3, 9, 22);
		send(a, "活动结束时间不能小于开始时间...");
		time(a, R.id.ll_item3, 10, 22);
		send(a, "活动类型不能为空...");
		kind(a, 0);
		send(a, "活动地点不能为空...");
		area(a);
		send(a, "活动简介不能为空...");
		((EditText) a.findViewById(R.id.et_info)).setText("晚上爬越秀山");
		send(a, "活动详情不能为空...");
		// After every refusal, the last backend call, if there is one, must not be an insert.
		assertTrue(backend.calls.isEmpty() || !backend.calls.get(backend.calls.size() - 1).path.equals("insertActivity"));
	}

	@Test
	public void aKeptDraftComesBackAndADiscardedOneIsGone() throws Exception {
		// Gives the external storage directory nonzero total, free and available blocks before the
		// draft is saved.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		AddActivitysActivity a = open();
		fill(a);
		a.findViewById(R.id.rl_back).performClick();
		// The positive button keeps the draft, so the next open() restores title, type, address
		// and intro. The negative button on the second screen discards it, so a third open()
		// starts with an empty title.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(a.isFinishing());

		AddActivitysActivity b = open();
		assertEquals("越秀山夜游", text(b, R.id.et_title));
		assertEquals("亲子", text(b, R.id.tv_type));
		assertEquals("广州越秀区越秀公园", text(b, R.id.tv_address));
		assertEquals("晚上爬越秀山", text(b, R.id.et_info));
		b.findViewById(R.id.rl_back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertTrue(b.isFinishing());

		assertEquals("", text(open(), R.id.et_title));
	}
}
