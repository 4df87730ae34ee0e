/*
 * Lets the user pick pictures from the device. It queries JPEG and PNG images newest first and
 * shows them in a grid behind a leading camera cell. The title's right button posts the adapter's
 * selection through EventBus and closes the screen. While open, the screen also listens for a
 * broadcast that closes it once a photo has been taken.
 */
package com.lanrivan.activities.interaction.pic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机图片中选择（最多9张），首格拍照；选中的路径以List<String>经EventBus发给发布页
 */
public class SelectPicActivity extends BaseActivity {
	private MyAdapter mAdapter;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 拍照页已发出照片
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBackgroundColor(Colors.red);
		setActivityTitle("图片");
		setActivityTitleColor(Color.WHITE);
		setTitleLeftImage(R.drawable.icon38_return_2);
		TextView right = new TextView(this);
		right.setText("选择");
		right.setTextColor(Color.WHITE);
		right.setTextSize(16);
		setTitleRigth(right);
		setContentView(R.layout.activity_selectpic2);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the screen.
		registerReceiver(receiver, new IntentFilter("select_photo_finish"));
		findView();
		initView();
	}

	@Override
	public void findView() {
	}

	@Override
	public void initView() {
		// 新的在前
		List<String> imgs = new ArrayList<String>();
		// The "takephoto" placeholder holds position 0 so that the first cell is the camera, which
		// is why the count below subtracts one. For example, 12 images give a list of 13 and the
		// text "12张".
		imgs.add("takephoto");
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves only the camera cell, and the count then shows 0.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				imgs.add(cursor.getString(0));
			}
			cursor.close();
		}
		mAdapter = new MyAdapter(this, imgs, R.layout.item_selectphoto_grid, "all", 0, null);
		((GridView) findViewById(R.id.id_gridView)).setAdapter(mAdapter);
		((TextView) findViewById(R.id.id_total_count)).setText(imgs.size() - 1 + "张");
	}

	@Override
	public void onClickRightListener() {
		// Posts whatever the adapter holds as selected, even an empty selection, and then closes.
		EventBus.getDefault().post(mAdapter.mSelectedImage);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
