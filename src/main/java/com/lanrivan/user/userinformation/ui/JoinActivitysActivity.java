/*
 * Screen titled "joined activities" that hosts a JoinActFragment in the rl container; the base
 * class drives findView and initView.
 */
package com.lanrivan.user.userinformation.ui;

import android.os.Bundle;

import com.lanrivan.activities.interaction.JoinActFragment;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;

public class JoinActivitysActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_activitys);
		setActivityTitle("参加的活动");
		findView();
		initView();

	}

	@Override
	public void findView() {

	}

	@Override
	public void initView() {

		// If a fragment already sits in rl, for example one restored after recreation, nothing is
		// added, which avoids stacking a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.rl) != null) {
			return;
		}
		JoinActFragment fragment = new JoinActFragment();
		
		// Adds a JoinActFragment to R.id.rl when none is there yet.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.rl, fragment).show(fragment).commit();
		
	}
}
