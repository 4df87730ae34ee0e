package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.ActivityPrice;
import com.lanrivan.user.userinformation.bean.MyAddActivity;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;

import java.util.ArrayList;

/**
 * 发布活动 设置价格：每行一种票（票种、价格、名额），完成时返回 priceList
 */
public class addActivityPriceActivity extends BaseActivity {
	private LinearLayout llContent;
	private MyAddActivity myAddActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_activity_price);
		setActivityTitle("设置价格");
		TextView rigthBut = new TextView(this);
		rigthBut.setText("完成");
		rigthBut.setTextSize(DpiToPx.pxToDip(this, getResources().getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		byte[] objByte = getIntent().getByteArrayExtra("myAddActivity");
		myAddActivity = objByte != null ? (MyAddActivity) ObjectToBytes.bytesToObject(objByte) : new MyAddActivity();
		findView();
		initView();
	}

	@Override
	public void findView() {
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addItemView(null);
			}
		});
	}

	@Override
	public void initView() {
		if (myAddActivity.getPriceList() != null) {
			for (ActivityPrice ap : myAddActivity.getPriceList()) {
				addItemView(ap);
			}
		}
	}

	private void addItemView(ActivityPrice ap) {
		final View view = LayoutInflater.from(this).inflate(R.layout.item_add_activity_price, null);
		if (ap != null) {
			((EditText) view.findViewById(R.id.et_price_type)).setText(ap.getPriceType());
			((EditText) view.findViewById(R.id.et_price)).setText(ap.getPrice() + "");
			((EditText) view.findViewById(R.id.et_price_count)).setText(ap.getPriceCount() + "");
		}
		view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llContent.removeView(view);
			}
		});
		llContent.addView(view);
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		ArrayList<ActivityPrice> priceList = new ArrayList<ActivityPrice>();
		try {
			for (int i = 0; i < llContent.getChildCount(); i++) {
				View view = llContent.getChildAt(i);
				String count = ((EditText) view.findViewById(R.id.et_price_count)).getText().toString().trim();
				ActivityPrice ap = new ActivityPrice();
				ap.setPriceType(((EditText) view.findViewById(R.id.et_price_type)).getText().toString().trim());
				ap.setPrice(Float.parseFloat(((EditText) view.findViewById(R.id.et_price)).getText().toString().trim()));
				ap.setPriceCount(count.equals("") ? 0 : Integer.parseInt(count));
				priceList.add(ap);
			}
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请填写正确的价格和名额...", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("priceList", ObjectToBytes.objectToBytes(priceList));
		setResult(RESULT_OK, intent);
		finish();
	}
}
