/*
 * Home screen: four image views open settings, plan selection, a tourist screen, or a popup list.
 * onCreate finds the views and starts an asynchronous GET whose body is kept in jsonValue. It then
 * wires the click and swipe listeners, bounces a hint text, and builds the popup data before the
 * popup itself. The popup's first row opens RemarkActivity. The second row starts the camera, and
 * the returned thumbnail is handed to CameraActivity.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.ui.SettingsActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 程序首页
 * @desc 评分（分享点评） 拍照
 */

public class HomeActivity extends Activity implements OnClickListener {
	/* 按钮 */
	private ImageView ivContent, plan, click, setting;
	/**
	 * Parallel to icon: iniData reads icon[i] for each share_key index, so both arrays must be the
	 * same length.
	 */
	String[] share_key = { "点评", "实景分享" };
	int[] icon = {R.drawable.dianpintubiao, R.drawable.shijingfenxiantubiao };
	private PopupWindow popupWindow;
	private View layout;
	private ListView lvPopupList;
	/**
	 * Multiplier for the popup height in iniPopupWindow.
	 */
	private int NUM_OF_VISIBLE_LIST_ROWS = 2;
	private ArrayList<Map<String, Object>> moreList;
	private TextView tvHint1;
	/**
	 * Touch-down and touch-up coordinates, kept as fields so one onTouch call can compare values
	 * stored by an earlier call.
	 */
	float x1 = 0, x2 = 0;
	float y1 = 0, y2 = 0;// 获取手指动作
	/**
	 * Stays null until the GET in initData succeeds, and stays null if it fails.
	 */
	String jsonValue = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// initViews must come before setListeners, which calls methods on the views it assigns.
		initViews();
		initData();
		setListeners();
		tvHint1 = (TextView) findViewById(R.id.tvHint1);

		// Moves the hint down 40 px, up to -40 px, and back to 0 over 2000 ms. A repeat count of 2
		// plays it three times in all.
		ObjectAnimator anim = ObjectAnimator.ofFloat(tvHint1, "translationY",
				0, 40, -40, 0);
		anim.setDuration(2000);
		anim.setRepeatCount(2);
		anim.start();

		// moreList must exist before iniPopupWindow, which binds it to the SimpleAdapter.
		iniData();
		iniPopupWindow();

	}

	private void iniData() {
		moreList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < share_key.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("share_key", share_key[i]);
			map.put("icon", icon[i]);

			moreList.add(map);

		}
	}

	private void iniPopupWindow() {
		 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        layout = inflater.inflate(R.layout.task_detail_popupwindow, null);
	        lvPopupList = (ListView) layout.findViewById(R.id.lv_popup_list);
	        popupWindow = new PopupWindow(layout);	
	        // A focusable popup receives key events, such as back, while it is shown.
	        popupWindow.setFocusable(true);
	        lvPopupList.setAdapter(new SimpleAdapter(this, moreList,R.layout.list_item_popupwindow, 
	        		new String[] {"share_key", "icon" }, new int[] {R.id.tv_list_item,R.id.iconId}));
	        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // Positions follow moreList order: 0 is the first share_key entry and 1 is the
	                // second.
	                switch (position) {
	                case 0:
	                	Intent intent0 = new Intent (HomeActivity.this, RemarkActivity.class);
		        		startActivity(intent0);
	                	// The popup is showing when a row is clicked, so this toggle dismisses it.
	                	closePopupWindow();
	                    break;
	                case 1:
	                	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                	// The result comes back in onActivityResult with request code 1.
	                	startActivityForResult(intent, 1);
	                	closePopupWindow();
	                    break;
	                default:
	                    break;
	                }
	            }

	        });
	        lvPopupList.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
	        popupWindow.setWidth(lvPopupList.getMeasuredWidth());
	        // Height is (measured list height + 40) times NUM_OF_VISIBLE_LIST_ROWS. For example, a
	        // 60 px measurement gives (60 + 40) * 2 = 200 px.
	        popupWindow.setHeight((lvPopupList.getMeasuredHeight()+40) * NUM_OF_VISIBLE_LIST_ROWS);
	        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
	        popupWindow.setOutsideTouchable(true);
		
	}

