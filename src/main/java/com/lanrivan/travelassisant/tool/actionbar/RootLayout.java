package com.lanrivan.travelassisant.tool.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrivan.travelassisant.view.R;

/**
 * After the first settled layout, this keeps the header and list background at their current y
 * across later layouts. Offsets applied with offsetTopAndBottom therefore survive a re-layout.
 */
public class RootLayout extends FrameLayout {

	/**
	 * True once we're initialized; after that, offsetTopAndBottom is used to
	 * keep the y position of the headerContainer and listViewBackground.
	 */
	private boolean mInitialized = false;

	private View mHeaderContainer;

	private View mListViewBackground;

	public RootLayout(Context context) {
		super(context);
	}

	public RootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// Get references to our views as soon as they are available.

		if (mHeaderContainer == null) {
			// Looked up again on every pass until found, since the views may not exist in early
			// passes.
			mHeaderContainer = findViewById(R.id.fab__header_container);
		}

		if (mListViewBackground == null) {
			mListViewBackground = findViewById(R.id.fab__listview_background);
		}

		if (mHeaderContainer == null) {
			super.onLayout(changed, left, top, right, bottom);
		} else if (!mInitialized) {
			super.onLayout(changed, left, top, right, bottom);
			/*
			 * Once there is no list view background, or its top equals the
			 * header's height, we know we're initialized.
			 */
			if (mListViewBackground == null
					|| mListViewBackground.getTop() == mHeaderContainer
							.getHeight()) {
				mInitialized = true;
			}
		} else {
			// Tops are read before super.onLayout because layout moves children back to their XML
			// positions.
			final int headerTopPrevious = mHeaderContainer.getTop();
			final int listViewBackgroundTopPrevious;
			if (mListViewBackground != null) {
				listViewBackgroundTopPrevious = mListViewBackground.getTop();
			} else {
				listViewBackgroundTopPrevious = 0;
			}

			super.onLayout(changed, left, top, right, bottom);

			final int headerTopCurrent = mHeaderContainer.getTop();
			if (headerTopCurrent != headerTopPrevious) {
				// Example: the header was offset to -120, and layout puts it back at 0; offsetting
				// by -120 - 0 restores -120.
				mHeaderContainer.offsetTopAndBottom(headerTopPrevious
						- headerTopCurrent);
			}

			final int listViewBackgroundTopCurrent;
			if (mListViewBackground != null) {
				listViewBackgroundTopCurrent = mListViewBackground.getTop();
			} else {
				listViewBackgroundTopCurrent = 0;
			}

			// With no background both values are 0, so this branch never runs on a null view.
			if (listViewBackgroundTopCurrent != listViewBackgroundTopPrevious) {
				mListViewBackground
						.offsetTopAndBottom(listViewBackgroundTopPrevious
								- listViewBackgroundTopCurrent);
			}
		}
	}
}
