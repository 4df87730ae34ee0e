/*
 * FragmentPagerAdapter over a fixed list of fragments. Its constructor also registers it as the
 * ViewPager's page-change listener, and it forwards each selected page index to
 * OnGetPagerIndexListener. The constructor does not attach the adapter to the pager.
 */
package com.lanrivan.common.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Fragment 页面适配器，翻页时通过 OnGetPagerIndexListener 告知当前页
 */
public class ViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private List<Fragment> fragments;
	private OnGetPagerIndexListener listener;

	public ViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments,
			OnGetPagerIndexListener listener) {
		super(fm);
		this.fragments = fragments;
		this.listener = listener;
		// Replaces any page-change listener already set on this pager.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageSelected(int index) {
		// listener must not be null. It is called on every selection, including page changes made
		// in code through setCurrentItem.
		listener.showPager(index);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface OnGetPagerIndexListener {
		void showPager(int index);
	}
}
