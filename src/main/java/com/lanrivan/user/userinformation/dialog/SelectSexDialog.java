/*
 * Dialog with two buttons; either one writes a fixed label into the caller's TextView and closes
 * the dialog.
 */
package com.lanrivan.user.userinformation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;

/**
 * 选择性别，选中的写入 TextView
 */
public class SelectSexDialog extends AlertDialog implements View.OnClickListener {

	private TextView textView;

	public SelectSexDialog(Activity activity, TextView textView, int theme) {
		super(activity, theme);
		this.textView = textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_info);
		findViewById(R.id.boy).setOnClickListener(this);
		findViewById(R.id.girl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click not from the boy view writes 女; only the two buttons are wired to this handler
		// in onCreate.
		textView.setText(v.getId() == R.id.boy ? "男" : "女");
		dismiss();
	}
}
