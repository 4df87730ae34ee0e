/*
 * Binds a list of image entries to item views, showing a take-photo tile instead of the picture
 * when the first entry is the literal "takephoto", and loading the image otherwise. Tapping a
 * picture opens ClipImageActivity with that file's path. The directory given at construction
 * decides how paths are built for both the image load and the click.
 */
package com.lanrivan.user.userinformation.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanrivan.common.selectphoto.CommonAdapter;
import com.lanrivan.common.selectphoto.ViewHolder;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

import java.util.List;

public class SelectHeadAdapter extends CommonAdapter<String> {

	/**
	 * "all" means each entry is already a full path; any other value is a directory joined to the
	 * entry with "/", e.g. "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg".
	 */
	private String mImgDirPath;
	private Activity activity;

	public SelectHeadAdapter(Activity activity, List<String> mDatas,
			int itemLayoutId, String dirPath) {
		super(activity, mDatas, itemLayoutId);
		this.mImgDirPath = dirPath;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void convert(ViewHolder helper, final String item) {
		// Only position 0 can become the take-photo tile; a "takephoto" entry at any other
		// position is treated as an image path.
		if (helper.getPosition() == 0
				&& mDatas.get(helper.getPosition()).equals("takephoto")) {
			helper.getView(R.id.takePhoto1).setVisibility(View.VISIBLE);
			helper.getView(R.id.pic).setVisibility(View.GONE);

		} else {
			helper.getView(R.id.takePhoto1).setVisibility(View.GONE);
			helper.getView(R.id.pic).setVisibility(View.VISIBLE);
			// 设置图片
			if (mImgDirPath.equals("all")) {
				helper.setImageByUrl(R.id.pic, item);
			} else {
				helper.setImageByUrl(R.id.pic, mImgDirPath + "/" + item);

			}
		}
		ImageView image = helper.getView(R.id.pic);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log1.i("选择图片path", mImgDirPath + "/" + item);
				Intent intent = new Intent();
				// The extra uses the same path rule as the image load above, so the clip screen
				// receives the file that was shown.
				if (mImgDirPath.equals("all")) {
					intent.putExtra("path", item);
				} else {
					intent.putExtra("path", mImgDirPath + "/" + item);
				}
				intent.setClass(activity, ClipImageActivity.class);
				activity.startActivity(intent);
			}
		});
	}
}
