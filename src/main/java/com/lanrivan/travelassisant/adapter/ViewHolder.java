/*
 * Caches child lookups per row. The first get for an id runs findViewById and stores the result in
 * a SparseArray kept as the row's tag; later calls return the stored view.
 */
package com.lanrivan.travelassisant.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：按id取行内的控件，找到的存在行的tag里
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must not be used for anything else, or this cast throws
		// ClassCastException.
		SparseArray<View> views = (SparseArray<View>) view.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = view.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
