/*
 * Shows a dialog where two check boxes choose between no price and a typed price, and sends the
 * result as a String through a Handler. checkedId records the choice: 1 for the first box, which
 * submits "0", and 2 for the second, which submits the text of etPrice once it is not empty.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.view.R;

/**
 * 
 * 完善资料 选择价格
 */
public class SelectpriceWindow extends AlertDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Context context;
	private CheckBox checkBox1, checkBox2;
	private TextView tvSubmint;
	private EditText etPrice;
	private int what;
	/**
	 * Starts at 1, so submitting without touching either box sends "0".
	 */
	private int checkedId = 1;

	private Handler handler;

	protected SelectpriceWindow(Context context, Handler handler, int what) {
		super(context);
		this.context = context;
		this.what = what;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_select_price);
		findView();
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);
	}

	private void findView() {
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		etPrice = (EditText) findViewById(R.id.et_price);
		tvSubmint = (TextView) findViewById(R.id.tv_submint);

		tvSubmint.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (checkedId == 1) {

			handler.obtainMessage(what, "0").sendToTarget();
		} else {

			if (etPrice.getText().toString().equals("")) {
				Toast.makeText(context, "价格输入不能为空...", Toast.LENGTH_LONG).show();
				// Returns before dismiss so the dialog stays open for input.
				return;
			} else {
				handler.obtainMessage(what, etPrice.getText().toString()).sendToTarget();
			}
		}
		dismiss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			if (isChecked) {
				checkedId = 1;
			} else {
				checkedId = 2;
			}
			break;
		case R.id.checkBox2:
			if (isChecked) {
				checkedId = 2;
			} else {
				checkedId = 1;
			}
			break;
		default:
			break;
		}
		// Forces exactly one box on, so unchecking a box selects the other. The setChecked calls
		// re-enter this listener only for a box whose state changes, and that pass sets the same
		// checkedId, so it stops after one level.
		if (checkedId == 1) {
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
		} else {
			checkBox1.setChecked(false);

			checkBox2.setChecked(true);
		}
	}

}
