/*
 * Shows one activity as a tappable card inside a fragment. onCreateView inflates and sizes the
 * card, looks up its child views, then fills them from the ViewSpot passed in the arguments.
 * Tapping anywhere on the card opens the detail screen for that activity's object id.
 */
package com.lanrivan.activities.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;
import framework.utils.SystemUtil;

import java.io.Serializable;
import java.util.Calendar;

public class ActivitysCardFragment extends Fragment implements View.OnClickListener {
	
	private View view;
	private ImageView ivPic;
	private ImageView ivHeadPic;
	private TextView tvPrice;
	private TextView tvTitle;
	private TextView tvAddress;
	private TextView tvTime;
	private ImageView ivStatus;
	private ViewSpot viewSpot;
	private Activity activity;
	/**
	 * Weekday labels, Sunday first, so they can be indexed with Calendar.DAY_OF_WEEK minus one.
	 */
	private String[] dayNames = {"周日","周一","周二","周三","周四","周五","周六"};
	
	/**
	 * Stores the host before onCreateView runs, because both sizing and launching the detail
	 * screen rely on it.
	 */
	public void onAttach (Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_activities_activity2, container, false);
		view.setOnClickListener(this);
		// The card is 80 dp narrower than the window. For example, a 1080 px window at density 3
		// gives 1080 - 240 = 840 px.
		int winWidth = SystemUtil.getWindowWidth(activity) - DpiToPx.dipToPx(activity, 80);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(winWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		findView();
		// An arguments bundle must be set. The ViewSpot under "activitys" is optional, and without
		// it the card keeps its inflated defaults.
		Serializable obj = getArguments().getSerializable("activitys");
		if(obj != null){
			viewSpot = (ViewSpot) obj;
		}
		if(viewSpot != null)
			initView();
		return view;
	}
	
	private void initView(){
		ImageLoader.getInstance().displayImage(viewSpot.getPicPath(), ivPic);
		if (viewSpot.getSponsor() != null)
			ImageLoader.getInstance().displayImage(viewSpot.getSponsor().getSponsorLogo(), ivHeadPic);
		tvTitle.setText(viewSpot.getObjectName());
		// Status "0" shows the status marker, and every other value hides it.
		if (viewSpot.getStatus().equals("0")){
			ivStatus.setVisibility(View.VISIBLE);
		} else {
			ivStatus.setVisibility(View.GONE);
		}
		tvAddress.setText(viewSpot.getObjectAdress());
		long time = viewSpot.getActivityDate();
		// A date of zero or less leaves the time line untouched. Otherwise the line is built as
		// date, weekday and time, using SystemUtil formats 9 and 4.
		if(time > 0) {
			String date = SystemUtil.formatDateTime(time,9);
			String timeString = SystemUtil.formatDateTime(time,4);
			 
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			// Calendar returns 1 for Sunday through 7 for Saturday. A Wednesday (4) therefore
			// picks dayNames[3].
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			StringBuffer buffer = new StringBuffer();
			buffer.append(date).append(" ").append(dayNames[dayOfWeek-1]).append(" ").append(timeString);
			
			tvTime.setText(buffer.toString());
		}
		
		float price = viewSpot.getPrice();
		// A zero price shows the free label. Any other float is printed as is, so 25 becomes "¥
		// 25.0".
		if (price == 0) {
			tvPrice.setText("免费");
		} else {
			tvPrice.setText("¥ " + price);
		}
	}
	
	private void findView(){
		tvPrice = (TextView) view.findViewById(R.id.tv_price);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvAddress = (TextView) view.findViewById(R.id.tv_address);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		ivPic = (ImageView) view.findViewById(R.id.iv_pic);
		ivHeadPic = (ImageView) view.findViewById(R.id.iv_headPic);
		ivStatus = (ImageView) view.findViewById(R.id.status_iv);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored when no ViewSpot was supplied.
		if (viewSpot == null)
			return;
		Intent intent = new Intent();
		intent.putExtra("objectId", viewSpot.getObjectId());
		intent.setClass(getActivity(), ActivitiesDetailActivity.class);
		activity.startActivity(intent);
	}
}
