/*
 * Adds only the XML-inflation constructor to ImageView and changes no drawing or behaviour.
 */
package com.lanrivan.travelassisant.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 卡片页下方的圆形按钮（图片按钮）
 */
public class CircleButtom extends ImageView {

	public CircleButtom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
