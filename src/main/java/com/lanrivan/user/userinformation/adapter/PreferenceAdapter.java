/*
 * Adapts a list of ItemPreference to item_preference cells and reuses a passed-in view when there
 * is one. Status 1 picks the select icon and red text; any other value picks the unselected icon
 * and black text.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.ItemPreference;

import java.util.List;

/** 偏好设置的格子：图标在上、名称在下，已选的图标和文字为红色 */
public class PreferenceAdapter extends BaseAdapter {

	private Context context;
	private List<ItemPreference> list;

	public PreferenceAdapter(Context context, List<ItemPreference> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<ItemPreference> list) {
		// Only swaps the list; callers must call notifyDataSetChanged themselves for the grid to
		// redraw.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_preference, parent, false);
		}
		TextView item = (TextView) convertView.findViewById(R.id.item_tv);
		ItemPreference preference = list.get(position);
		// The icon is chosen first because its minimum size sets the bounds of both drawables
		// below.
		Drawable icon = preference.getStatus() == 1 ? preference.getSelectIcon() : preference.getUnselectIcon();
		// 点击时直接换图标（setCompoundDrawables），两个图标都要先有大小
		preference.getSelectIcon().setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		preference.getUnselectIcon().setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		item.setText(preference.getName());
		item.setTextColor(preference.getStatus() == 1 ? Colors.red : Colors.black);
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
		// drawable that has no bounds, which is why bounds are set above.
		item.setCompoundDrawables(null, icon, null, null);
		return convertView;
	}
}
