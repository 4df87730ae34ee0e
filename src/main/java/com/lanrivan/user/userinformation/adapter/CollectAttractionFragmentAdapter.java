/*
 * List adapter for collected view spots that reuses the item_unit_activities row layout. getView
 * caches views in a ViewHolder tag and binds the picture, name, place, view count and first tag.
 * It hides the time and price fields that activity rows use. There is no try around binding, so an
 * error there propagates to the list view.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.Tags;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectAttractionFragmentAdapter extends BaseAdapter {
	private List<ViewSpot> list;
	LayoutInflater inflater;
	public void setList(List<ViewSpot> list) {
		this.list = list;
	}
	public CollectAttractionFragmentAdapter(Context context, List<ViewSpot> list) {
		super();
		this.inflater = LayoutInflater.from(context);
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
		// A null city or county is printed as "null", and an item or field that fails here throws
		// to the caller.
		ViewSpot bean = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_unit_activities,
					parent, false);
			holder = new ViewHolder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.loc_tv = (TextView) convertView.findViewById(R.id.loc_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.part_in_tv = (TextView) convertView
					.findViewById(R.id.part_in_tv);
			holder.label_tv = (TextView) convertView
					.findViewById(R.id.label_tv);
			holder.prive_tv = (TextView) convertView.findViewById(R.id.prive_tv);
			holder.status_iv = (ImageView) convertView
					.findViewById(R.id.status_iv);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (bean.getPicPath() != null && !bean.getPicPath().equals("")) {
			ImageLoader.getInstance().displayImage(bean.getPicPath(),
					holder.pic_iv);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.pic_iv);
			holder.pic_iv.setImageDrawable(null);
		}

		// A null name leaves the title text the recycled view already had.
		if (bean.getObjectName() != null) {
			holder.title_tv.setText(bean.getObjectName());
		}

		holder.loc_tv.setText(bean.getCity() + bean.getCounty());

		// The time and price fields are hidden on every bind; they stay in the holder only because
		// the layout is shared.
		holder.time_tv.setVisibility(View.GONE);

		// For example, a count of 12 shows "12人浏览".
		holder.part_in_tv.setText(bean.getCount() + "人浏览");

		// Only the first tag, cast to Tags, is shown; an empty or null list clears the label.
		if (bean.getTagsList() != null && bean.getTagsList().size() > 0) {
			holder.label_tv.setText(((Tags) bean.getTagsList().get(0)).getTagName());
		} else {
			holder.label_tv.setText("");
		}
		holder.prive_tv.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {
		ImageView pic_iv;
		TextView title_tv, loc_tv, time_tv, prive_tv, part_in_tv,label_tv;
		ImageView status_iv;

	}

	/**
	 * Null input is ignored, so the current rows stay.
	 */
	public void setData(List<ViewSpot> listData) {
		if (listData != null) {
			this.list = listData;
			this.notifyDataSetChanged();
		}
	}
}
