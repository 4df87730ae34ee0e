/*
 * Lets a rightward swipe that starts on a chosen view drag the layout's content along, and reports
 * a finish to the listener once the swipe passes a third of the width. track runs for both
 * intercept and touch. On DOWN it records the start and checks it against the touch view's screen
 * rectangle. On MOVE it decides once whether the gesture is a horizontal slide and then shifts the
 * content. On UP it either calls the listener or snaps the content back.
 */
package framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 从touchView上向右滑动超过宽度的1/3时回调onSildingFinish（关闭界面）
 */
public class SildingFinishLayout extends RelativeLayout {
	private OnSildingFinishListener mListener;
	private View mTouchView;
	private float mDownX, mDownY;
	private boolean mCanSlide, mSliding;
	private int mSlop;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		mListener = listener;
	}

	/**
	 * 从这个View上开始的滑动才算
	 */
	public void setTouchView(View touchView) {
		// With no touch view set, no gesture can slide.
		mTouchView = touchView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Claiming DOWN when nothing else does keeps the following moves arriving here, so a slide
		// can still be detected.
		return track(ev) || super.onTouchEvent(ev)
				|| ev.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	private boolean track(MotionEvent ev) {
		float dx = ev.getRawX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates match getLocationOnScreen, which the hit test compares
			// against.
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
			mSliding = false;
			mCanSlide = false;
			if (mTouchView != null) {
				int[] l = new int[2];
				mTouchView.getLocationOnScreen(l);
				mCanSlide = mDownX >= l[0] && mDownX < l[0] + mTouchView.getWidth()
						&& mDownY >= l[1] && mDownY < l[1] + mTouchView.getHeight();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A slide starts only if the finger moves right, past the slop, and more horizontally
			// than vertically.
			if (!mSliding && mCanSlide && dx > mSlop && dx > Math.abs(ev.getRawY() - mDownY)) {
				mSliding = true;
			}
			if (mSliding) {
				// A negative scroll shifts the content right by dx. Leftward motion behind the
				// start point is held at 0.
				scrollTo(-(int) Math.max(dx, 0), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean sliding = mSliding;
			mSliding = false;
			if (sliding && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& -getScrollX() > getWidth() / 3) {
				mListener.onSildingFinish();
			} else {
				scrollTo(0, 0);
			}
			return sliding;
		}
		return mSliding;
	}

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}
}
