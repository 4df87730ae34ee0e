/*
 * Shows the user's footprint list in a ViewPager with one page, under a title bar whose right-hand
 * text opens SignOnActivity. The Baidu map SDK is initialized with the application context before
 * any layout is set. The screen width measured in onCreate drives the indicator line, which slides
 * between 0 and half that width over 500 ms.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ViewPagerAdater;
import com.baidu.mapapi.SDKInitializer;

import framework.utils.DpiToPx;

/**
 * 足迹(MyFootmarkActivity)
 * 
 */
public class MyFootmarkActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager mViewPager;
	private ViewPagerAdater mAdater;
	private LinearLayout llLine;
	// 屏幕宽度
	public int mScreenWidth;
	// 屏幕高度
	public int mScreenHeight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that the SDK is ready before the layout and its fragments
		// are created.
		SDKInitializer.initialize(getApplicationContext());
		setActivityTitle("足迹");
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);
		TextView rigthBut = new TextView(this);
		RelativeLayout.LayoutParams relayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rigthBut.setText("签到");
		// getDimension returns pixels; they are converted through DpiToPx.pxToDip because
		// setTextSize(float) takes scaled-pixel units.
		rigthBut.setTextSize(DpiToPx.pxToDip(this, getResources()
				.getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		setContentView(R.layout.activity_myfootmark);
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
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		startActivity(new Intent(MyFootmarkActivity.this, SignOnActivity.class));
	}

	@Override
	public void initView() {
		// The pager holds a single fragment, at index 0.
		Fragment[] fragments = { new FootmarkListFragment() };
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
		switch (pageIndex) {
		case 0:
			// Example with a width of 1080: the line slides from 540 to 0, and fillAfter keeps it
			// there.
			TranslateAnimation ta0 = new TranslateAnimation(mScreenWidth / 2, 0, 0, 0);
			ta0.setDuration(500);
			ta0.setFillAfter(true);
			ta0.setRepeatMode(Animation.RELATIVE_TO_SELF);
			llLine.setAnimation(ta0);
			llLine.startAnimation(ta0);
			break;
		case 1:
			TranslateAnimation ta1 = new TranslateAnimation(0, mScreenWidth / 2, 0, 0);
			ta1.setDuration(500);
			ta1.setFillAfter(true);
			ta1.setRepeatMode(Animation.REVERSE);
			llLine.setAnimation(ta1);
			llLine.startAnimation(ta1);
			break;
		}
	}

}
