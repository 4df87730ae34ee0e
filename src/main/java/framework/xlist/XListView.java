/*
 * A ListView with a zero-height header label that grows as the user pulls down from the top and
 * turns into a refresh if released past mHeight. An upward drag longer than mHeight at the bottom
 * asks for more items instead. The header's height and mRefreshing carry the state between touch
 * events. pullRefreshing starts a refresh and can also be called directly; stopRefresh collapses
 * the header again. Every event still reaches ListView's own handling, so normal scrolling is
 * unchanged.
 */
package framework.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import framework.utils.DpiToPx;

/**
 * 在顶部下拉刷新（onRefresh）、在底部上拉加载更多（onLoadMore）的ListView
 */
public class XListView extends ListView {
	private TextView mHeader;
	private int mHeight;
	private float mDownY;
	private boolean mPullRefresh, mPullLoad, mRefreshing;
	private IXListViewListener mListener;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeight = DpiToPx.dipToPx(context, 50);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header with no data, so it sits before the first item.
		addHeaderView(mHeader, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private void setHeader(int height, String text) {
		mHeader.getLayoutParams().height = height;
		mHeader.setText(text);
		mHeader.requestLayout();
	}

	/**
	 * 显示正在刷新并开始刷新
	 */
	public void pullRefreshing() {
		mRefreshing = true;
		setHeader(mHeight, "正在加载...");
		mListener.onRefresh();
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeader(0, "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullRefresh && !mRefreshing && dy > 0 && !canScrollList(-1)) {
				// The header grows at half the finger distance and switches its text once past
				// mHeight. With mHeight 100, a 260 px pull makes the header 130.
				setHeader((int) dy / 2, dy / 2 > mHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// Load-more needs an upward drag longer than mHeight with the list already at its end,
			// and it needs the listener to be set.
			if (mPullLoad && dy < -mHeight && !canScrollList(1)) {
				mListener.onLoadMore();
			}
			if (!mRefreshing && mHeader.getLayoutParams().height > mHeight) {
				pullRefreshing();
				// This break sits inside the if. When no refresh starts, UP falls through into the
				// CANCEL branch and the header collapses, so a 150 px pull, with a 75 px header,
				// snaps shut.
				break;
			}
		case MotionEvent.ACTION_CANCEL:
			// During a refresh the header stays open until stopRefresh is called.
			if (!mRefreshing) {
				setHeader(0, "");
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
