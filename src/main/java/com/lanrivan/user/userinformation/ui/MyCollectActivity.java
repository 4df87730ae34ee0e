/*
 * Shows the user's collected items as three pages in a ViewPager, with three header labels that
 * jump straight to a page and a line indicator that slides across the screen to mark the current
 * one. onCreate measures the screen width before findView and initView, because the indicator
 * offsets are thirds of that width. beforePageIndex is the state shared between page changes: it
 * tells showFrament where the line starts, and it is updated after each animation.
 */
package com.lanrivan.user.userinformation.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ViewPagerAdater;

/**
 * 收藏(MyCollectActivity)
 */
public class MyCollectActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager mViewPager;
	private ViewPagerAdater mAdater;
	private LinearLayout llLine;
	/**
	 * Starts at 0, matching the first page, so the setCurrentItem(0) in initView hits the early
	 * return in showFrament and plays no animation.
	 */
	private int beforePageIndex;
	// 屏幕宽度
	public int mScreenWidth;
	// 屏幕高度
	public int mScreenHeight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("喜欢");
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);
		setContentView(R.layout.activity_mycollect);
		// Width in pixels is read here, before initView attaches the page listener that uses it.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
		findView();
		initView();
	}

	@Override
	public void findView() {
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		llLine = (LinearLayout) findViewById(R.id.ll_line);

		findViewById(R.id.tv_activity).setOnClickListener(this);
		findViewById(R.id.tv_attraction).setOnClickListener(this);
		findViewById(R.id.tv_sponsor).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each label maps to a fixed page index; changing the page fires onPageSelected, which
		// then moves the indicator.
		switch (v.getId()) {
		case R.id.tv_activity:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_attraction:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_sponsor:
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public void initView() {
		// The array order fixes the page indexes 0, 1 and 2 that onClick and showFrament rely on.
		Fragment[] fragments = { new CollectActivityFragment(),
				new CollectAttractionFragment(),
				new CollectSponsorFragment() };
		mAdater = new ViewPagerAdater(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdater);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				showFrament(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mViewPager.setCurrentItem(0);
	}

	private void showFrament(int pageIndex) {
		// Example with a width of 1080: going from page 2 to page 0 slides the line from 720 to 0.
		if(beforePageIndex==pageIndex){
			return;
		}
		switch (pageIndex) {
		case 0:
			// Starts from the previous tab's offset (W/3 or 2W/3).
			TranslateAnimation ta0 = new TranslateAnimation(mScreenWidth*beforePageIndex/3,
					0, 0, 0);
			ta0.setDuration(200);
			// fillAfter keeps the line drawn at its end offset, because the view itself is never
			// moved; the next animation starts from the offset computed from beforePageIndex.
			ta0.setFillAfter(true);
			ta0.setRepeatMode(Animation.RELATIVE_TO_SELF);
			llLine.setAnimation(ta0);
			llLine.startAnimation(ta0);
			break;
		case 1:
			TranslateAnimation ta1; 
			if(beforePageIndex==0){
				ta1 = new TranslateAnimation(0,
						mScreenWidth / 3, 0, 0);
			}else{
				ta1 = new TranslateAnimation(mScreenWidth*2 / 3,
						mScreenWidth / 3, 0, 0);
			}
			
			ta1.setDuration(200);
			ta1.setFillAfter(true);
			ta1.setRepeatMode(Animation.REVERSE);
			llLine.setAnimation(ta1);
			llLine.startAnimation(ta1);
			break;
		case 2:
			// Starts from the previous tab's offset and ends at the third (2W/3).
			TranslateAnimation ta2 = new TranslateAnimation(
					mScreenWidth*beforePageIndex/3, mScreenWidth*2/3, 0, 0);
			ta2.setDuration(200);
			ta2.setFillAfter(true);
			ta2.setRepeatMode(Animation.REVERSE);
			llLine.setAnimation(ta2);
			llLine.startAnimation(ta2);
			break;
		}
		// Recorded only after the switch, so the next call can start the line from this page's
		// offset.
		beforePageIndex=pageIndex;
	}
}
