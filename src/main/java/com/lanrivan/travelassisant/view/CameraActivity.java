/*
 * Shows the passed photo in a bare, full-window ImageView. The bitmap travels inside the intent
 * itself, so its size is limited by the binder transaction size. A missing extra leaves the view
 * empty.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 实景分享：显示首页拍下的照片（extra "bitmap"）
 */
public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		photo.setImageBitmap((Bitmap) getIntent().getParcelableExtra("bitmap"));
		setContentView(photo);
	}
}
