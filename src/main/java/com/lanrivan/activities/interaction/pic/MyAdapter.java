/*
 * Binds each path string of a photo grid to an item view. A "takephoto" marker at position 0 shows
 * only a camera button. Every other item shows an image loaded from the item itself when mDirPath
 * is "all", or from mDirPath joined to the item with "/". Clicking the marker opens
 * TakePhotoActivity with mObjectType and mObjectId. Clicking a picture toggles its full path in
 * mSelectedImage, up to 9, and dims it with a select mark. The selected look is recomputed from
 * mSelectedImage on every convert, so it follows the list rather than what the view showed before.
 */
package com.lanrivan.activities.interaction.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivan.common.selectphoto.CommonAdapter;
import com.lanrivan.common.selectphoto.ViewHolder;
import com.lanrivan.travelassisant.view.R;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
	/**
	 * Either the literal "all", meaning items are already full paths, or a directory prefix joined
	 * to each item.
	 */
	private String mDirPath;
	private Activity activity;
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	private List<String> mDatas;
	/**
	 * Full paths of chosen pictures in click order, kept public so callers can read the selection.
	 */
	public List<String> mSelectedImage = new LinkedList<String>();
	/**
	 * mObjectId and mObjectType are only passed on as the "objectId" and "objectType" extras when
	 * TakePhotoActivity is started.
	 */
	private int mObjectId;
	private String mObjectType;

	public MyAdapter(Activity activity, List<String> mDatas, int itemLayoutId,
			String dirPath, int mObjectId, String mObjectType) {
		super(activity, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.activity = activity;
		this.mDatas = mDatas;
		this.mObjectId = mObjectId;
		this.mObjectType = mObjectType;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		// Only position 0 can be the marker; a "takephoto" string anywhere else is bound as an
		// ordinary picture path.
		if (helper.getPosition() == 0
				&& mDatas.get(helper.getPosition()).equals("takephoto")) {
			if (helper.getView(R.id.id_item_image) != null) {
				helper.getView(R.id.id_frame).setVisibility(View.GONE);
				helper.getView(R.id.id_item_image).setVisibility(View.GONE);
				helper.getView(R.id.id_item_select).setVisibility(View.GONE);
				helper.getView(R.id.takePhoto).setVisibility(View.VISIBLE);
			}
		} else
		// 设置no_pci默认不选中
		{
			helper.getView(R.id.id_frame).setVisibility(View.VISIBLE);
			helper.getView(R.id.id_item_image).setVisibility(View.VISIBLE);
			helper.getView(R.id.id_item_select).setVisibility(View.GONE);
			helper.getView(R.id.takePhoto).setVisibility(View.GONE);
			if (mDirPath.equals("all")) {
				helper.setImageByUrl(R.id.id_item_image, item);
			} else
				helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		}
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		final ImageView takePhoto = (ImageView) helper.getView(R.id.takePhoto);
		// Clears any dimming left on the view, so only the check at the end can dim it again.
		mImageView.setColorFilter(null);
		// 设置ImageView的点击事件
		takePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is read when the click happens, not when the listener was made.
				if (mDatas.get(helper.getPosition()).equals("takephoto")) {
					Log.i("aa", "拍照");

					Intent intentp = new Intent();
					intentp.putExtra("objectType", mObjectType);
					intentp.putExtra("objectId", mObjectId);
					intentp.setClass(activity, TakePhotoActivity.class);
					activity.startActivity(intentp);
				}
			}
		});
		// 设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDatas.get(helper.getPosition()).equals("takephoto")) {
					Log.i("aa", "拍照");

					Intent intentp = new Intent();
					intentp.putExtra("objectType", mObjectType);
					intentp.putExtra("objectId", mObjectId);

					intentp.setClass(activity, TakePhotoActivity.class);
					activity.startActivity(intentp);
				} else {

					// 已经选择过该图片
					String path;
					// Built the same way as the path at the end of convert, so contains and remove
					// match what was added.
					if (mDirPath.equals("all"))
						path = item;
					else
						path = mDirPath + "/" + item;
					if (mSelectedImage.contains(path)) {
						mSelectedImage.remove(path);
						mSelect.setVisibility(View.GONE);
						mImageView.setColorFilter(null);
						Log.i("aa", "取消选择图片的路径--》" + path);
					} else {
						// 未选择该图片

						Log.i("aa", "选择图片的路径--》" + path);
						// With 9 paths already chosen, a tenth click only shows the toast and
						// leaves the list unchanged.
						if (mSelectedImage.size() < 9) {
							mSelectedImage.add(path);
							mSelect.setVisibility(View.VISIBLE);
							mImageView.setColorFilter(Color
									.parseColor("#77000000"));
						} else {
							Toast.makeText(activity, "图片选择数量不能超过9张...",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		String path;
		// Re-applies the selected look for paths already chosen, e.g. when an item is bound again.
		if (mDirPath.equals("all"))
			path = item;
		else
			path = mDirPath + "/" + item;
		if (mSelectedImage.contains(path)) {
			mSelect.setVisibility(View.VISIBLE);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}
}
