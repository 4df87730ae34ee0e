/*
 * Hosts a single ChatFragment for the conversation named by the targetUser extra and titles the
 * screen with the name extra. For group conversations it adds a title-bar menu button, and a
 * right-title click opens GroupInfoActivity with the same two extras.
 */
package com.lanrivan.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

public class ChatActivity extends BaseActivity {
	private String targetUser;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		targetUser = getIntent().getStringExtra("targetUser");
		name = getIntent().getStringExtra("name");
		setActivityTitle(name);
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);
		// The conversation's user name is what GroupManage.isGroup tests, and the right title
		// button is installed only when that test passes.
		EMConversation conversation = EMChatManager.getInstance().getConversation(targetUser);
		//群聊时显示群信息按钮
		if (GroupManage.isGroup(conversation.getUserName())) {
			ImageView rigthBut = new ImageView(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
			rigthBut.setImageResource(R.drawable.menu_38);
			setTitleRigth(rigthBut);
		}
		findView();
		initView();
	}

	@Override
	public void findView() {

	}

	@Override
	public void initView() {
		// After a configuration change the restored fragment already occupies R.id.frame, so
		// returning here avoids stacking a second ChatFragment.
		if (getSupportFragmentManager().findFragmentById(R.id.frame) != null) {
			return;
		}
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		ChatFragment mFragment = new ChatFragment();
		Bundle bundle = new Bundle();
		// Only targetUser is passed, so the activityName argument that ChatFragment also reads
		// stays null when the fragment is started from here.
		bundle.putString("targetUser", targetUser);
		mFragment.setArguments(bundle);
		mFragmentTransaction.add(R.id.frame, mFragment).show(mFragment).commit();
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		Intent intent = new Intent(this,GroupInfoActivity.class);
		intent.putExtra("targetUser", targetUser);
		intent.putExtra("name", name);
		startActivity(intent);
	}
}
