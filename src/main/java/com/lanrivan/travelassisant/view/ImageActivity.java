/*
 * Pages through pictures passed in the launching Intent, with one HistoryScanImageFragment per
 * picture. Two text views show the 1-based current index and the total. The total goes through
 * handler1: getCount posts a TOURIST_COUNT message each time the pager asks for it, and the
 * handler writes the count into tvTouristCount. The activity finishes when the SildingFinishLayout
 * reports a slide-out, or when a drag ends without the pager moving. It also registers itself with
 * MyApplication.
 */
package com.lanrivan.travelassisant.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.widget.TextView;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.bean.DetailContentBean;
import com.lanrivan.travelassisant.fragment.HistoryScanImageFragment;
import framework.view.SildingFinishLayout;
import framework.view.SildingFinishLayout.OnSildingFinishListener;

import java.util.List;

/**
 * 查看图片
 */
public class ImageActivity extends FragmentActivity {

	/**
	 * Values for Message.what that handler1 switches on.
	 */
	private final static int TOURIST_NUMBER = 0;
	private final static int TOURIST_COUNT = 1;
	private TextView image_number;
	private TextView save;
	private ViewPager image_viewPager;
	private String count;
	private TextView tvTouristCount;
	private List<DetailContentBean.object.pictures> picdata;

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case TOURIST_NUMBER:
				String image_count = msg.obj.toString();
				System.out.println(image_count);
				for (int i = 1; i < image_count.length()
						|| i < image_count.length(); i++) {
					image_number.setText("" + i);
				}
				break;
			case TOURIST_COUNT:
				// Kept as text; for a list of 5 pictures the view shows "5".
				count = msg.obj.toString();
				tvTouristCount.setText("" + count);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);
		MyApplication.getInstance().addActivity(this);
		
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.activity_image_rel);
		mSildingFinishLayout
		        .setOnSildingFinishListener(new OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						ImageActivity.this.finish();
					}
				});
		// Using the layout itself as the touch view lets slides anywhere on the screen drive the
		// slide-to-finish.
		mSildingFinishLayout.setTouchView(mSildingFinishLayout);
		
		
		image_number = (TextView) findViewById(R.id.activity_image_number);
		tvTouristCount = (TextView) findViewById(R.id.activity_image_count);
		
		// Must run before setAdapter, because GuideAdapter.getCount reads picdata. The launching
		// Intent has to carry a "picdata" list.
		initDatas();
		setListeners();
		
		image_viewPager = (ViewPager) findViewById(R.id.image_viewPager);
		GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
		image_viewPager.setAdapter(adapter);
		image_viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			private boolean misScrolled = false;
			private boolean isFirst = true;
			private boolean isUp = true;

			@Override
			public void onPageSelected(int position) {
				// Pager positions are 0-based, so page index 2 shows "3".
				int m = position + 1;
				image_number.setText("" + m);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			// A drag that goes back to idle without settling means the page could not move (pulled
			// past the first or last image), so the activity finishes.
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_SETTLING:
					// A settle means the page really moved, so the next idle state is not treated
					// as a blocked drag.
					misScrolled = true;
					isUp = true;
					isFirst = false;
					break;
				case ViewPager.SCROLL_STATE_IDLE:
					// isFirst is still true only if no settle came between the drag and this idle
					// state, which means the pager could not move.
					if (isFirst) {// 第一滑屏幕显示第一张时
						ImageActivity.this.finish();
						isFirst = false;
					} else {
						if (misScrolled) {// 释放PV从最后一张到下一张，从第二张到第一张
							if (isUp) {
								isUp = false;
								misScrolled = false;
							} else {
								isUp = true;
								ImageActivity.this.finish();
							}
						}
					}
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					// Each new drag arms isFirst again, so every blocked pull is detected, not
					// just the first one.
					isFirst = true;
					break;
				}
			}

		});
	}
	
	class GuideAdapter extends FragmentPagerAdapter {

		public GuideAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The pager may call this many times. Each call posts a message, and the handler
			// updates the count text later on the main thread.
			int count = picdata.size();
			Message msg = Message.obtain();
			msg.what = TOURIST_COUNT;
			msg.obj = count;
			handler1.sendMessage(msg);
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs
			// only for positions that have no fragment yet.
			HistoryScanImageFragment frg = new HistoryScanImageFragment();
			frg.setGuideItemimage(picdata.get(position));
			return frg;
		}
	}

	/**
	 * 数据加载
	 */
	@SuppressWarnings("unchecked")
	private void initDatas() {

		// The cast checks only that the extra is a List, not the type of its elements.
		picdata = (List<DetailContentBean.object.pictures>) getIntent().getSerializableExtra("picdata");

	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {

	}

	private void initViews() {
		image_number = (TextView) findViewById(R.id.activity_image_number);
		tvTouristCount = (TextView) findViewById(R.id.activity_image_count);
	}
}
