/*
 * The time filter grid. It adds only a name for reading the selection, and it is single choice
 * only when constructed with mode 2.
 */
package com.lanrivan.activities.find.adapter;

import android.content.Context;

import com.lanrivan.travelassisant.bean.KeyValue;

import java.util.List;

/**
 * 时间条件的网格 (单选)
 */
public class GridViewAdapter2 extends GridViewAdapter {

	public GridViewAdapter2(Context context, List<KeyValue> listData, int mode) {
		super(context, listData, mode);
	}

	/** 选中的时间范围, 没选为 "" */
	public String getSelectedTime() {
		return getAreaString();
	}
}
