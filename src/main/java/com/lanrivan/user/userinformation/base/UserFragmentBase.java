/*
 * Base fragment with a collapsible header above a content area, both filled by subclasses with
 * their own layouts. onCreateView inflates fragment_user_base, finds the two containers, then
 * calls init and finView. initAnimation builds the slides that move the header out or back and
 * shift the content to match, and must run before hideUserInformation or showUserInformation. The
 * shared image memory cache is emptied whenever the fragment pauses.
 */
package com.lanrivan.user.userinformation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class UserFragmentBase extends Fragment {

	private View view;

	// 用户信息部分
	private LinearLayout linear_top;
	private LinearLayout content;
	private TranslateAnimation mHiddenAction;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction2;
	private TranslateAnimation mShowAction2;
	/**
	 * Length in milliseconds of all four slides.
	 */
	private final int DUR_TIME = 300;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user_base, container, false);
		linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
		content = (LinearLayout) view.findViewById(R.id.content);
		// Containers are found first so that init and finView can already call setTopLayout and
		// setBottomLayout.
		init(view);
		finView();
		return view;
	}

	public abstract void init(View view);

	public abstract void finView();

	protected void setTopLayout(int r_Layout) {
		View contentView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(r_Layout, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The layout is appended, so repeated calls stack views in the header.
		linear_top.addView(contentView);
	}

	protected void setBottomLayout(int r_Layout) {
		View contentView = LayoutInflater.from(getActivity()).inflate(r_Layout, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		content.addView(contentView);
	}

	/**
	 * height is the header height in pixels; with 200, hiding moves the header from 0 to -200
	 * while the content starts 200 lower and slides up to 0, and showing slides both from -200 to
	 * 0.
	 */
	protected void initAnimation(int height) {
		mHiddenAction = new TranslateAnimation(0, 0, 0, 0 - height);
		mHiddenAction2 = new TranslateAnimation(0, 0, height, 0);
		mShowAction = new TranslateAnimation(0, 0, 0 - height, 0);
		mShowAction2 = new TranslateAnimation(0, 0, 0 - height, 0);
		mHiddenAction.setDuration(DUR_TIME);
		mHiddenAction2.setDuration(DUR_TIME);
		mShowAction.setDuration(DUR_TIME);
		mShowAction2.setDuration(DUR_TIME);
	}

	protected void hideUserInformation() {
		// isShown is false when the header or any parent is not visible, so a second hide call
		// does nothing.
		if (linear_top.isShown()) {
			linear_top.startAnimation(mHiddenAction);
			content.startAnimation(mHiddenAction2);
			linear_top.setVisibility(View.GONE);
		}
	}

	protected void showUserInformation() {
		if (!linear_top.isShown()) {
			linear_top.startAnimation(mShowAction);
			content.startAnimation(mShowAction2);
			linear_top.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		// Images cached in memory by ImageLoader are dropped on every pause and must be loaded
		// again when next shown.
		ImageLoader.getInstance().clearMemoryCache();
		super.onPause();
	}

}
