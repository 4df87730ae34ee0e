/*
 * Shows the static About screen. onCreate sets the layout, then styles the title bar with a red
 * background, a return icon, the title "关于" and white title text, and finally hands the root
 * layout to setTouchView.
 */
package com.lanrivan.user.userinformation.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("关于");
		setActivityTitleColor(Colors.white);
		findView();
		initView();
	}

	@Override
	public void findView() {

	}

	@Override
	public void initView() {
		RelativeLayout rela = (RelativeLayout) findViewById(R.id.rela);
		setTouchView(rela);
	}

}
