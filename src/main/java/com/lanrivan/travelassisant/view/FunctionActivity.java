/*
 * Builds the function screen: a search box, a row of category icons and a set of weather views,
 * inside a layout that can be swiped to close. onCreate looks up every view first, then attaches
 * the click handlers and the search-box handlers, and last wires the swipe-to-close behaviour. The
 * search icon's visibility doubles as the search box's state: a tap on the box hides the icon and
 * turns on editing, and the Done key brings the icon back if the box is empty. Of the icons, only
 * the project icon leads anywhere: it opens ClassifyActivity.
 */
package com.lanrivan.travelassisant.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import framework.view.SildingFinishLayout;

/**
 * 功能页面
 */
public class FunctionActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * While visible, the search box is idle; searchText hides it on first tap and shows it again
	 * after Done with an empty box.
	 */
	private ImageView iv_search;
	private EditText search_text;
	private TextView tv_city;
	private TextView tv_province;
	private ImageView journey;
	private ImageView project;
	private ImageView attractions;
	private ImageView activity;
	private ImageView accommodation;
	private ImageView food;
	private ImageView iv_today_weather;
	private TextView today_temperature;
	private ImageView iv_tomorrow_weather;
	private TextView tomorrow_temperature;
	private ImageView iv_after_tomorrow_weather;
	private TextView after_tomorrow_temperature;
	private ImageView iv_three_weather;
	private TextView three_temperature;
	private TextView three_text;
	private ImageView iv_four_weather;
	private TextView four_temperature;
	private TextView four_text;
	/**
	 * Handed to the swipe layout in onCreate as the view whose touches it watches.
	 */
	private LinearLayout linear;
	/**
	 * Kept so the Done action can close the soft keyboard for the search box's window.
	 */
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView installs the content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_function);
		// initView must run before setListener and searchText, because both dereference the view
		// fields it fills.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// 初始化控件
		initView();
		// 初始化监听事件
		setListener();
		//监听搜索框
		searchText();
		//界面滑动退出功能
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) this
				.findViewById(R.id.myRelativeLayout);

		// A completed swipe closes this activity, returning to whatever screen started it.
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						FunctionActivity.this.finish();
					}
				});
		mSildingFinishLayout.setTouchView(linear);
	}
	/**
	 * The tap listener and the editor listener work as a pair: one enters editing mode, the other
	 * leaves it.
	 */
	private void searchText() {
		search_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isShown guard makes repeat taps while editing do nothing.
				if(iv_search.isShown()){
					iv_search.setVisibility(View.GONE);
					search_text.setCursorVisible(true);// 设置输入框中的光标显示
					search_text.setFocusable(true); 
				}
				
			}
		});
		// Runs for any IME action on the box, but only Done is handled here.
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean flag = false;  
				String s =  search_text.getText().toString();
				// For Done, the keyboard closes whether or not text was typed.
				if (actionId == EditorInfo.IME_ACTION_DONE) {  
					imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
					// Only an empty box restores the idle look; typed text keeps the cursor and
					// focus.
					if((s.length()==0)&&!iv_search.isShown()){
						iv_search.setVisibility(View.VISIBLE);
						search_text.setCursorVisible(false);//失去光标
						search_text.clearFocus();//失去焦点
					}
					// Returning true only for Done marks it consumed; other actions fall back to
					// the default handling.
					flag = true;  
				}  
				return flag; 
			}
		});
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// All seven views share this activity's onClick, so a new icon needs both a line here and
		// a case there.
		iv_search.setOnClickListener(this);
		journey.setOnClickListener(this);
		project.setOnClickListener(this);
		attractions.setOnClickListener(this);
		activity.setOnClickListener(this);
		accommodation.setOnClickListener(this);
		food.setOnClickListener(this);
	}

	/**
	 *初始化控件
	 */
	private void initView() {
		iv_search = (ImageView) findViewById(R.id.iv_search);
		search_text = (EditText) findViewById(R.id.search_text);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_province = (TextView) findViewById(R.id.tv_province);
		journey = (ImageView) findViewById(R.id.journey);
		project = (ImageView) findViewById(R.id.project);
		attractions = (ImageView) findViewById(R.id.attractions);
		activity = (ImageView) findViewById(R.id.activity);
		accommodation = (ImageView) findViewById(R.id.accommodation);
		food = (ImageView) findViewById(R.id.food);
		iv_today_weather = (ImageView) findViewById(R.id.iv_today_weather);
		today_temperature = (TextView) findViewById(R.id.today_temperature);
		iv_tomorrow_weather = (ImageView) findViewById(R.id.iv_tomorrow_weather);
		tomorrow_temperature = (TextView) findViewById(R.id.tomorrow_temperature);
		iv_after_tomorrow_weather = (ImageView) findViewById(R.id.iv_after_tomorrow_weather);
		after_tomorrow_temperature = (TextView) findViewById(R.id.after_tomorrow_temperature);
		iv_three_weather = (ImageView) findViewById(R.id.iv_three_weather);
		three_temperature = (TextView) findViewById(R.id.three_temperature);
		three_text = (TextView) findViewById(R.id.three_text);
		iv_four_weather = (ImageView) findViewById(R.id.iv_four_weather);
		four_temperature = (TextView) findViewById(R.id.four_temperature);
		four_text = (TextView) findViewById(R.id.four_text);
		linear = (LinearLayout) findViewById(R.id.linear);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Only project has a case; every other registered view, the search icon included, hits
		// default and does nothing.
		switch (v.getId()) {
		case R.id.project:
			Intent it=new Intent(this,ClassifyActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}

	}
}
