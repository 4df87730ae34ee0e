/*
 * Lets the user bind a phone number by first requesting a verification code for it and then
 * submitting the number together with the typed code. The send-code button is handed to the shared
 * TimeCount instance: a click calls start before the request goes out, and getNum calls onFinish
 * whenever sending does not succeed. The confirm tap passes both trimmed fields to ServerBindTel,
 * and a reply flag of "Y" closes the screen. onCreate must attach time_btn before findView sets
 * its listener, and findView must run before any click because it assigns phonenum and
 * confirm_num.
 */
package com.lanrivan.activities.activity.order;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrivan.activities.activity.order.server.ServerBindTel;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.configs.TimeCount;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindTelActivity extends BaseActivity implements View.OnClickListener{
	/**手机号*/
	private EditText phonenum;
	/**验证码*/
	private EditText confirm_num;
	 /**
	  * Send-code button; TimeCount also holds a reference to it, so the shared instance can act on
	  * this screen's button.
	  */
	 private Button time_btn;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_tel);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("绑定手机号码");
		setActivityTitleColor(Colors.white);
		time_btn=(Button)findViewById(R.id.time_btn);
		
		 // TimeCount keeps the name of the screen that last claimed it. If that name is this
		 // screen, only the new button is attached. If another name is stored, this screen claims
		 // it and calls onFinish before attaching. If no name is stored, the button is attached
		 // and the name set.
		 if(TimeCount.getInstance().getName()!=null){
			 if(TimeCount.getInstance().getName().equals("BindTelActivity")){
				 TimeCount.getInstance().setBtn(time_btn);
			 }else{
				 TimeCount.getInstance().setName("BindTelActivity");
				 TimeCount.getInstance().onFinish();
				 TimeCount.getInstance().setBtn(time_btn);
			 }
		 }else{
			 TimeCount.getInstance().setBtn(time_btn);
			 TimeCount.getInstance().setName("BindTelActivity");
		 } 
		
		UMeng.init(false);
		
		findView();
		initView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//进入时隐藏输入法
	}
	public void onClick(View v){
		 switch (v.getId()) {
		case R.id.time_btn:
			// Only emptiness after trimming is checked, so "   " is rejected but any non-blank
			// text is sent as the number.
			if(phonenum.getText().toString().trim().isEmpty()){
				Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// start runs before the request so that a failed or refused send in getNum can end it
			// again through onFinish.
			TimeCount.getInstance().start();
			getNum(phonenum.getText().toString().trim());
			break;
		case R.id.confirm_lin:
			if(phonenum.getText().toString().trim().isEmpty()||confirm_num.getText().toString().trim().isEmpty()){
				Toast.makeText(getApplicationContext(), "手机号, 验证码，不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Any reply whose flag is not "Y" is reported as a wrong code. A reply without "flag"
			// throws inside the callback, and the exception is caught with no toast.
			new ServerBindTel().set(phonenum.getText().toString().trim(), confirm_num.getText().toString().trim(), new ServerBindTel.CallBack() {
				public void response(JSONObject response) {
					try {
						if(response.getString("flag").equals("Y")){
							Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
				}
			});
			break;
		default:
			break;
		}
	}
	public void findView() {
		phonenum=(EditText)findViewById(R.id.phonenum);
		confirm_num=(EditText)findViewById(R.id.confirm_num);
		findViewById(R.id.confirm_lin).setOnClickListener(this);
		time_btn.setOnClickListener(this);
	}
	public void initView() {
		LinearLayout lin=(LinearLayout)findViewById(R.id.lin);
		setTouchView(lin);
	}
	
	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getNum(String phone){
		 // Uri.encode keeps characters such as '+' or spaces from breaking the query string.
		 // isExist is always sent as 2.
		 String changePwdCodeURL = "http://203.0.113.10:1990/travelAssistant_1.1/sendSms"+"?userTel="+Uri.encode(phone)+"&isExist="+2;
		 Log1.i("验证码发送url",changePwdCodeURL);
		JsonObjectRequest getCoderequest = new JsonObjectRequest(
				Request.Method.GET,changePwdCodeURL, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String result = response.getString("flag");
							Log1.i("验证码发送结果",result);
							if ("Y".equals(result)) {
								Toast.makeText(getApplicationContext(), "验证码发送成功",
										Toast.LENGTH_SHORT).show();
							} else if ("N".equals(result)) {
								// A "N" reply shows the server's own "msg" text instead of a fixed
								// message.
								Toast.makeText(getApplicationContext(), response.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
							// onFinish runs for every reply that has a "flag" other than "Y".
							// A reply without "flag" skips it.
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
						// Network or HTTP failures land here and also call onFinish.
						Toast.makeText(getApplicationContext(), "验证码发送失败",
								Toast.LENGTH_SHORT).show();
						TimeCount.getInstance().onFinish();
					}
				}

		);
		// Queued on the application-wide queue. getNum returns at once and the listeners run when
		// the reply arrives.
		MyApplication.addToRequestQueue(getCoderequest);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityOnResume(this, "BindTelActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "BindTelActivity");
	}
}
