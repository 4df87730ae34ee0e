/*
 * Resets the password of the account tied to a phone number in two steps: request an SMS code,
 * then submit the phone, code and new password. The send-code button is driven by the shared
 * TimeCount singleton, which onCreate claims for this screen by name, resetting it first when
 * another screen held it. getNum starts the countdown and sends the code request; any reply other
 * than flag "Y", or a network error, ends the countdown through onFinish. changePwd sends the MD5
 * of the new password with the phone and code as GET parameters, and closes the screen once a
 * reply or error arrives.
 */
package com.lanrivan.user.userinformation.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.MD5;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.configs.TimeCount;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePwsActivity extends BaseActivity implements View.OnClickListener {
	private EditText phonenum, confirm_num, pwd;
	private Button time_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);

		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("修改密码");
		setActivityTitleColor(Colors.white);
		time_btn = (Button) findViewById(R.id.time_btn);
		// TimeCount is shared by name. The same name means a countdown from an earlier visit to
		// this screen keeps running on the new button. A different name means another screen owns
		// it, so it is renamed and reset with onFinish before being bound to this button.
		if(TimeCount.getInstance().getName() != null){
			if (TimeCount.getInstance().getName().equals("ChangePwsActivity")) {
				TimeCount.getInstance().setBtn(time_btn);
			} else {
				TimeCount.getInstance().setName("ChangePwsActivity");
				TimeCount.getInstance().onFinish();
				TimeCount.getInstance().setBtn(time_btn);
			}
		} else {
			TimeCount.getInstance().setBtn(time_btn);
			TimeCount.getInstance().setName("ChangePwsActivity");
		}
		
		findView();
		initView();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_btn:
			// An empty phone number neither starts the countdown nor sends a request.
			if (phonenum.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "手机号不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The countdown starts before the request is sent; getNum's listeners call onFinish
			// when sending fails.
			TimeCount.getInstance().start();
			getNum(phonenum.getText().toString().trim());
			break;
		case R.id.confirm_lin:
			// All three fields must be non-blank after trimming before changePwd runs.
			if (phonenum.getText().toString().trim().isEmpty()
					|| confirm_num.getText().toString().trim().isEmpty()
					|| pwd.getText().toString().trim().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"手机号,新密码，验证码，不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			changePwd();

			break;
		default:
			break;
		}
	}

	@Override
	public void findView() {
		phonenum = (EditText) findViewById(R.id.phonenum);
		confirm_num = (EditText) findViewById(R.id.confirm_num);
		pwd = (EditText) findViewById(R.id.pwd);

		findViewById(R.id.confirm_lin).setOnClickListener(this);
		time_btn.setOnClickListener(this);
	}

	@Override
	public void initView() {
		LinearLayout lin = (LinearLayout) findViewById(R.id.lin);
		setTouchView(lin);
	}

	private void getNum(String num) {
		// The phone number is URL-encoded so characters such as + or & cannot break the query;
		// isExist=1 is sent with it.
		final String changePwdCodeURL = "http://203.0.113.10:1990/travelAssistant_1.1"
				+ "/sendSms?userTel=" + Uri.encode(num)
				+ "&isExist=1";
		JsonObjectRequest getCoderequest = new JsonObjectRequest(
				Request.Method.GET, changePwdCodeURL, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String result = response.getString("flag");
							Log1.i("验证码发送结果", result);
							if ("Y".equals(result)) {
								Toast.makeText(getApplicationContext(),
										"验证码发送成功", Toast.LENGTH_SHORT).show();
							} else if ("N".equals(result)) {
								Toast.makeText(getApplicationContext(),
										"验证码发送失败", Toast.LENGTH_SHORT).show();
							}
							// Any flag other than "Y", including values that show no toast, ends
							// the countdown.
							if (!"Y".equals(result)) {
								TimeCount.getInstance().onFinish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "验证码发送失败",
								Toast.LENGTH_SHORT).show();
						TimeCount.getInstance().onFinish();
					}
				});
		MyApplication.addToRequestQueue(getCoderequest);
	}

	private void changePwd() {
		String pwdS = "";
		try {
			// If hashing throws, pwdS stays empty and the request is still sent with an empty pwd
			// value.
			pwdS = MD5.md5Encode(pwd.getText().toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String ChpwdUrl = "http://203.0.113.10:1990/travelAssistant_1.1"
				+ "/updateUserPwd?userTel="
				+ Uri.encode(phonenum.getText().toString().trim()) + "&pwd=" + pwdS
				+ "&verificationCode="
				+ Uri.encode(confirm_num.getText().toString().trim());
		// 不记录密码和验证码
		Log1.i("密码修改url", ChpwdUrl.substring(0, ChpwdUrl.indexOf("&pwd=")));
		JsonObjectRequest chpwdrequest = new JsonObjectRequest(
				Request.Method.GET, ChpwdUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String result = response.getString("flag");
							Log1.i("密码修改结果", result);
							if ("Y".equals(result)) {

								Toast.makeText(getApplicationContext(), "密码修改成功",
										Toast.LENGTH_SHORT).show();
							} else if ("N".equals(result)) {
								Toast.makeText(getApplicationContext(),
										"很遗憾,密码修改失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The screen closes after every reply, whether the change succeeded,
						// failed or could not be parsed, so a retry means opening it again.
						finish();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error closes the screen without any message.
						finish();
					}
				});
		MyApplication.addToRequestQueue(chpwdrequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
