package com.lanrivan.travelassisant.adapter;

import android.widget.BaseAdapter;

/**
 * 分类列表的适配器（ClassifyActivity 只声明了该类型的字段，列表用的是它自己的内部适配器）
 */
public abstract class ClassifyAdapter extends BaseAdapter {
}
