/*
 * Clips everything the ImageView draws to a rounded rectangle of its current size, with an 8dp
 * corner radius.
 */
package com.lanrivan.user.recommend.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

	private Path path = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		float r = 8 * getResources().getDisplayMetrics().density;
		// The path is reset and rebuilt on every draw so it follows the view's current width and
		// height.
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.draw(canvas);
		canvas.restore();
	}
}
