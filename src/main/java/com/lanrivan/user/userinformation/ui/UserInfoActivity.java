/*
 * Shows the current user's profile, with name, footprint and wish counts and a round head picture,
 * above a pager of three fragments. Each resume calls ServerUserInformation.getUserInformation,
 * and a UserMsgBean delivered through EventBus fills the header and starts a Volley download of
 * the head picture. Each fragment gets the handler and two message codes, and posting those codes
 * hides or shows the title and lower bars through MyAnimation. A broadcast with action "finish"
 * closes the screen.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.lanrivan.user.userinformation.configs.MyAnimation;
import com.lanrivan.user.userinformation.giveup2.FootFragment;
import com.lanrivan.user.userinformation.giveup2.PreferenceFragment;
import com.lanrivan.user.userinformation.giveup2.WantFragment;
import com.lanrivan.user.userinformation.server.ServerUserInformation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import de.greenrobot.event.EventBus;

import framework.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	private CircleImageView headpic;

	private TextView user_name;
	private TextView foot_count_tv;
	private TextView foot_color_tv;
	private TextView want_count_tv;
	private TextView want_color_tv;
	private TextView preference_count_tv;
	private TextView preference_color_tv;
	private ViewPager viewPager;
	private List<Fragment> fragments;

	/**
	 * Message codes handed to each fragment, which posts them to handler to hide or show the two
	 * bars.
	 */
	private final int HIDEVIEW = 1;
	private final int SHOWVIEW = 2;
	private ServerUserInformation getUserInformation = new ServerUserInformation();
	private LinearLayout title_lin;
	private LinearLayout below_lin;
	private MyAnimation myAnimation = new MyAnimation(300);
	/**
	 * Created with the activity on the main thread, so the animations run on the UI thread
	 * whichever thread posts the message.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case HIDEVIEW:
					myAnimation.hide(title_lin,below_lin);
					break;
				case SHOWVIEW:
					myAnimation.show(title_lin, below_lin);
					break;
			}
		}
	};
	/**
	 * Closes this screen on any "finish" broadcast; registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("finish")) {
				finish();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);

		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		
		ImageView right=new ImageView(this);
		right.setBackgroundResource(R.drawable.icon38_setup);
		setTitleRigth(right);
		
		
		// Registered before the first onResume, so the user data requested there is not missed.
		EventBus.getDefault().register(this);

		findView();

		initView();
		
		registerBroad();

	}

	/**
	 * EventBus calls this on the main thread for each posted UserMsgBean, so the views can be set
	 * directly; a null bean is ignored.
	 */
	public void onEventMainThread(UserMsgBean userbean) {
		if (userbean != null) {
			user_name.setText(userbean.getUser().getUserNickName());
			foot_count_tv.setText(userbean.getUser().getFootCount());
			want_count_tv.setText(userbean.getUser().getWishCount());
			initHeadImage(userbean.getUser().getPicPath());
		}
	}

	@Override
	public void initView() {
		fragments=new ArrayList<Fragment>();
		fragments.add(new FootFragment(handler, HIDEVIEW, SHOWVIEW));
		fragments.add(new WantFragment(handler, HIDEVIEW, SHOWVIEW));
		fragments.add(new PreferenceFragment(handler, HIDEVIEW, SHOWVIEW));
		
		// The listener marks the active tab by making exactly one underline view visible: index 0
		// footprints, 1 wishes, 2 preferences.
		ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments, new ViewPagerAdapter.OnGetPagerIndexListener() {

			@Override
			public void showPager(int index) {
				switch (index) {
				case 0:
					foot_color_tv.setVisibility(View.VISIBLE);
					want_color_tv.setVisibility(View.INVISIBLE);
					preference_color_tv.setVisibility(View.INVISIBLE);
					break;
				case 1:
					foot_color_tv.setVisibility(View.INVISIBLE);
					want_color_tv.setVisibility(View.VISIBLE);
					preference_color_tv.setVisibility(View.INVISIBLE);
					break;
				case 2:
					foot_color_tv.setVisibility(View.INVISIBLE);
					want_color_tv.setVisibility(View.INVISIBLE);
					preference_color_tv.setVisibility(View.VISIBLE);
					break;
				}
				
			}
		});
		
		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		
		// Sets the page-0 underline directly, matching setCurrentItem(0).
		foot_color_tv.setVisibility(View.VISIBLE);
		want_color_tv.setVisibility(View.INVISIBLE);
		preference_color_tv.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so the header shows current data when the user returns from
		// another screen.
		getUserInformation.getUserInformation(this);
	}

	private void initHeadImage(String url) {
		// Width and height 0 make Volley decode the picture without scaling, and RGB_565 stores
		// two bytes per pixel; on error the current picture stays.
		ImageRequest headRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				headpic.setImageBitmap(response);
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
		headpic = (CircleImageView) findViewById(R.id.headpic);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		user_name = (TextView) findViewById(R.id.user_name);

		foot_count_tv = (TextView) findViewById(R.id.foot_count_tv);
		foot_color_tv = (TextView) findViewById(R.id.foot_color_tv);
		want_count_tv = (TextView) findViewById(R.id.want_count_tv);
		want_color_tv = (TextView) findViewById(R.id.want_color_tv);
		preference_count_tv = (TextView) findViewById(R.id.preference_count_tv);
		preference_color_tv = (TextView) findViewById(R.id.preference_color_tv);
		title_lin=(LinearLayout) findViewById(R.id.title_lin);
		below_lin=(LinearLayout) findViewById(R.id.below_lin);
		// 设置点击事件
		findViewById(R.id.foot_lin).setOnClickListener(this);
		findViewById(R.id.want_lin).setOnClickListener(this);
		findViewById(R.id.preference_lin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_lin:
			// Page indices follow the fragment order added in initView.
			viewPager.setCurrentItem(0);  
			break;
		case R.id.want_lin:
			viewPager.setCurrentItem(1);//切换
			break;
		case R.id.preference_lin:
			viewPager.setCurrentItem(2);//切换
			break;
		}
	}

	@Override
	public void onClickRightListener() {
		//点击进入设置的界面
		super.onClickRightListener();
		// Opens settings after the base class has handled the right title image tap.
		startActivity(new Intent(this, SettingsActivity.class));
	}

	private void registerBroad() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerReceiver and EventBus.register from onCreate, so the destroyed activity
		// no longer receives broadcasts or events.
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}
}
