/*
 * Runs a three-step password reset: request an SMS code for the entered phone number, confirm to
 * reveal the new-password row, then submit the phone, hashed password and code to the server. Both
 * steps that reach the server send Volley GET requests through MyApplication's queue and report
 * the reply's "flag" ("Y" or "N") in a toast. The shared field result holds the last flag
 * received, and the confirm step reads it, so the order of taps matters. The countdown button
 * keeps its state in MyApplication.map_pwdChange, which it is handed in onCreate and again in
 * onDestroy.
 */
package com.lanrivan.travelassisant.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.MD5;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.view.TimeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class PwdChangeActivity extends BaseActivity implements View.OnClickListener{

	private EditText phonenum, confirmnum;
	private TextView ComfirmedPassword, PasswordCommit;
	private TimeButton time;
	private LinearLayout pwd_ll;
	private ImageView pwdVisable;

	/**
	 * Trimmed copies of the phone and code fields, read again on every relevant click, so text
	 * edited after an earlier tap is always picked up.
	 */
	private String phonenumcontent, confirmnumcontent;

	/**
	 * false means edPwd2 is masked; each tap on the eye icon flips it.
	 */
	private boolean mbDisplayFlg = false;//密码可见性
	private EditText edPwd2;
	private String pwd2;

	/**
	 * Last "flag" from either server reply; null until a reply with a flag arrives.
	 */
	private String result;
	private String affirmativeFlag = "Y";
	private String negativeFlag = "N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_change);

		initViews();
		//隐藏自定义actionbar
		hideActivityTitle();
		UMeng.init(false);
		// The same map is handed back in onDestroy, which lets the countdown state carry across
		// instances of this screen.
		time = (TimeButton) findViewById(R.id.getPwdChangeCode);
		time.onCreate(savedInstanceState,MyApplication.map_pwdChange);
		// The length passed is 190 * 1000 = 190000.
		time.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(190 * 1000);
		// Must run after initViews and after time is assigned, because it calls methods on all
		// four views.
		setListener();
	}

	public void setListener() {
		time.setOnClickListener(this);
		ComfirmedPassword.setOnClickListener(this);
		PasswordCommit.setOnClickListener(this);
		pwdVisable.setOnClickListener(this);
	}


	private void initViews(){
		phonenum = (EditText) findViewById(R.id.phonenum);
		confirmnum = (EditText) findViewById(R.id.confirmnum);
		ComfirmedPassword = (TextView) findViewById(R.id.ComfirmedPassword);
		PasswordCommit = (TextView) findViewById(R.id.PasswordCommit);
		pwd_ll = (LinearLayout) findViewById(R.id.password_ll);
		pwdVisable = (ImageView) findViewById(R.id.pwd_visable);
		edPwd2 = (EditText) findViewById(R.id.pwd_tv2);
	}


	@Override
	public void findView() {
	}


	@Override
	public void initView() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getPwdChangeCode://点击获取验证码按钮

			// Trimming makes a phone field holding only spaces count as empty.
			phonenumcontent = phonenum.getText().toString().trim();
			confirmnumcontent = confirmnum.getText().toString().trim();
			if(!phonenumcontent.isEmpty())
			{
				// Uri.encode escapes the phone text, so characters such as '+' or '&' cannot break
				// the query string.
				String changePwdCodeURL = "http://203.0.113.10:1990/travelAssistant_1.1/sendSms?userTel="
						+ Uri.encode(phonenumcontent) + "&isExist=1";

				JsonObjectRequest getCoderequest = new JsonObjectRequest(Request.Method.GET, changePwdCodeURL, null,
						new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								try {
									 // If the reply has no "flag", getString throws before the
									 // assignment, so result keeps its earlier value. A flag other
									 // than Y or N is stored but shows no toast.
									 result = response.getString("flag");
									 if(affirmativeFlag.equals(result)){
										 Toast.makeText(PwdChangeActivity.this, "验证码发送成功",Toast.LENGTH_SHORT).show();
									 }
									 else if(negativeFlag.equals(result)){

										Toast.makeText(PwdChangeActivity.this, "号码不存在,验证码发送失败",Toast.LENGTH_SHORT).show();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(PwdChangeActivity.this, "网络错误,验证码发送失败",Toast.LENGTH_SHORT).show();
							}
						}
						);

				// The request runs asynchronously. Volley delivers the callbacks on the main
				// thread, which is why they can show toasts directly.
				MyApplication.addToRequestQueue(getCoderequest);
			}

			else
			{
				Toast.makeText(this, "手机号不能为空",Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.pwd_visable:

			// When hidden, switch to plain text; otherwise restore masking. The flag is flipped
			// afterwards to match.
			if(mbDisplayFlg == false)
			{
				edPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				edPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			mbDisplayFlg = !mbDisplayFlg;
			edPwd2.postInvalidate();

			break;

		case R.id.ComfirmedPassword:

			// The check uses only the latest stored flag, not the text in the code field. For
			// example, after sendSms replies "Y", this tap reveals the password row and submit
			// button.
			if(affirmativeFlag.equals(result)){
				ComfirmedPassword.setVisibility(View.INVISIBLE);
				PasswordCommit.setVisibility(View.VISIBLE);
				pwd_ll.setVisibility(View.VISIBLE);
			}
			else{
				Toast.makeText(this, "验证码输入错误或已过期",Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.PasswordCommit:

			pwd2 = edPwd2.getText().toString().trim();
			// The emptiness check comes before hashing, so an empty password is rejected and never
			// hashed.
			if(TextUtils.isEmpty(pwd2))
			{
				Toast.makeText(this, "新密码不能为空",Toast.LENGTH_LONG).show();
				return;
			}
			else
			{
				try {
					// If md5Encode throws, pwd2 keeps the plain trimmed text and is sent as is.
					pwd2 = MD5.md5Encode(pwd2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			phonenumcontent = phonenum.getText().toString().trim();
			confirmnumcontent = confirmnum.getText().toString().trim();

			// The phone and code are re-read here because they may have changed since the code was
			// requested.
			if(!phonenumcontent.isEmpty() && !pwd2.isEmpty() && !confirmnumcontent.isEmpty())
			{
				String ChpwdUrl = "http://203.0.113.10:1990/travelAssistant_1.1/updateUserPwd?userTel="
						+ Uri.encode(phonenumcontent) + "&pwd=" + Uri.encode(pwd2)
						+ "&verificationCode=" + Uri.encode(confirmnumcontent);
				JsonObjectRequest chpwdrequest = new JsonObjectRequest(Request.Method.GET, ChpwdUrl, null,
						new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								try {
									 // Overwrites the flag left by the SMS request, so a later
									 // confirm tap judges this reply instead.
									 result = response.getString("flag");
									 if(affirmativeFlag.equals(result)){
										 Toast.makeText(PwdChangeActivity.this, "密码修改成功",Toast.LENGTH_SHORT).show();
										 // Opens the login screen. This activity is not finished
										 // here.
										 Intent intent = new Intent(PwdChangeActivity.this,LoginActivity.class);
										 startActivity(intent);
									 }
									 else if(negativeFlag.equals(result)){

										Toast.makeText(PwdChangeActivity.this, "很遗憾,密码修改失败",Toast.LENGTH_SHORT).show();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(PwdChangeActivity.this, "网络错误,密码修改失败",Toast.LENGTH_SHORT).show();
							}
						}
						);

				MyApplication.addToRequestQueue(chpwdrequest);
			}

			else
			{
				Toast.makeText(this, "手机号,密码,验证码不能为空",Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the countdown into the shared map before the base class tears down.
		time.onDestroy(MyApplication.map_pwdChange);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityOnResume(this, "PwdChangeActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this,"PwdChangeActivity");
	}

}
