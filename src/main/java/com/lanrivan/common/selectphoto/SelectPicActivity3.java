/*
 * Image picker. onCreate queries MediaStore for JPEG and PNG images on external storage, newest
 * first, and collects their file paths; findView then shows them in a grid. Tapping an image
 * returns its path under "picPath" with RESULT_OK and closes the screen. Backing out leaves the
 * default cancelled result. The query runs on the main thread before the grid is built.
 */
package com.lanrivan.common.selectphoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择一张图片，以 "picPath" 返回其路径
 */
public class SelectPicActivity3 extends BaseActivity {

	protected List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("图片");
		setContentView(R.layout.activity_take_photo);
		// 新的在前
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_ADDED + " desc");
		// Only the DATA column was requested, so column 0 holds the file path. A null cursor
		// leaves the list empty, and the grid then shows nothing.
		if (cursor != null) {
			while (cursor.moveToNext())
				list.add(cursor.getString(0));
			cursor.close();
		}
		findView();
	}

	@Override
	public void findView() {
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new TakePhotoAdapter(this, list));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes straight into list, because the adapter was given this same
				// list object.
				setResult(RESULT_OK, new Intent().putExtra("picPath", list.get(position)));
				finish();
			}
		});
	}

	@Override
	public void initView() {
	}
}
