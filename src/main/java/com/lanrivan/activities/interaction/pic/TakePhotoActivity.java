/*
 * Opens the camera as soon as it starts and gathers captured pictures into a grid. onCreate builds
 * the title bar with a "确定" button, puts the "takephoto" marker first in list, then calls
 * takePhoto. A successful result goes to doPhoto, which looks up the file path and appends .png or
 * .jpg pictures to the grid. A cancelled capture deletes its empty media row, and the screen
 * closes if no picture was taken yet. Grid taps either take another photo or toggle a picture in
 * mSelectedImage. The right button posts the selection on EventBus, broadcasts
 * "select_photo_finish" and closes, unless more than 9 are chosen.
 */
package com.lanrivan.activities.interaction.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.TakePhotoAdapter;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class TakePhotoActivity extends BaseActivity {
	/**
	 * Request codes; takePhoto uses only the capture code, while doPhoto also handles the pick
	 * code by reading the Uri from the result intent.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * Media row created for the camera output and read back in doPhoto; set to null once a
	 * cancelled capture's row is deleted.
	 */
	private Uri photoUri;
	/**
	 * The marker at index 0 followed by accepted picture paths, so a size of 1 means nothing has
	 * been captured yet.
	 */
	private List<String> list;
	private TakePhotoAdapter adapter;
	private List<String> mSelectedImage = new LinkedList<String>();
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		setTitleBackgroundColor(Colors.red);
		setActivityTitle("照相");
		setActivityTitleColor(Colors.white);
		setTitleLeftImage(R.drawable.icon38_return_2);
		TextView right = new TextView(this);
		right.setText("确定");
		right.setTextColor(Colors.white);
		right.setTextSize(18);
		setTitleRigth(right);
		list = new ArrayList<String>();
		list.add("takephoto");
		findView();
		takePhoto();
	}

	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 激活相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 存储照片文件
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates a media row whose Uri is given to the camera
			// as EXTRA_OUTPUT, so the full image is written there.
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Log1.i("photoUri1", photoUri.toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			this.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("aa", "相机调用-选中图片或取消->");
		if (resultCode == Activity.RESULT_OK) {
			doPhoto(requestCode, data);
		} else {
			// Deleting the unused row keeps an empty image entry out of the media store.
			if (requestCode == SELECT_PIC_BY_TACK_PHOTO && photoUri != null) {
				getContentResolver().delete(photoUri, null, null);
				photoUri = null;
			}
			// Cancelling a later shot keeps the grid open; only a first cancel closes the screen.
			if (list.size() == 1)
				finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doPhoto(int requestCode, Intent data) {
		// For a pick, a missing result intent or Uri shows a toast and closes the screen.
		if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册取图片
		{
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
		}
		Log1.i("photoUri2", photoUri.toString());
		String[] pojo = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.getContentResolver().query(photoUri, pojo, null,
				null, null);
		// Stays "" when the query returns no cursor, which fails the extension test below and
		// closes the screen.
		String picPath = "";
		if (cursor != null) {
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			picPath = cursor.getString(columnIndex);
			cursor.close();
		}
		Log.i("aa", "imagePath = " + picPath);
		// Only these four endings pass, e.g. "/a/IMG.jpeg" or "/a/b.webp" is rejected.
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
						|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
			Log.i("aa", "最终选择的图片-->" + picPath);
			list.add(picPath);
			// The adapter is created on the first accepted picture and refreshed with the same
			// list after that.
			if (adapter == null) {
				adapter = new TakePhotoAdapter(this, list);
				gridView.setAdapter(adapter);
			} else {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}

		} else {
			Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
	}

	/**
	 * Decodes the file at url and closes the stream in finally, returning null if the file cannot
	 * be opened.
	 */
	public Bitmap getLoacalBitmap(String url) {
		{
			try {
				FileInputStream fis = new FileInputStream(url);
				try {
					return BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				return null;

			}

		}

	}

	@Override
	public void initView() {
	}

	@Override
	public void findView() {
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log1.i("position" + position, list.get(position));
				if (list.get(position).equals("takephoto")) {
					Log1.i("", "拍照");
					takePhoto();
				} else {
					Log1.i("", "aa");
					ImageView selcet = (ImageView) view
							.findViewById(R.id.id_item_select);
					ImageView pic = (ImageView) view
							.findViewById(R.id.id_item_image);
					// Toggling has no count limit here; the limit of 9 is checked only when the
					// right button is pressed.
					if (mSelectedImage.contains(list.get(position))) {
						mSelectedImage.remove(list.get(position));
						selcet.setVisibility(View.GONE);
						pic.setColorFilter(null);
					} else {
						mSelectedImage.add(list.get(position));
						selcet.setVisibility(View.VISIBLE);
						pic.setColorFilter(Color.parseColor("#77000000"));
					}
				}
			}
		});
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		Log1.i("选中的图片", mSelectedImage.toString());
		// More than 9 selected keeps the screen open so the user can deselect.
		if (mSelectedImage.size() > 9) {
			Toast.makeText(getApplicationContext(), "最多选中9张图片",
					Toast.LENGTH_SHORT).show();
		} else {
			EventBus.getDefault().post(mSelectedImage);
			sendBroadcast(new Intent("select_photo_finish"));
			finish();
		}
	}
}
