/*
 * Grid adapter for picked photo paths that adds an empty entry as an "add" slot. getView draws
 * that entry as the plus icon and loads every other path into a cached ImageView through the
 * selectphoto ImageLoader.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrivan.common.selectphoto.ImageLoader;
import com.lanrivan.travelassisant.view.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private List<String> listData;
	private Context context;

	/**
	 * picList must be non-null and modifiable: the empty entry is appended to the caller's own
	 * list, so it appears there too.
	 */
	public ImageAdapter(Context context, List<String> picList) {
		this.context = context;
		this.listData = picList;
		// 末尾的空路径用作“添加”按钮
		listData.add("");

	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = new HolderView();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_image, parent, false);
			holderView.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		String imagePath = listData.get(position);
		// Only the exact empty string marks the add slot; a null path would throw here.
		if (imagePath.equals("")) {

			holderView.imageView
					.setImageResource(R.drawable.fabuhuodong_plus);
			// The scale type is set in both branches because a recycled view can switch between
			// the plus icon and a photo.
			holderView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {

			ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(imagePath,
					holderView.imageView);
			holderView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			
		}

		return convertView;
	}

	class HolderView {
		public ImageView imageView;

	}

	/**
	 * The new list is used as given, without the empty add entry that the constructor appends;
	 * null is ignored.
	 */
	public void setData(List<String> listData) {
		if (listData != null) {
			this.listData = listData;
			this.notifyDataSetChanged();
		}
		
	}
}
