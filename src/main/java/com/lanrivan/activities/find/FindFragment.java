/*
 * Hosts two swipeable pages, ActivitiesFragment at index 0 and SenceFragment at index 1, with two
 * title tabs plus order and filter buttons that act on whichever page is current. The current
 * index is kept in the static FindConfig.pager. showTitle and the tab clicks set it, and the order
 * and filter clicks read it, as does SearchActivity when it picks what to search. Each page is
 * told through onUserVisibleHint whether it is on screen, but only while isVisible is true, and
 * onHiddenChanged sets that flag as this fragment is shown or hidden.
 */
package com.lanrivan.activities.find;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.find.config.FindConfig;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends Fragment implements View.OnClickListener {
	private TextView tvActivities;
	private TextView tvSence;

	interface UiHiddenChanged {
		void onUserVisibleHint(boolean visible);
	}

	interface SeekListener {
		void onFilter();

		void onOrder();
	}

	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On hide, both pages are told they are no longer visible. On show, only the current
		// page is told it is visible.
		if (hidden) {
			isVisible = false;
			if (activitiesFragment != null && senceFragment != null) {
				senceFragment.onUserVisibleHint(false);
				activitiesFragment.onUserVisibleHint(false);
			}
		} else {
			isVisible = true;
			// Showing uses viewPager and both pages, which exist only once onCreateView has run.
			if (viewPager.getCurrentItem() == 1) {
				senceFragment.onUserVisibleHint(true);
			} else {
				activitiesFragment.onUserVisibleHint(true);
			}
		}
	}

	private View fragmentView;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private RelativeLayout rlOrder;
	private RelativeLayout rlFilter;
	private ActivitiesFragment activitiesFragment;
	private SenceFragment senceFragment;
	private int type;
	/**
	 * Starts false, so page switches made before the first onHiddenChanged(false) send no
	 * visibility hints.
	 */
	private boolean isVisible;
	private List<ViewSpot> listData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.activity_find, null);
		// findView must come first, since initView attaches listeners to the views it finds.
		findView();
		initView();

		return fragmentView;
	}

	public void findView() {
		viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
		rlOrder = (RelativeLayout) fragmentView.findViewById(R.id.rl_order);
		rlFilter = (RelativeLayout) fragmentView.findViewById(R.id.rl_filter);
		tvActivities = (TextView) fragmentView.findViewById(R.id.tv_activities);
		tvSence = (TextView) fragmentView.findViewById(R.id.tv_sence);
	}

	public void initView() {
		rlOrder.setOnClickListener(this);
		rlFilter.setOnClickListener(this);
		tvActivities.setOnClickListener(this);
		tvSence.setOnClickListener(this);

		// New page instances are made on each onCreateView. The order, filter and hint calls all
		// go to these fields, so they must point at the same instances the pager shows.
		activitiesFragment = new ActivitiesFragment();
		senceFragment = new SenceFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(activitiesFragment);
		fragments.add(senceFragment);

		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getChildFragmentManager(), viewPager, fragments,
				new ViewPagerAdapter.OnGetPagerIndexListener() {

					// Called with the page index on each page change. The title is updated every
					// time, but hints go out only while visible, and then exactly one page
					// receives true.
					@Override
					public void showPager(int index) {
						showTitle(index);
						if (isVisible) {
							activitiesFragment.onUserVisibleHint(index == 0);
							senceFragment.onUserVisibleHint(index == 1);
						}

					}
				});
		viewPager.setAdapter(adapter);

		// The screen opens on the activities page.
		viewPager.setCurrentItem(0);
	}

	private void showTitle(int index) {
		// Any index other than 0 or 1 changes nothing. The selected tab gets white text on a red
		// background, and the other gets gray text on white.
		switch (index) {
		case 0:
			FindConfig.pager = 0;
			tvActivities.setTextColor(getResources().getColor(
					R.color.tvColorWhite));
			tvActivities
					.setBackgroundResource(R.drawable.but_circle_left_red);

			tvSence.setTextColor(getResources().getColor(R.color.tvColorGray));
			tvSence.setBackgroundResource(R.drawable.but_circle_right_white);
			break;

		case 1:
			tvSence.setTextColor(getResources().getColor(R.color.tvColorWhite));
			tvSence.setBackgroundResource(R.drawable.but_circle_right_red);

			tvActivities.setTextColor(getResources().getColor(
					R.color.tvColorGray));
			tvActivities
					.setBackgroundResource(R.drawable.but_circle_left_white);
			FindConfig.pager = 1;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_order: // 排序
			// Routed by the stored index: 0 goes to the activities page and any other value to the
			// scenic page.
			if (FindConfig.pager == 0) {
				activitiesFragment.onOrder();
			} else {
				senceFragment.onOrder();
			}
			break;
		case R.id.tv_activities: // 活动
			viewPager.setCurrentItem(0);
			// pager is also set here directly, so an order or filter tap right after the tab tap
			// reaches the newly chosen page.
			FindConfig.pager = 0;

			if (isVisible) {
				senceFragment.onUserVisibleHint(false);
				activitiesFragment.onUserVisibleHint(true);
			}
			break;
		case R.id.tv_sence: // 景点
			viewPager.setCurrentItem(1);
			FindConfig.pager = 1;

			if (isVisible) {
				senceFragment.onUserVisibleHint(true);
				activitiesFragment.onUserVisibleHint(false);
			}
			break;
		case R.id.rl_filter: // 筛选
			if (FindConfig.pager == 0) {
				activitiesFragment.onFilter();
			} else {
				senceFragment.onFilter();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking under the name "findfragment", paired with the call in onPause.
		UMeng.fragmentOnResume("findfragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("findfragment");
	}
}
