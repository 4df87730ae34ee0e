/*
 * Adds only the XML constructor; touch handling is ViewPager's own and unchanged.
 */
package com.lanrivan.travelassisant.tool.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 嵌在其他可滑动布局中的 ViewPager
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
