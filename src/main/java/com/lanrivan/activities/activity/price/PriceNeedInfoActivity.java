/*
 * Shows a static ticket-notice page from its layout under the shared red title bar and reports
 * each visit to UMeng on resume and pause; findView and initView have nothing to set up.
 */
package com.lanrivan.activities.activity.price;

import android.os.Bundle;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;

/**
 * 购票须知页面
 * 
 */
public class PriceNeedInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_need_info);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("购票须知");
		setActivityTitleColor(Colors.white);
		UMeng.init(false);
		findView();
		initView();
	}

	@Override
	public void findView() {
	}

	@Override
	public void initView() {

	}
	
	/**
	 * 统计应用启动数据
	 */
	protected void onResume(){
		super.onResume();
		// Uses the same page name as onPause so both calls refer to one page.
		UMeng.activityOnResume(this,"PriceNeedInfoActivity");
	}
	
	protected void onPause(){
		super.onPause();
		UMeng.activityOnPause(this, "PriceNeedInfoActivity");
	}
	
}
