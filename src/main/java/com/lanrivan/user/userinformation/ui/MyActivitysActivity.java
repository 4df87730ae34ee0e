/*
 * Screen titled "published activities" that styles the title bar red with white text and puts a
 * "publish" text button on its right. That button opens AddActivitysActivity. After setting the
 * layout, the screen size is recorded and the views are looked up. A ViewPager is then filled with
 * a single ActivityPublishFragment page. showFrament slides the llLine indicator between the left
 * half and the right half of the screen width.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ViewPagerAdater;

import framework.utils.DpiToPx;

public class MyActivitysActivity extends BaseActivity {
	private ViewPager mViewPager;

	private ViewPagerAdater mAdater;
	/**
	 * Screen size in pixels, filled in onCreate; showFrament uses the width.
	 */
	public int mScreenHeight;
	public int mScreenWidth;
	private LinearLayout llLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityTitle("发布的活动");
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);

		TextView rigthBut = new TextView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rigthBut.setText("发布");
		// pxToDip converts the pixel dimension, and setTextSize(float) reads its argument as sp,
		// so the text appears at text_size_default when the font scale is 1.
		rigthBut.setTextSize(DpiToPx.pxToDip(
				MyActivitysActivity.this,
				getResources().getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
		setTitleRigth(rigthBut);

		setContentView(R.layout.activity_myactivitys);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		findView();
		initView();

	}

	@Override
	public void findView() {
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		llLine = (LinearLayout) findViewById(R.id.ll_line);
	}

	@Override
	public void onClickRightListener() {
		// The base handler runs first, then the add-activity screen opens.
		super.onClickRightListener();
		startActivity(new Intent(this, AddActivitysActivity.class));
	}

	@Override
	public void initView() {
		// The pager has a single page; the adapter receives the support fragment manager to host
		// it.
		Fragment[] fragments = { new ActivityPublishFragment() };

		mAdater = new ViewPagerAdater(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdater);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Selects the only page.
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Index 0 slides the line from half the width back to 0, and index 1 slides it from 0 to half
	 * the width; on a 1080-pixel screen the distance is 540 px. fillAfter keeps the line at its
	 * end position after each 500 ms slide. Any other index does nothing.
	 */
	private void showFrament(int index) {
		switch (index) {
		case 0:
			TranslateAnimation ta0 = new TranslateAnimation(mScreenWidth / 2,
					0, 0, 0);
			ta0.setDuration(500);
			ta0.setFillAfter(true);
			ta0.setRepeatMode(Animation.RESTART);
			llLine.setAnimation(ta0);
			llLine.startAnimation(ta0);

			break;
		case 1:
			TranslateAnimation ta1 = new TranslateAnimation(0,
					mScreenWidth / 2, 0, 0);
			ta1.setDuration(500);
			ta1.setFillAfter(true);
			ta1.setRepeatMode(Animation.REVERSE);
			llLine.setAnimation(ta1);
			llLine.startAnimation(ta1);
			break;
		default:
			break;
		}
	}
}
