/*
 * Shows the pictures of one post in a grid, inflating one cell per picture and loading its image
 * by path. The list is fixed at construction and must be non-null.
 */
package com.lanrivan.activities.interaction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 一条动态的图片九宫格
 */
public class GridPictureAdapter extends BaseAdapter {
	private Activity activity;
	private List<PictureBean> list;

	public GridPictureAdapter(Activity activity, List<PictureBean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_release2, parent, false);
		}
		// This also runs for recycled cells, so the image view is always given the current
		// picture. The loader replaces any earlier task tied to the same view.
		ImageLoader.getInstance().displayImage(list.get(position).getPicPath(),
				(ImageView) convertView.findViewById(R.id.pic));
		return convertView;
	}
}
