/*
 * Dialog with a DatePicker and a confirm button; confirming writes the picked date into the
 * caller's TextView and closes the dialog.
 */
package com.lanrivan.user.userinformation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;

/**
 * 选择生日，以“yyyy年MM月dd日”写入 TextView
 */
public class SelectBirthdayDialog extends AlertDialog implements View.OnClickListener {

	private TextView textView;
	private DatePicker datePicker;

	public SelectBirthdayDialog(Activity activity, TextView textView, int theme) {
		super(activity, theme);
		this.textView = textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_birthday);
		// datePicker is assigned only here, so onClick works only after the dialog has been shown.
		datePicker = (DatePicker) findViewById(R.id.datePicker1);
		findViewById(R.id.sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// DatePicker months are zero-based, hence the +1; for example, 5 March 2001 comes back as
		// month 2 and prints as 2001年03月05日.
		textView.setText(String.format("%04d年%02d月%02d日", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
		dismiss();
	}
}
