/*
 * Lays out filter options as centered text cells whose color shows whether each key is in the
 * selected list. Tapping a cell removes its key if present, otherwise adds it, and then redraws.
 * In mode 2 an add first clears the list, so at most one key stays selected. The selection
 * survives redraws, is emptied by setData, and is joined in tap order when read.
 */
package com.lanrivan.activities.find.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件的网格: 点一项选中, 再点取消. mode 0 类型, 1 区域 (可多选), 2 时间 (单选)
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<KeyValue> listData;
	private int mode;
	private List<String> selected = new ArrayList<String>();

	public GridViewAdapter(Context context, List<KeyValue> listData, int mode) {
		this.context = context;
		this.listData = listData;
		this.mode = mode;
	}

	public void setData(List<KeyValue> listData) {
		this.listData = listData;
		// Keys from the old data need not match the new cells, so the selection is emptied
		// together with the data.
		selected.clear();
		notifyDataSetChanged();
	}

	/** 选中的区域 id, 以逗号隔开 */
	public String getAreaString() {
		StringBuilder sb = new StringBuilder();
		for (String key : selected) {
			// With keys "3" then "7" selected this yields "3,7". With nothing selected it returns
			// an empty string.
			sb.append(sb.length() > 0 ? "," : "").append(key);
		}
		return sb.toString();
	}

	/** 选中的类型, 以逗号隔开 */
	public String getTypeString() {
		// Shares the joining logic with getAreaString, so type and area filters come out in the
		// same comma-separated form.
		return getAreaString();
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
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 15, 0, 15);
		}
		final String key = listData.get(position).key;
		tv.setText(listData.get(position).value);
		tv.setTextColor(context.getResources().getColor(
				selected.contains(key) ? R.color.tvColorRed : R.color.tvColorBlack));
		// Set again on every call, because a recycled cell may still hold a listener bound to
		// another key.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns true when the key was already selected, which is what makes a
				// second tap deselect. Only an unselected key reaches the add branch.
				if (!selected.remove(key)) {
					if (mode == 2) {
						selected.clear();
					}
					selected.add(key);
				}
				notifyDataSetChanged();
			}
		});
		return tv;
	}
}
