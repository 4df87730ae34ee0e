/*
 * Shows the image at the path given in the intent extra. OK crops it, saves it as JPEG to
 * ChangeUserInfoActivity.path and sets ChangeUserInfoActivity.save; cancel just finishes.
 */
package com.lanrivan.user.userinformation.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.ui.ChangeUserInfoActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：取图片中间的正方形（即框内所见），存到 ChangeUserInfoActivity.path
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("裁剪头像");
		setContentView(R.layout.activity_clip_image);
		// decodeFile returns null when the file is missing or cannot be decoded; onClick checks
		// for that before cropping.
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		findView();
	}

	@Override
	public void findView() {
		((ImageView) findViewById(R.id.clipImageLayout)).setImageBitmap(bitmap);
		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.cancleBtn).setOnClickListener(this);
	}

	@Override
	public void initView() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okBtn) {
			if (bitmap == null) {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// The square's side is the shorter edge, centred on the longer one; for example, a
			// 1200x800 image gives size 800 and a crop that starts at x=200, y=0.
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap head = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
					(bitmap.getHeight() - size) / 2, size, size);
			try {
				File file = new File(ChangeUserInfoActivity.path);
				// Missing parent folders are created first so the FileOutputStream can open the
				// file.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				head.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// save is set only after the file is fully written; on any exception the activity
				// stays open and save is left untouched.
				ChangeUserInfoActivity.save = true;
			} catch (Exception e) {
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		finish();
	}
}