//拍照分享
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any successful result reaches here, and "data" holds the
		// camera's small thumbnail Bitmap.
		if(resultCode == RESULT_OK)
		{
			Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			// Bitmap is Parcelable, so it can ride in the Intent extras to CameraActivity.
			intent.putExtra("bitmap", bitmap);
            startActivity(intent);			
		}
	}
	/**
	 * Toggles the popup: dismisses it if it is showing, otherwise shows it below the plan button.
	 */
	private void closePopupWindow() {
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(plan);
		}
	}

	private void setListeners() {
		plan.setOnClickListener(this);
		click.setOnClickListener(this);
		ivContent.setOnClickListener(this);
		setting.setOnClickListener(this);
		// Adds the swipe detector to ivContent, alongside the click listener set just above.
		upSwipe();
	}

	private void initData() {//******获取景区
		String touristurl="http://203.0.113.10:1980/travelAssistant_1.1/viewspot/queryAllViewSpot?startIndex=0";
		final HttpUtils http = new HttpUtils();
		// The callback runs after initData returns. Only onSuccess changes state, by storing the
		// raw response body.
		http.send(HttpRequest.HttpMethod.GET,touristurl,
		    new RequestCallBack<String>() {
		 
		    @Override
		    public void onFailure(HttpException error, String msg) {
		    
		    }
		 
		    @Override
		    public void onSuccess(ResponseInfo<String> response) {
		    jsonValue = response.result;
		    }
		});
	}

	private void initViews() {
		ivContent = (ImageView) findViewById(R.id.fragment_home_image_content);
		plan = (ImageView) findViewById(R.id.assisant);
		click = (ImageView) findViewById(R.id.fragment_home_goId);
		setting = (ImageView) findViewById(R.id.fragment_home_setting);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.assisant:
			// Same toggle as closePopupWindow, anchored below the plan button.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(plan);
			}
			break;
		case R.id.fragment_home_setting:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.fragment_home_goId:
			startActivity(new Intent(this, PlanSelectActivity.class));
			break;
		case R.id.fragment_home_image_content:
			Intent it = new Intent(HomeActivity.this, TouristActivity.class);
			startActivity(it);
			// Gives TouristActivity the bottom-in enter animation; 0 means no exit animation for
			// this screen.
			overridePendingTransition(R.anim.activity_bottom_in, 0); 
			break;
		default:
			break;
		}
	}

	/*
	 * 上滑事件监听
	 */
	private void upSwipe() {
		ivContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();//首先获得手指触碰屏幕时的坐标
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();//手指离开屏幕时的坐标

					// Vertical movement is checked before horizontal movement. For example, down
					// at y=400 and up at y=320 gives 80 > 50, so TouristActivity opens with the
					// slide-in animation. A 60 px sideways move with under 50 px vertical change
					// opens it without the animation.
					if (y1 - y2 > 50) {
						Intent it = new Intent(HomeActivity.this, TouristActivity.class);
						startActivity(it);
						overridePendingTransition(R.anim.activity_bottom_in, 0); 
						return true;
					} else if (y2 - y1 > 50) {
						startActivity(new Intent(HomeActivity.this, TouristActivity.class));
						overridePendingTransition(R.anim.activity_bottom_in, 0); 
						return true;
					} else if (x1 - x2 > 50) {
						Intent it = new Intent(HomeActivity.this, TouristActivity.class);
						startActivity(it);
						return true;
					} else if (x2 - x1 > 50) {
						Intent it = new Intent(HomeActivity.this, TouristActivity.class);
						startActivity(it);
						return true;
					}else {
						// A tap is left to the click listener on ivContent.
					}
				}
				// With false the touch is not consumed, so for a tap the click listener on
				// ivContent fires after ACTION_UP; swipes are consumed above.
				return false;// 这里改为false才能执行OnClick
			}
		});
	}
}
