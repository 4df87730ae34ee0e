/*
 * Passes each scroll change of a ScrollView to one optional listener, with the new and previous
 * offsets, after the base class has handled it.
 */
package framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class ScrollViewExtend extends ScrollView {
	private onScrollChangedListener1 mListener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener1(onScrollChangedListener1 listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling behaves as in a plain ScrollView.
		if (mListener != null) {
			mListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public interface onScrollChangedListener1 {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
