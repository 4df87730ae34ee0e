/*
 * Loads, shows and saves the signed-in user's profile: nickname, sex, birthday, address,
 * signature, contact method and head picture. The first onResume asks ServerUserInformation for
 * the profile. The answer arrives as a UserMsgBean through EventBus in onEventMainThread, which
 * fills the views and closes the progress dialog opened in onCreate. Tapping the save row reads
 * every view back into the shared user object and sends it with setUserInfo, or with upPhoto
 * together with the file at path when the static save flag is set. Tapping the head clears save
 * and opens SelectHeadActivity.
 */
package com.lanrivan.user.userinformation.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.lanrivan.user.userinformation.dialog.SelectBirthdayDialog;
import com.lanrivan.user.userinformation.dialog.SelectSexDialog;
import com.lanrivan.user.userinformation.selectphoto.SelectHeadActivity;
import com.lanrivan.user.userinformation.server.ServerUserInformation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import de.greenrobot.event.EventBus;

import framework.view.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText userName;
	private TextView sex,live_place,sign;
	private EditText etTel;
	private TextView birthday;
	private CircleImageView head_iv;
	private ServerUserInformation server = new ServerUserInformation();
	private UserInformation user = new UserInformation();
	/**
	 * Makes the network fetch happen only on the first onResume; later resumes, such as coming
	 * back from SelectHeadActivity, only refresh the head image.
	 */
	private boolean loaded = false;
	
	/**
	 * Static and computed once when the class loads, so every instance and any other class read
	 * the same local head-picture file.
	 */
	public static String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/aa/"+"headpic.jpg";
	/**
	 * Static, so it outlives a single instance; cleared when a new head is picked and in
	 * onDestroy. While true, the local file at path is shown and uploaded instead of the server
	 * picture.
	 */
	public static boolean save=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_info);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("个人信息");
		setActivityTitleColor(Colors.white);
		
		// Registered before onResume sends the request, so the reply event cannot arrive while no
		// subscriber exists.
		EventBus.getDefault().register(this);
		
		findView();
		initView();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Closed only in onEventMainThread, so it stays up until a UserMsgBean is posted.
		ShowDialogTool.showProgressDialog(this, "正在加载数据，请稍后");
	}
	
	public void onEventMainThread(UserMsgBean userbean){  
		ShowDialogTool.closeProgressDialog(this);
		user = userbean.getUser();
		userName.setText(user.getUserNickName());
		if(save){
			Bitmap photo = BitmapFactory.decodeFile(path);  
			head_iv.setImageBitmap(photo);
		}else{
			initHeadImage(user.getPicPath());
		}
		try{
			if (null != user.getUserSex()) { // 设置性别
				sex.setText(user.getUserSex());
			}

			if (null != user.getAddress()) {// 设置住址
				live_place.setText(user.getAddress());
			}

			if (null != user.getUserPersonSign()) {// 设置个人签名
				sign.setText(user.getUserPersonSign());
			}

			// A birthday of 0 means unset, and the save path writes that value when parsing fails;
			// any other value is epoch milliseconds shown as, for example, 1990年05月01日.
			if (user.getUserBirthday() != 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
				String birthdayNew = formatter.format(new Date(user
						.getUserBirthday()));
				birthday.setText(birthdayNew);
			}
		}catch(Exception e){
			Log1.e("查询个人信息，显示错误", e.toString());
			// Any failure above skips filling the contact field below.
			return;
		}
		// Kept in its own try so that a failure here is silently ignored.
		try{
			//联系我的方式			
			etTel.setText(user.getContactMethod());
		}catch(Exception e){
			
		}
		
	}
	
	private void initHeadImage(String Path) {
		// Max width and height of 0 ask Volley not to scale the bitmap down. Errors are ignored,
		// so the previous image stays.
		ImageRequest headRequest = new ImageRequest(Path,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						head_iv.setImageBitmap(response);

					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
		MyApplication.addToRequestQueue(headRequest);
	}
	

	@Override
	public void findView() {
		head_iv = (CircleImageView) findViewById(R.id.head_iv);
		userName = (EditText) findViewById(R.id.userName);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (TextView) findViewById(R.id.birthday);
		live_place = (TextView) findViewById(R.id.live_place);
		sign = (TextView) findViewById(R.id.sign);
		findViewById(R.id.save_lin).setOnClickListener(this);
		sex.setOnClickListener(this);
		birthday.setOnClickListener(this);
		live_place.setOnClickListener(this);
		sign.setOnClickListener(this);
		head_iv.setOnClickListener(this);
		etTel = (EditText) findViewById(R.id.et_tel);
	}

	@Override
	public void initView() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!loaded) {
			loaded = true;
			server.getUserInformation(ChangeUserInfoActivity.this);
		} else if (save) {
			head_iv.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			initHeadImage(user.getPicPath());
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.save_lin:
				// Each validation failure below closes this dialog itself before leaving the
				// switch.
				ShowDialogTool.showProgressDialog(this, "正在保存，请稍后...");
				String userName1 = userName.getText().toString().trim();
				if(userName1.equals("")){
					Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
					ShowDialogTool.closeProgressDialog(this);
					break;
				}
				user.setUserNickName(userName1);
				String sex1 = sex.getText().toString().trim();
				// Text equal to the prompt 点击设置性别 counts as "no sex chosen" and blocks saving.
				if(sex1.equals("点击设置性别")){
					Toast.makeText(getApplicationContext(), "请设置性别", Toast.LENGTH_SHORT).show();
					ShowDialogTool.closeProgressDialog(this);
					break;
				}
				user.setUserSex(sex1);	
				
				try {
					Log1.i("birthday", birthday.getText().toString());
					SimpleDateFormat formatters = new SimpleDateFormat("yyyy年MM月dd日");
					// Turns the displayed date back into milliseconds. Text that does not match
					// the pattern, such as an unset field, ends in the catch and stores 0.
					Date da = formatters.parse(birthday.getText().toString().trim());
					long time = da.getTime();
					user.setUserBirthday(time);
				} catch (ParseException e) {
					e.printStackTrace();
					user.setUserBirthday(0);
				}			
				String lives = live_place.getText().toString().trim();
				user.setAddress(lives);
				String sign1 = sign.getText().toString().trim();
				user.setUserPersonSign(sign1);
				
				// Not trimmed, unlike the other fields.
				String contactMethod = etTel.getText().toString();
				user.setContactMethod(contactMethod);
				
				if (!(save)) {//如果图片没有修改
					server.setUserInfo(ChangeUserInfoActivity.this, user);
				} else {
					File[] file = { new File(path) };
					server.upPhoto(ChangeUserInfoActivity.this, file, user);
				}
				break;
			case R.id.head_iv:// 头像
				// Cleared before opening the picker, so a picture from an earlier pick is not
				// reused.
				save=false;
				startActivity(new Intent(getApplicationContext(),SelectHeadActivity.class));
				break;
			case R.id.sex:
				// The dialog is given the sex TextView itself; saving later reads whatever text
				// that view holds.
				SelectSexDialog dialog = new SelectSexDialog(this,sex, R.style.DialogStyleBottom);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				break;
			case R.id.birthday:
				SelectBirthdayDialog dialog1 = new SelectBirthdayDialog(this,birthday,2);
				dialog1.setCanceledOnTouchOutside(true);
				dialog1.show();
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Resets the shared static flag so the next instance starts from the server picture.
		save = false;
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
