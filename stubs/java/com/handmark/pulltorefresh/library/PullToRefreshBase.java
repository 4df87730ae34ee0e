// Stand-in for handmark pull-to-refresh's PullToRefreshBase: a LinearLayout holding the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		BOTH
	}

	private T refreshableView;
	private Mode mode;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	/** 可拉动的方向 */
	public void setMode(Mode mode) {
		// Only stores the mode; this layout has no pull gesture or refresh header, unlike the
		// library.
		this.mode = mode;
	}
}
