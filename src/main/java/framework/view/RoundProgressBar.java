/*
 * Draws a full ring as the track and, over it, a clockwise arc for the progress value.
 */
package framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0~100）
 */
public class RoundProgressBar extends View {
	private int mProgress;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// The stroke is a tenth of the smaller side, and the oval is inset by half of it so the
		// stroke stays inside the bounds. A 100 px view gets a 10 px stroke on an oval from 5 to
		// 95.
		float stroke = size / 10;
		RectF oval = new RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(0xFFDDDDDD);
		canvas.drawOval(oval, mPaint);
		mPaint.setColor(0xFFF93F25);
		// Angles run clockwise from 3 o'clock, so −90 starts the arc at the top. The sweep is 3.6°
		// per unit of the value stored by setProgress, so 25 draws a quarter ring.
		canvas.drawArc(oval, -90, 360 * mProgress / 100f, false, mPaint);
	}
}
