/*
 * Draws the progress number as text above the thumb. The setters supply the paint's size and
 * colour, setMyPadding reserves one line of text as top padding, and onDraw places the label at
 * the progress fraction of the track plus the image and text offsets.
 */
package com.lanrivan.travelassisant.tool.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 在滑块上方显示当前数值的 SeekBar
 */
public class NumberSeekBar extends SeekBar {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int imageX, imageY, textX, textY;

	public NumberSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	/** 上边距另加一行文字的高度，数字画在那里 */
	public void setMyPadding(int left, int top, int right, int bottom) {
		// Call this after setTextSize, because the reserved height is read from the paint's size
		// at the moment of the call.
		setPadding(left, top + (int) paint.getTextSize(), right, bottom);
	}

	public void setImagePadding(int x, int y) {
		imageX = x;
		imageY = y;
	}

	public void setTextPadding(int x, int y) {
		textX = x;
		textY = y;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Uses integer division: a width of 300, progress 50 and max 200 put the label 75 pixels
		// in. When max is 0 the label stays at the left padding instead of dividing by zero.
		float x = getPaddingLeft() + (getMax() == 0 ? 0 : width * getProgress() / getMax());
		canvas.drawText(String.valueOf(getProgress()), x + imageX + textX, getPaddingTop() - 2 + imageY + textY, paint);
	}
}
