/*
 * A two-thumb range bar holding a low and a high value in 0..100, with low never above high. toX
 * maps a value onto the track. onTouchEvent maps the finger back to a value, picks a thumb on DOWN
 * and moves only that thumb until the gesture ends. The listener hears the start, each change and
 * the end of every gesture, so one must be set before the bar is touched.
 */
package framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import framework.utils.DpiToPx;

/**
 * 双滑块的范围选择条，取值0~100
 */
public class SeekBarPressure extends View {
	private double mLow = 0, mHigh = 100;
	/**
	 * Which thumb the current gesture drags; chosen on DOWN.
	 */
	private boolean mLowThumb;
	private int mRadius;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSeekBarChangeListener mListener;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = DpiToPx.dipToPx(context, 10);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(mRadius * 3, heightMeasureSpec));
	}

	private float toX(double value) {
		// The track runs from mRadius to width − mRadius so the thumbs stay fully inside. With
		// width 220 and radius 10, value 50 lands at 10 + 0.5·200 = 110.
		return (float) (mRadius + value / 100 * (getWidth() - 2 * mRadius));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		mPaint.setStrokeWidth(mRadius / 3f);
		mPaint.setColor(0xFFDDDDDD);
		canvas.drawLine(mRadius, y, getWidth() - mRadius, y, mPaint);
		mPaint.setColor(0xFFF93F25);
		canvas.drawLine(toX(mLow), y, toX(mHigh), y, mPaint);
		canvas.drawCircle(toX(mLow), y, mRadius, mPaint);
		canvas.drawCircle(toX(mHigh), y, mRadius, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This is the inverse of toX, clamped to 0..100, so x 110 in the same view reads back as
		// 50.
		double value = (event.getX() - mRadius) * 100 / (getWidth() - 2 * mRadius);
		value = Math.max(0, Math.min(100, value));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时选离得近的滑块
			mLowThumb = Math.abs(value - mLow) < Math.abs(value - mHigh)
					|| (mLow == mHigh && value < mLow);
			// Keeps scrolling parents from taking the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			mListener.onProgressBefore();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLowThumb) {
				// Each thumb is clamped against the other, so the two can meet but never cross.
				mLow = Math.min(value, mHigh);
			} else {
				mHigh = Math.max(value, mLow);
			}
			invalidate();
			mListener.onProgressChanged(this, mLow, mHigh);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onProgressAfter();
			break;
		}
		return true;
	}

	public interface OnSeekBarChangeListener {
		void onProgressBefore();

		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

		void onProgressAfter();
	}
}
