/*
 * Page adapter backed by a fixed Fragment array: page n shows fragments[n], and the page count is
 * the array length.
 */
package com.lanrivan.user.userinformation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 按给定顺序显示 Fragment 的页面适配器
 */
public class ViewPagerAdater extends FragmentPagerAdapter {

	private Fragment[] fragments;

	public ViewPagerAdater(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the array throws ArrayIndexOutOfBoundsException.
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
