/*
 * Grid adapter over path strings. A "takephoto" entry at position 0 shows the camera tile, and
 * every other entry shows its image, loaded through ViewHolder. Each row resets every view's
 * visibility and the color filter, because rows are reused.
 */
package com.lanrivan.common.selectphoto;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lanrivan.travelassisant.view.R;

import java.util.List;

/**
 * 拍照页的图片格子：位置 0 的 "takephoto" 为拍照入口，其余为图片路径
 */
public class TakePhotoAdapter extends CommonAdapter<String> {

	public TakePhotoAdapter(Activity activity, List<String> list) {
		super(activity, list, R.layout.item_selectphoto_grid);
	}

	public void setList(List<String> list) {
		// Replaces the data without notifying the grid, so call notifyDataSetChanged afterwards.
		mDatas = list;
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		// Both checks are needed: a "takephoto" string at any other position still renders as an
		// image.
		boolean camera = helper.getPosition() == 0 && item.equals("takephoto");
		helper.getView(R.id.takePhoto).setVisibility(camera ? View.VISIBLE : View.GONE);
		helper.getView(R.id.id_frame).setVisibility(camera ? View.GONE : View.VISIBLE);
		helper.getView(R.id.id_item_image).setVisibility(camera ? View.GONE : View.VISIBLE);
		helper.getView(R.id.id_item_select).setVisibility(View.GONE);
		((ImageView) helper.getView(R.id.id_item_image)).setColorFilter(null);
		if (!camera)
			helper.setImageByUrl(R.id.id_item_image, item);
	}
}
