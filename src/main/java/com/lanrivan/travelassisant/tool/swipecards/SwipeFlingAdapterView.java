/*
 * Lays out up to four adapter items stacked and centred; item 0 is drawn on top and is the only
 * one that gets a touch listener. Dragging it moves and tilts it and reports a clamped horizontal
 * progress. On release the card is either flung out or snapped back, and a very small movement
 * counts as a click. A fling hides the card and asks the listener to drop the first adapter item;
 * once the adapter reports that change, the observer requests a layout that rebuilds the stack
 * from the new first item.
 */
package com.lanrivan.travelassisant.tool.swipecards;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 叠放的卡片：最上面一张是 adapter 的第 0 项，可拖动；左右或向下甩出后通知监听器，点一下则回调点击
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	/**
	 * At most this many cards are inflated; items past the fourth are laid out only after earlier
	 * ones leave.
	 */
	private static final int MAX_VISIBLE = 4;
	/**
	 * Every layout with this many items or fewer, including zero, calls onAdapterAboutToEmpty, so
	 * a low count is reported again on each pass rather than once.
	 */
	private static final int MIN_ADAPTER_STACK = 6;

	private Adapter mAdapter;
	private onFlingListener mFlingListener;
	private OnItemClickListener mOnItemClickListener;
	private View mActiveCard;
	private boolean mInLayout;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, shared by whichever card is on top.
	 */
	private float downX, downY;

	/**
	 * Any adapter change or invalidation rebuilds the stack through a new layout pass.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** context 须实现 onFlingListener */
	public void init(Context context, Adapter adapter) {
		// Checked first, so a wrong context fails here rather than at the first fling.
		if (!(context instanceof onFlingListener)) {
			throw new RuntimeException("Activity does not implement SwipeFlingAdapterView.onFlingListener");
		}
		mFlingListener = (onFlingListener) context;
		setAdapter(adapter);
	}

	public void setFlingListener(onFlingListener onFlingListener) {
		mFlingListener = onFlingListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering the old adapter stops its later changes from triggering layouts of this
		// view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return mActiveCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestLayout() {
		// Layout requests raised during onLayout, for example when getView or
		// onAdapterAboutToEmpty changes the adapter, are dropped so the layout does not schedule
		// itself again.
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		mInLayout = true;
		// Every layout discards all cards and asks the adapter for fresh views; passing null as
		// the convert view means no view is recycled.
		removeAllViewsInLayout();
		mActiveCard = null;
		int count = mAdapter.getCount();
		// 从下往上放，第 0 项最后加入，画在最上面
		for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// Views inflated without a parent have no layout params; such views default to
				// filling this view.
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					getPaddingLeft() + getPaddingRight(), lp.width),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
							getPaddingTop() + getPaddingBottom(), lp.height));
			// Cards are centred in the whole view, and padding only shrinks the measured size. For
			// example, width 1000 with 20 padding on each side gives a 960-wide match-parent card
			// at left 20.
			int l = (getWidth() - child.getMeasuredWidth()) / 2;
			int t = (getHeight() - child.getMeasuredHeight()) / 2;
			child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
		}
		if (count > 0) {
			// The last child added is item 0, which is drawn on top.
			setTopView(getChildAt(getChildCount() - 1), mAdapter.getItem(0));
		}
		if (count <= MIN_ADAPTER_STACK && mFlingListener != null) {
			mFlingListener.onAdapterAboutToEmpty(count);
		}
		mInLayout = false;
	}

	private void setTopView(final View card, final Object dataObject) {
		mActiveCard = card;
		card.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The deltas are computed from the stored down point before the switch; on
				// ACTION_DOWN they are stale but not used.
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					card.setTranslationX(dx);
					card.setTranslationY(dy);
					// Tilt grows with horizontal drag: dragging a full view width tilts the card
					// 15 degrees.
					card.setRotation(15 * dx / getWidth());
					if (mFlingListener != null) {
						// The progress is 4*dx/width clamped to -1..1; for example, width 800 and
						// dx 100 give 0.5, and a quarter-width drag reaches the limit.
						mFlingListener.onScroll(Math.max(-1, Math.min(1, 4 * dx / getWidth())));
					}
					break;
				case MotionEvent.ACTION_UP:
					// The card exits when the horizontal drag passes a quarter of the width in
					// either direction, or the card moves down past a quarter of the height.
					// Upward drags never exit.
					if (Math.abs(dx) > getWidth() / 4 || dy > getHeight() / 4) {
						exit(card, dataObject, dx, dy);
					} else {
						card.setTranslationX(0);
						card.setTranslationY(0);
						card.setRotation(0);
						// Less than 10 pixels of movement each way on release counts as a tap,
						// reported as position 0.
						if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && mOnItemClickListener != null) {
							mOnItemClickListener.onItemClicked(0, dataObject);
						}
					}
					break;
				}
				return true;
			}
		});
	}

	/** 卡片甩出：先从 adapter 移除，再按方向通知 */
	private void exit(View card, Object dataObject, float dx, float dy) {
		// The card is only hidden here; the layout that follows the adapter change removes it.
		card.setVisibility(View.INVISIBLE);
		mActiveCard = null;
		if (mFlingListener == null) {
			return;
		}
		mFlingListener.removeFirstObjectInAdapter();
		// Left and right are checked before down, so a quarter-width horizontal exit wins. For
		// example, dx -300 on width 800 counts as left even when dy is large.
		if (dx < -getWidth() / 4) {
			mFlingListener.onLeftCardExit(dataObject);
		} else if (dx > getWidth() / 4) {
			mFlingListener.onRightCardExit(dataObject);
		} else {
			mFlingListener.onBottomCardExit(dataObject);
		}
	}

	/**
	 * For a fling the callbacks come in this order: removeFirstObjectInAdapter, then exactly one
	 * of the three exit methods.
	 */
	public interface onFlingListener {
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onBottomCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent);
	}

	public interface OnItemClickListener {
		void onItemClicked(int itemPosition, Object dataObject);
	}
}
