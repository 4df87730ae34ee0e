/*
 * Holds one scrollable content view between a hidden header label and a footer label in a vertical
 * LinearLayout, and turns an over-pull into refresh or load-more callbacks. The header's top
 * margin moves the whole stack. At −mHeight the header is hidden, at 0 it is shown, and at
 * −2·mHeight the footer has risen by its full height. track reads touches from both the intercept
 * and the touch callbacks and starts a pull only when the content can't scroll further that way.
 * It then follows the finger at half speed, and on release either holds the open position and
 * calls a listener or snaps back. The owner ends the wait with onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
package framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import framework.utils.DpiToPx;

/**
 * 包着一个列表（或ScrollView）：列表在顶部时下拉刷新，在底部时上拉加载更多
 */
public class PullToRefreshView extends LinearLayout {
	private TextView mHeader, mFooter;
	private int mHeight, mSlop;
	private float mDownY;
	private int mPull; // 1 下拉，-1 上拉，0 无
	private boolean mIsUpLoad = true;
	private CharSequence mLastUpdated;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// mHeight, from DpiToPx for 50, is both the label height and the distance a pull must
		// cover.
		mHeight = DpiToPx.dipToPx(context, 50);
		mHeader = newLabel();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
		// A negative margin equal to the header's height places the header just above the visible
		// area.
		lp.topMargin = -mHeight;
		addView(mHeader, lp);
		mFooter = newLabel();
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
		reset();
	}

	private TextView newLabel() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * 布局里的子View放在头和尾之间
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children added later with no index, such as those inflated from a layout, go in before
		// the footer, so the order stays header, content, footer. The header is appended first
		// because mFooter is still null at that point, and the footer then appends itself.
		if (mFooter != null && child != mFooter && index < 0) {
			index = getChildCount() - 1;
		}
		super.addView(child, index, params);
	}

	private boolean canScroll(int direction) {
		// The content is the child at index 1, right after the header.
		View v = getChildAt(1);
		if (v instanceof AbsListView) {
			return ((AbsListView) v).canScrollList(direction);
		}
		return v.canScrollVertically(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the gesture arriving here even when no child consumed DOWN.
		track(ev);
		return true;
	}

	private boolean track(MotionEvent ev) {
		// This is computed before DOWN resets mDownY, so it only means something for later events.
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull starts only when there is content between the labels and the margin is at
			// rest. While a refresh holds the margin at 0, or a load holds it at −2·mHeight, no
			// new pull can begin.
			if (mPull == 0 && getChildCount() > 2 && topMargin() == -mHeight) {
				// setIsUpLoad(false) blocks only this downward branch. Each direction also needs
				// its listener and the content already scrolled to that end.
				if (dy > mSlop && mIsUpLoad && mOnHeaderRefreshListener != null && !canScroll(-1)) {
					mPull = 1;
				} else if (dy < -mSlop && mOnFooterRefreshListener != null && !canScroll(1)) {
					mPull = -1;
				}
			}
			if (mPull != 0) {
				// The margin moves by half the finger distance. With mHeight 100, a 250 px drag
				// down gives −100 + 125 = 25, and a 250 px drag up gives −225. The clamp keeps
				// each direction from crossing the rest position.
				int m = -mHeight + (int) dy / 2;
				setTopMargin(mPull > 0 ? Math.max(m, -mHeight) : Math.min(m, -mHeight));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh fires once the header is fully shown. The 25 from above snaps to 0 and
			// calls the listener, while a 150 px pull, at −25, snaps back to −100.
			if (mPull > 0 && topMargin() >= 0) {
				setTopMargin(0);
				mHeader.setText(label("正在刷新..."));
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPull < 0 && topMargin() <= -2 * mHeight) {
				setTopMargin(-2 * mHeight);
				mFooter.setText("正在加载...");
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else if (mPull != 0) {
				setTopMargin(-mHeight);
			}
			boolean pulled = mPull != 0;
			mPull = 0;
			// Reports whether the gesture was a pull, then clears the state for the next DOWN.
			return pulled;
		}
		return mPull != 0;
	}

	private int topMargin() {
		return ((LayoutParams) mHeader.getLayoutParams()).topMargin;
	}

	private void setTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.topMargin = margin;
		mHeader.setLayoutParams(lp);
	}

	private CharSequence label(String text) {
		// The last-updated text goes on a second line of the header only; the footer never shows
		// it.
		return mLastUpdated == null ? text : text + "\n" + mLastUpdated;
	}

	private void reset() {
		// Restores the rest margin and the idle text of both labels, whichever direction finished.
		setTopMargin(-mHeight);
		mHeader.setText(label("下拉刷新"));
		mFooter.setText("上拉加载更多");
	}

	public void onHeaderRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
		mHeader.setText(label("下拉刷新"));
	}

	/**
	 * false：不能下拉刷新
	 */
	public void setIsUpLoad(boolean isUpLoad) {
		mIsUpLoad = isUpLoad;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
