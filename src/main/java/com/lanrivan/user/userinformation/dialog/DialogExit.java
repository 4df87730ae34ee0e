/*
 * All three clickable views share onClick, which always dismisses the dialog first. Only the
 * confirm button then logs out, in order: it clears saved preferences, resets the in-memory user
 * id, ends the chat session and starts LoginActivity.
 */
package com.lanrivan.user.userinformation.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.LoginActivity;
import com.lanrivan.travelassisant.view.R;

/**
 * 退出登录确认：确定后清除保存的帐号，退出聊天，回到登录页
 */
public class DialogExit extends AlertDialog implements View.OnClickListener {

	private Context context;

	public DialogExit(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_exit);
		((TextView) findViewById(R.id.title)).setText("提示");
		((TextView) findViewById(R.id.msg)).setText("您确定要退出登录吗?");
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.sure_btn).setOnClickListener(this);
		// rela also goes through onClick and only dismisses, so tapping that view acts like
		// cancel.
		findViewById(R.id.rela).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.sure_btn) {
			// 下次启动不再自动登录
			context.getSharedPreferences("usersecret", Context.MODE_PRIVATE).edit().clear().commit();
			MyApplication.setUserId(0);
			EMChatManager.getInstance().logout();
			Intent intent = new Intent(context, LoginActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task, so Back from the login screen cannot
			// return to logged-in pages; NEW_TASK is also needed when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}
}
