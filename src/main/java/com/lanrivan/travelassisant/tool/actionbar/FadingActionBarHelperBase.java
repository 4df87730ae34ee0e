/*
 * Configure the helper with actionBarBackground, headerLayout and contentLayout, then call
 * initActionBar and createView. The scroll listener added by createView drives onNewScroll, which
 * moves the header at half speed, slides the content background up and raises the bar drawable's
 * alpha. Without initActionBar the drawable stays null and the alpha never changes. createView
 * needs a ListView somewhere in the content layout's tree.
 */
package com.lanrivan.travelassisant.tool.actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.lanrivan.travelassisant.view.R;

/**
 * 头图在列表后面、随列表上滑而收起，操作栏背景随之由透明渐变为不透明
 */
public abstract class FadingActionBarHelperBase {

	private int mActionBarBackgroundResId;
	private int mHeaderLayoutResId;
	private int mContentLayoutResId;
	private Drawable mActionBarBackgroundDrawable;
	private View mHeaderContainer;
	private View mListViewBackground;
	private int mHeaderHeight;

	public FadingActionBarHelperBase actionBarBackground(int drawableResId) {
		mActionBarBackgroundResId = drawableResId;
		return this;
	}

	public FadingActionBarHelperBase headerLayout(int layoutResId) {
		mHeaderLayoutResId = layoutResId;
		return this;
	}

	public FadingActionBarHelperBase contentLayout(int layoutResId) {
		mContentLayoutResId = layoutResId;
		return this;
	}

	/** 操作栏是否浅色主题：这里的渐变与主题无关 */
	public FadingActionBarHelperBase lightActionBar(boolean value) {
		return this;
	}

	public void initActionBar(Activity activity) {
		// mutate gives this drawable its own state, so changing its alpha does not affect other
		// users of the same resource.
		mActionBarBackgroundDrawable = activity.getResources().getDrawable(mActionBarBackgroundResId).mutate();
		// Starts fully transparent to match a list that has not scrolled yet.
		mActionBarBackgroundDrawable.setAlpha(0);
		setActionBarBackgroundDrawable(activity, mActionBarBackgroundDrawable);
	}

	protected abstract void setActionBarBackgroundDrawable(Activity activity, Drawable drawable);

	/** 头图放在 fab__header_container，内容的背景移到头图下方的 fab__listview_background，列表前加一个与头图等高的透明头 */
	public View createView(LayoutInflater inflater) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fab__container, null);
		mHeaderContainer = root.findViewById(R.id.fab__header_container);
		mListViewBackground = root.findViewById(R.id.fab__listview_background);
		View header = inflater.inflate(mHeaderLayoutResId, (ViewGroup) mHeaderContainer, false);
		((ViewGroup) mHeaderContainer).addView(header);
		// Measures with an unspecified width and a height spec built from the header's own layout
		// height, so a fixed-height header gets exactly that height. The result sizes both the
		// placeholder and the alpha scale.
		header.measure(0, ViewGroup.getChildMeasureSpec(0, 0, header.getLayoutParams().height));
		mHeaderHeight = header.getMeasuredHeight();
		View content = inflater.inflate(mContentLayoutResId, root, false);
		// The content's background moves to a view below the header and the content itself becomes
		// transparent, so the header stays visible behind the top of the list.
		mListViewBackground.setBackgroundDrawable(content.getBackground());
		content.setBackgroundDrawable(null);
		((MarginLayoutParams) mListViewBackground.getLayoutParams()).topMargin = mHeaderHeight;
		root.addView(content);
		ListView list = findListView(content);
		View placeholder = new View(inflater.getContext());
		placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// A transparent, non-selectable header row as tall as the image makes the first real rows
		// start below it while the image stays behind the list.
		list.addHeaderView(placeholder, null, false);
		list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View top = view.getChildAt(0);
				// While the placeholder is the first visible row, the scroll amount is how far its
				// top has moved above the list; for example, a top of -120 gives 120. Once the
				// placeholder leaves view, the full header height is used.
				onNewScroll(firstVisibleItem == 0 && top != null ? -top.getTop() : mHeaderHeight);
			}
		});
		return root;
	}

	private void onNewScroll(int scrolled) {
		// Clamped to the header height. Example with height 400 and scroll 100: the header top
		// goes to -50 (half speed), the background top sits at 300, and alpha is 255*100/400 = 63.
		int s = Math.min(scrolled, mHeaderHeight);
		// Offsets are relative, so subtracting the current top makes each call set an absolute
		// position instead of adding to the previous one.
		mHeaderContainer.offsetTopAndBottom(-s / 2 - mHeaderContainer.getTop());
		mListViewBackground.offsetTopAndBottom(mHeaderHeight - s - mListViewBackground.getTop());
		// The height check avoids dividing by zero when the header measured 0.
		if (mActionBarBackgroundDrawable != null && mHeaderHeight > 0) {
			mActionBarBackgroundDrawable.setAlpha(255 * s / mHeaderHeight);
		}
	}

	/**
	 * A depth-first search that returns the first ListView it finds, or null when the tree has
	 * none.
	 */
	private static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findListView(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}
}
