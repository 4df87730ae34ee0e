/*
 * Base for list adapters that hold a raw List and pass every row to the subclass's bindView;
 * getView only forwards the call. The list is the one passed in, so changes made from outside show
 * only after notifyDataSetChanged. add calls notifyDataSetChanged itself.
 */
package com.lanrivan.clientchat.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据，子类在 bindView 中绑定每一行
 */
public abstract class BaseListAdapter extends BaseAdapter {
	private List list;

	public BaseListAdapter(Context context, List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}

	/** 追加一项并刷新 */
	public void add(Object item) {
		list.add(item);
		notifyDataSetChanged();
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);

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
		// The position serves as the id, so ids shift when items are inserted before other items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}
}
