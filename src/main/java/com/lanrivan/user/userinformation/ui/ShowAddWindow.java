/*
 * A dialog offering three buttons, set up in onCreate: two first dismiss the dialog and then start
 * an activity through the stored context, one opening the sign-on screen and one the
 * add-activities screen, while the third only dismisses.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanrivan.travelassisant.view.R;

public class ShowAddWindow extends AlertDialog implements View.OnClickListener{

	/**
	 * Kept so the click handlers can start activities from the same context that created the
	 * dialog.
	 */
	private Context context;
	
	private InputMethodManager mInputMethodManager;
	
	public ShowAddWindow(Context context, int theme) {
		super(context, theme);
		
		this.context = context;
	}

	public ShowAddWindow(Context context) {
		super(context);
		
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mInputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The layout must be set before findView, because a dialog's findViewById searches its
		// content view and would return null before this, making setOnClickListener throw.
		setContentView(R.layout.window_show_add);
		
		findView();
		
		initView();
	}

	private void initView() {
		
	}

	private void findView() {
		
		findViewById(R.id.iv_registration).setOnClickListener(this);
		
		findViewById(R.id.iv_add_activity).setOnClickListener(this);
		
		findViewById(R.id.iv_close).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_registration:
			// Each choice dismisses before launching, so the dialog is already gone when the new
			// screen opens.
			dismiss();
			context.startActivity(new Intent(context, SignOnActivity.class));
			break;
		case R.id.iv_add_activity:
			dismiss();
			context.startActivity(new Intent(context, AddActivitysActivity.class));
			break;
		case R.id.iv_close:
			dismiss();
			break;
		default:
			break;
		}
	}

}
