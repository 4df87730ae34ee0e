/*
 * Lists entries by name, one per row, using the platform's single-line text row. setdata swaps the
 * list and redraws at once, unlike adapters that leave the refresh to the caller.
 */
package com.lanrivan.activities.find.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;

import java.util.List;

/**
 * 搜索页的推荐列表: 每行一个名称
 */
public class SearchAdapter extends BaseAdapter {

	private Activity activity;
	private List<ViewSpot> listData;

	public SearchAdapter(Activity activity, List<ViewSpot> listData) {
		this.activity = activity;
		this.listData = listData;
	}

	public void setdata(List<ViewSpot> listData) {
		this.listData = listData;
		notifyDataSetChanged();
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
		if (convertView == null) {
			// The root of the platform's simple_list_item_1 layout is itself a TextView, which is
			// why the row can be cast directly below.
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(listData.get(position).getObjectName());
		return convertView;
	}
}
