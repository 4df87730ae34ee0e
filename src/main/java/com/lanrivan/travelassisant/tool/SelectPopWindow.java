/*
 * Shows a bottom sheet of sort options over a dimmed background and reports the chosen option to
 * the caller's Handler. The constructor inflates the popup layout, finds the option views and
 * registers this object as their click listener. It then sizes the window and styles it. onClick
 * maps the clicked view's id to a message with what set to 2 and a string payload, posts it to the
 * shared handler, and then dismisses the popup. A touch released above the content area also
 * dismisses it, without sending anything.
 */
package com.lanrivan.travelassisant.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class SelectPopWindow extends PopupWindow implements OnClickListener {

	/**
	 * Root of the inflated layout; the touch listener reads it as well as the constructor.
	 */
	private View mMenuView;
	
	private TextView default_selected, tvCancel;
	private RelativeLayout popup_item_grade, popup_item_distance, popup_item_price_1, popup_item_price_2;
	
	/**
	 * Receives every selection message; onClick calls it without a null check, so it must not be
	 * null.
	 */
	private Handler handler;
	
	@SuppressWarnings("deprecation")
	public SelectPopWindow(Activity context, OnClickListener itemsOnClick, Handler handler) {
		super(context);
		this.handler = handler;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the XML root's layout params are not applied; the window
		// size is set explicitly below.
		mMenuView = inflater.inflate(R.layout.popup_item, null);
		tvCancel = (TextView)mMenuView.findViewById(R.id.tvCancel);
		default_selected = (TextView)mMenuView.findViewById(R.id.default_selected);
		popup_item_grade = (RelativeLayout)mMenuView.findViewById(R.id.popup_item_grade);
		popup_item_distance = (RelativeLayout)mMenuView.findViewById(R.id.popup_item_distance);
		popup_item_price_1 = (RelativeLayout)mMenuView.findViewById(R.id.popup_item_price_1);
		popup_item_price_2 = (RelativeLayout)mMenuView.findViewById(R.id.popup_item_price_2);
		// Must run after the findViewById calls above, since it dereferences each of those fields.
		setListener();
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// Focusable so the popup, not the activity beneath, receives key input such as Back.
		this.setFocusable(true);
		
		this.setAnimationStyle(R.style.pop_animation);
		
		// ARGB colour: alpha 0xB0 (176 of 255, about 69% opaque) over black, which dims whatever
		// is behind the popup.
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		this.setBackgroundDrawable(dw);

		// Dismiss when the touch is released above the popup content
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to pop_layout's parent, while event.getY is relative to
				// mMenuView, so the comparison only lines up when pop_layout is a direct child of
				// mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every event, including ACTION_DOWN, is what makes the later ACTION_UP
				// reach this listener.
				return true;
			}
		});
	}
	
	/**
	 * All six views share this one listener, and onClick tells them apart by view id.
	 */
	private void setListener() {
		tvCancel.setOnClickListener(this);
		default_selected.setOnClickListener(this);
		popup_item_grade.setOnClickListener(this);
		popup_item_distance.setOnClickListener(this);
		popup_item_price_1.setOnClickListener(this);
		popup_item_price_2.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Each sort option sends what = 2. The obj field carries either a query string or the
		// marker string used for the default option.
		switch (v.getId()) {
			case R.id.default_selected:
				// Sends the marker string rather than a URL, so the receiving handler must tell
				// this case apart from the URL cases.
				handler.obtainMessage(2, "moren").sendToTarget();
				dismiss();
				break;
			case R.id.popup_item_grade :
				// The query ends with "startIndex=" and no value, so the receiver must append a
				// start index; appending "0" would request the first page.
				String byAvgScoreUrl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=avgScore&sortRule=desc&startIndex=";
				handler.obtainMessage(2, byAvgScoreUrl).sendToTarget();
				dismiss();
				break;
			case R.id.popup_item_distance : 
				String byLocationUrl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=location&sortRule=asc&startIndex=";
				handler.obtainMessage(2, byLocationUrl).sendToTarget();
				dismiss();
				break;
			case R.id.popup_item_price_1 :
				String byPriceAscUrl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=price&sortRule=asc&startIndex=";
				handler.obtainMessage(2, byPriceAscUrl).sendToTarget();
				dismiss();
				break;
			case R.id.popup_item_price_2 :
				String byPriceDesc = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=price&sortRule=desc&startIndex=";
				handler.obtainMessage(2, byPriceDesc).sendToTarget();
				dismiss();
				break;
			// Cancel closes the popup and posts no message.
			case R.id.tvCancel :
				dismiss();
				break;
			default:
				break;
		}
	}


	// 根据平均分进行排序
	private void gradedbyAvgScore() {
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=avgScore&sortRule=desc";

		RequestQueue httpQueue = MyApplication.getHttpQueue();
		StringRequest orderbyRequest = new StringRequest(Method.GET, touristurl,
				new Response.Listener<String>() {

					public void onResponse(String response) {
						System.out.println("评分排序......" + response);
						
						handler.obtainMessage(1, response).sendToTarget();
						dismiss();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
					}
				});
		httpQueue.add(orderbyRequest);
	}

	// 根据距离排序
	private void gradedbyLocation() {
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=location&sortRule=asc";

		RequestQueue httpQueue = MyApplication.getHttpQueue();
		StringRequest orderbyRequest = new StringRequest(Method.GET, touristurl,
				new Response.Listener<String>() {

					public void onResponse(String response) {
						System.out.println("距离排序......" + response);
						
						handler.obtainMessage(0, response).sendToTarget();
						dismiss();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
					}
				});
		httpQueue.add(orderbyRequest);
	}

	// 根据价格排序，由低到高
	private void gradedbyPriceAsc() {
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=price&sortRule=asc";

		RequestQueue httpQueue = MyApplication.getHttpQueue();
		StringRequest orderbyRequest = new StringRequest(Method.GET, touristurl,
				new Response.Listener<String>() {

					public void onResponse(String response) {
						System.out.println("价格排序，由低到高......" + response);
						
						handler.obtainMessage(0, response).sendToTarget();
						dismiss();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
					}
				});
		httpQueue.add(orderbyRequest);
	}
	
	// 根据价格排序，由高到低
	private void gradedbyPriceDAsc() {
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&orderBy=price&sortRule=desc";

		RequestQueue httpQueue = MyApplication.getHttpQueue();
		StringRequest orderbyRequest = new StringRequest(Method.GET, touristurl,
				new Response.Listener<String>() {

					public void onResponse(String response) {
						System.out.println("价格排序，由高到低......" + response);
						
						handler.obtainMessage(0, response).sendToTarget();
						dismiss();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
					}
				});
		httpQueue.add(orderbyRequest);
	}
}
