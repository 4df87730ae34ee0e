/*
 * Shows a payment-failed toast and finishes in onCreate. A caller waiting for a result gets back
 * at once, with no result set.
 */
package com.lanrivan.common.ailipay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 支付宝支付：应用未接入支付宝 SDK，支付总是未完成，提示后回到订单页
 */
public class ALiPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		finish();
	}
}
