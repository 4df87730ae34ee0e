/*
 * Connects the platform ActionBar to the base helper's single abstract hook. All scroll tracking
 * and alpha changes happen in FadingActionBarHelperBase.
 */
package com.lanrivan.travelassisant.tool.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * 用系统 ActionBar 的渐变操作栏（窗口没有操作栏时只有头图与列表的联动）
 */
public class FadingActionBarHelper extends FadingActionBarHelperBase {

	@Override
	protected void setActionBarBackgroundDrawable(Activity activity, Drawable drawable) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(drawable);
		}
	}
}
