/*
 * Shows the user message screen without a title bar and closes it either when the finish text is
 * tapped or when the SildingFinishLayout root reports onSildingFinish.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import framework.view.SildingFinishLayout;
import framework.view.SildingFinishLayout.OnSildingFinishListener;

public class UserMsgActivity extends Activity implements OnClickListener {
	private TextView tvFinish;
	private EditText nickname;
	private EditText where;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which is the only point at which a window feature may
		// still be added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_user_msg);
		initViews();
		setListeners();
		// Looked up only after setContentView, since findViewById returns null before the layout
		// has been inflated.
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.activity_user_msg_rel);
		mSildingFinishLayout.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				UserMsgActivity.this.finish();
			}
		});

		mSildingFinishLayout.setTouchView(mSildingFinishLayout);
	}

	private void initViews() {
		tvFinish = (TextView) findViewById(R.id.activity_user_msg_finish);
	}

	private void setListeners() {
		tvFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_user_msg_finish:
			finish();
			break;
		default:
			break;
		}
	}
}
