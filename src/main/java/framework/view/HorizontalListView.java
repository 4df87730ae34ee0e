/*
 * Lays an adapter's views side by side in one row and lets the user drag the row sideways.
 * setAdapter subscribes to data changes, and every change rebuilds all children through fill,
 * which also resets the scroll to the start. onMeasure and onLayout give each child its natural
 * width and place the children edge to edge, while scrollToX keeps the offset within the row's
 * total width. Touches pass through track from both the intercept and the touch callbacks. A
 * gesture that never passes the slop counts as a tap and goes to the item under the finger.
 */
package framework.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列、可左右拖动的列表，点击条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private float mDownX, mLastX;
	private boolean mDragging;
	/**
	 * Touch slop in pixels: the finger must move farther than this sideways before the gesture
	 * becomes a drag.
	 */
	private int mSlop;
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from rebuilding this view after the
		// swap.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		adapter.registerDataSetObserver(mObserver);
		fill();
	}

	private void fill() {
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each child is created fresh with no convert view, so every item is inflated and kept
			// as a child at the same time.
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			// Children without their own params get wrap-content in both directions.
			addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
		}
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Brings the child's left edge to the view's left edge, clamped by scrollToX. The position
		// must be a current child index.
		scrollToX(getChildAt(position).getLeft());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The width is unspecified so each child takes its natural width. The height follows
			// the parent's constraint, and the tallest child sets this view's height.
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Re-clamps the current offset, because a relayout may have shrunk the row below the old
		// scroll position.
		scrollToX(getScrollX());
	}

	private void scrollToX(int x) {
		// The row width is the right edge of the last child, and the offset is clamped to
		// 0..rowWidth − viewWidth. For example, 900 px of items in a 400 px view allow 0..500.
		// When the row is narrower than the view the upper bound goes negative, and the max with 0
		// pins the offset at 0.
		int width = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
		scrollTo(Math.max(0, Math.min(x, width - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once track reports a drag, the intercept takes the gesture away from the child under the
		// finger.
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!track(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// 点击：找到点中的条目
			float x = ev.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
				}
			}
		}
		// Always consuming the event keeps the rest of the gesture coming here after DOWN.
		return true;
	}

	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mSlop) {
				mDragging = true;
				// Stops scrolling parents from intercepting once the horizontal drag has begun.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// Moving the finger left lowers x, so mLastX − x is positive and the row scrolls
				// toward later items. For example, moving from 200 to 180 scrolls 20 px.
				scrollToX(getScrollX() + (int) (mLastX - ev.getX()));
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean dragging = mDragging;
			mDragging = false;
			// Reports whether the gesture ended as a drag, so onTouchEvent treats only non-drag UP
			// events as taps.
			return dragging;
		}
		return mDragging;
	}
}
