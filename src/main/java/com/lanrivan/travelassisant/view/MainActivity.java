package com.lanrivan.travelassisant.view;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.find.FindFragment;
import com.lanrivan.activities.interaction.DirectSeedFragment;
import com.lanrivan.activities.interaction.ReleaseActivity;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.CityObj;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.user.recommend.DialogCity;
import com.lanrivan.user.recommend.HomeFragment3;
import com.lanrivan.user.sms.baidupush.Utils;
import com.lanrivan.user.userinformation.bean.Version;
import com.lanrivan.user.userinformation.server.CheckUpVersion;
import com.lanrivan.user.userinformation.ui.AddActivitysActivity;
import com.lanrivan.user.userinformation.ui.MineFragment;
import com.lanrivan.user.userinformation.ui.PreferenceActivity;
import com.lanrivan.user.userinformation.ui.SignOnActivity;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.utils.AppManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Main screen. It hosts four tab fragments, the floating add menu, the city picker, push setup,
 * the update/unread badge and the press-back-twice exit.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rlTab1, rlTab2, rlTab3, rlTab4;
	private ImageView mIvTab1, mIvTab2, mIvTab3, mIvTab4;
	private ImageView ivAddShow, ivAddButton;
	private TextView tv_tab1, tv_tab2, tv_tab3, tv_tab4;
	private RelativeLayout rlAdd;
	private LinearLayout lladd1, lladd2, llArea;
	private RelativeLayout rladdbg;
	private View dot_view;
	private Fragment[] fragments = new Fragment[4];
	private TextView tvArea;

	private int currentTabIndex = 0;
	private boolean isAddShow;
	private IntentFilter intentFilter;
	private boolean isNewVersion=false;
	private Animation transRightAnim0, transRightAnim1, transRightAnim2, transRightAnim3;
	/**
	 * One listener is shared by all four trans_right animations. After the outgoing view slides
	 * away it hides that view, so only one of llArea and ivAddButton stays on screen.
	 */
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {

		}

		// currentTabIndex already holds the new tab here, because onTabSelect sets it before the
		// animation ends. Tabs 0 and 1 show the area picker, so the add button goes. Tabs 2 and 3
		// show the add button, so the area picker goes.
		public void onAnimationEnd(Animation animation) {
			if (currentTabIndex == 0 || currentTabIndex == 1) {
				ivAddButton.setVisibility(View.GONE);
			} else {
				llArea.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat_mian);
		hideActivityTitle();

		findView();
		initView();
		initTab();

		// This is paired with the unregister in onDestroy. Without it the bus keeps a reference to
		// this activity after it is finished.
		EventBus.getDefault().register(this);

		registerBroad();
		initPush();

		String str = UMeng.getDeviceInfo(this);
		Log1.i("测试设备", str);

		// The flag is written before PreferenceActivity starts, so it opens on the first launch
		// only. commit() writes to disk synchronously.
		SharedPreferences sp = getSharedPreferences("first", MODE_PRIVATE);
		boolean isFirst = sp.getBoolean("first", true);
		if (isFirst) {
			sp.edit().putBoolean("first", false).commit();
			Intent intent = new Intent();
			intent.putExtra("first", 1);
			intent.setClass(getApplicationContext(), PreferenceActivity.class);
			startActivity(intent);
		}

		UMeng.init(true);

		List<CityObj> citylist = MyApplication.getInstance().getOpenedCitys();
		if (citylist != null && citylist.size() > 0) {
			for (int i = 0; i < citylist.size(); i++) {
				CityObj cityObj = citylist.get(i);
				// Picks the opened city whose name equals Config.areaCity. If several match, the
				// last one wins. If none match, Config and tvArea keep their old values. Every
				// name must be non-null.
				if (cityObj.getAreaname().equals(Config.areaCity)) {
					Config.areaId = cityObj.getAreaId() + "";
					Config.currentAreaId = cityObj.getAreaId();
					Config.currentAreaName = cityObj.getAreaname();
					tvArea.setText(Config.currentAreaName);
				}
			}

		}
		// 初始化群
		GroupManage.initServerGroup();
		// The priority decides the order of the ordered new-message broadcast. Receivers with a
		// higher priority get it first.
		intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		this.registerReceiver(msgReceiver, intentFilter);
		
		checkVersion();

	}

	private void initPush() {
		try {
			Log1.i("百度云推送", "");
			// Push: 设置自定义的通知样式
			// 请在通知推送界面中，高级设置->通知栏样式->自定义样式，选中并且填写值：1，
			// 与下方代码中 PushManager.setNotificationBuilder(this, 1, cBuilder)中的第二个参数对应
			Utils.logStringCache = Utils.getLogText(getApplicationContext());

			// 获取Resources
			Resources resource = this.getResources();
			// Push: 获取包名
			String pkgName = this.getPackageName();
			PushSettings.enableDebugMode(getApplicationContext(), true);

			// Push: 以apikey的方式启动推送服务
			PushManager.startWork(getApplicationContext(), 0,
					Utils.getMetaValue(this, "api_key"));

			// Resources are looked up by name at run time. Each name must exist in the layout or
			// id table, or getIdentifier returns 0.
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
			// 通知栏样式 自定义样式
					resource.getIdentifier("notification_custom_builder", "layout", pkgName),
					// 指定通知栏图标
					resource.getIdentifier("notification_icon", "id", pkgName),
					// 指定通知栏标题
					resource.getIdentifier("notification_title", "id", pkgName),
					// 指定通知栏内容
					resource.getIdentifier("notification_text", "id", pkgName));
			cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL); // 设置通知被点击一次后自动消失
			cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
			cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
			cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName)); // 设置小图标
			cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
			// 推送高级设置，通知栏样式设置为自定义的通知栏样式
			PushManager.setNotificationBuilder(this, 1, cBuilder);
		} catch (Exception e) {
			Log1.e("百度云推送 Exception", e.toString());
		}
	}

	private void initTab() {
		FindFragment findFragment = new FindFragment();
		MineFragment mineFragment = new MineFragment();
		HomeFragment3 homeFragment=new HomeFragment3();
		DirectSeedFragment dirF = new DirectSeedFragment();
		Bundle bun = new Bundle();
		bun.putString("from", "InteractionFragment");
		dirF.setArguments(bun);
		fragments[0] = homeFragment;
		fragments[1] = findFragment;
		fragments[2] = dirF;
		fragments[3] = mineFragment;

		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// All four fragments are added once and later only hidden or shown, so each keeps its
		// state across tab switches. The slot order in fragments must match tab indexes 0 to 3.
		mFragmentTransaction.add(R.id.rl_tabContent, homeFragment).add(R.id.rl_tabContent, findFragment)
				.add(R.id.rl_tabContent, dirF).add(R.id.rl_tabContent, mineFragment).show(homeFragment).hide(findFragment)
				.hide(dirF).hide(mineFragment).commit();
	}

	@Override
	public void findView() {
		dot_view = findViewById(R.id.dot_view);
		tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
		tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
		tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
		tv_tab4 = (TextView) findViewById(R.id.tv_tab4);

		rlTab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
		rlTab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
		rlTab3 = (RelativeLayout) findViewById(R.id.rl_tab3);
		rlTab4 = (RelativeLayout) findViewById(R.id.rl_tab4);
		mIvTab1 = (ImageView) findViewById(R.id.iv_tab1);
		mIvTab2 = (ImageView) findViewById(R.id.iv_tab2);
		mIvTab3 = (ImageView) findViewById(R.id.iv_tab3);
		mIvTab4 = (ImageView) findViewById(R.id.iv_tab4);

		ivAddShow = (ImageView) findViewById(R.id.iv_add_show);
		lladd1 = (LinearLayout) findViewById(R.id.ll_add1);
		lladd2 = (LinearLayout) findViewById(R.id.ll_add2);
		rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
		rladdbg = (RelativeLayout) findViewById(R.id.rl_add_bg);
		ivAddButton = (ImageView) findViewById(R.id.iv_add_button);
		llArea = (LinearLayout) findViewById(R.id.ll_area);
		tvArea = (TextView) findViewById(R.id.tv_area);
	}

	@Override
	public void initView() {
		rlTab1.setOnClickListener(this);
		rlTab2.setOnClickListener(this);
		rlTab3.setOnClickListener(this);
		rlTab4.setOnClickListener(this);
		findViewById(R.id.iv_registration).setOnClickListener(this);
		findViewById(R.id.iv_add_activity).setOnClickListener(this);
		rladdbg.setOnClickListener(this);
		ivAddShow.setOnClickListener(this);
		ivAddButton.setOnClickListener(this);
		llArea.setOnClickListener(this);
	}

	private void onTabSelect(int tabIndex) {
		// Tapping the tab that is already selected does nothing.
		if (this.currentTabIndex != tabIndex) {
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			mFragmentTransaction.hide(fragments[currentTabIndex]);
			mFragmentTransaction.show(fragments[tabIndex]).commit();
			int color = getResources().getColor(R.color.tvColorRundertint);
			// The old tab's icon and color must be reset before currentTabIndex is overwritten
			// below.
			switch (currentTabIndex) {
			case 0:
				mIvTab1.setImageResource(R.drawable.recommendation);
				tv_tab1.setTextColor(color);
				break;
			case 1:
				mIvTab2.setImageResource(R.drawable.explore);
				tv_tab2.setTextColor(color);
				break;
			case 2:
				mIvTab3.setImageResource(R.drawable.interactive);
				tv_tab3.setTextColor(color);
				break;
			case 3:
				mIvTab4.setImageResource(R.drawable.user);
				tv_tab4.setTextColor(color);
				break;
			default:
				break;
			}
			currentTabIndex = tabIndex;
			switch (tabIndex) {
			case 0:
				mIvTab1.setImageResource(R.drawable.recommendation_2);
				tv_tab1.setTextColor(Colors.red);
				rlTab1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_big));
				// Coming from tab 2 or 3, the area picker is hidden. It slides in at once and the
				// add button slides out. The add button is hidden only when its animation ends.
				if(llArea.getVisibility()!=View.VISIBLE){
					transRightAnim0 = AnimationUtils.loadAnimation(this, R.anim.trans_right);
					transRightAnim0.setAnimationListener(mAnimationListener);
					llArea.setVisibility(View.VISIBLE);
					ivAddButton.setAnimation(transRightAnim0);
					llArea.setAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_left));
				}
				
				
				break;
			case 1:
				mIvTab2.setImageResource(R.drawable.explore_2);
				tv_tab2.setTextColor(Colors.red);
				rlTab2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_big));
				if(llArea.getVisibility()!=View.VISIBLE){
					transRightAnim1 = AnimationUtils.loadAnimation(this, R.anim.trans_right);
					transRightAnim1.setAnimationListener(mAnimationListener);
					llArea.setVisibility(View.VISIBLE);
					ivAddButton.setAnimation(transRightAnim1);
					llArea.setAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_left));
				}
				break;
			case 2:
				mIvTab3.setImageResource(R.drawable.interactive_2);
				tv_tab3.setTextColor(Colors.red);
				rlTab3.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_big));
				
				// This mirrors tabs 0 and 1. The add button slides in and the area picker slides
				// out, and this happens only when arriving from tab 0 or 1.
				if (ivAddButton.getVisibility() != View.VISIBLE){
					transRightAnim2 = AnimationUtils.loadAnimation(this, R.anim.trans_right);
					transRightAnim2.setAnimationListener(mAnimationListener);
					ivAddButton.setVisibility(View.VISIBLE);
					llArea.setAnimation(transRightAnim2);
					ivAddButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_left));
				}
				
				break;
			case 3:
				mIvTab4.setImageResource(R.drawable.user_2);
				tv_tab4.setTextColor(Colors.red);
				rlTab4.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_big));
				if (ivAddButton.getVisibility() != View.VISIBLE){
					transRightAnim3 = AnimationUtils.loadAnimation(this, R.anim.trans_right);
					transRightAnim3.setAnimationListener(mAnimationListener);
					ivAddButton.setVisibility(View.VISIBLE);
					llArea.setAnimation(transRightAnim3);
					ivAddButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_left));
				}
				
				break;
			default:
				break;
			}
		}
	}

	public void onEventMainThread(String str) {
		if (str.equals("new_message")) {
			dot_view.setVisibility(View.VISIBLE);
		} else if (str.equals("hide_dot")) {
 
			// The dot doubles as the update badge. It stays visible while a newer version is
			// pending, even when no messages remain.
			if(isNewVersion){
				dot_view.setVisibility(View.VISIBLE);
			}else{			
				dot_view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tab1:
			onTabSelect(0);
			rlAdd.setVisibility(View.GONE);
			rladdbg.setVisibility(View.GONE);
			break;
		case R.id.rl_tab2:
			onTabSelect(1);
			rlAdd.setVisibility(View.GONE);
			rladdbg.setVisibility(View.GONE);
			break;
		case R.id.rl_tab3:
			onTabSelect(2);
			rlAdd.setVisibility(View.GONE);
			rladdbg.setVisibility(View.GONE);
			break;
		case R.id.rl_tab4:
			onTabSelect(3);
			break;
		case R.id.ll_area:
			DialogCity dialog = new DialogCity(this, tvArea, R.style.DialogStyleBottom);
			dialog.setCancelable(true);
			dialog.show();
			break;
		case R.id.iv_add_button:
			// The add button opens a different screen on tab 2 and on tab 3. On tabs 0 and 1 it is
			// hidden.
			if (currentTabIndex == 2)
				startActivity(new Intent(this, ReleaseActivity.class));
			if (currentTabIndex == 3)
				startActivity(new Intent(this, AddActivitysActivity.class));
			break;
		case R.id.rl_add_bg:
			// Forcing isAddShow to true makes showAdd run the closing rotation and hide the menu.
			isAddShow = true;
			showAdd();
			break;
		case R.id.iv_registration:
			startActivity(new Intent(this, SignOnActivity.class));
			isAddShow = true;
			showAdd();
			break;
		case R.id.iv_add_activity:
			startActivity(new Intent(this, AddActivitysActivity.class));
			isAddShow = true;
			showAdd();
			break;
		case R.id.iv_add_show:
			showAdd();
			break;
		}
	}

	/**
	 * Toggles the floating add menu. isAddShow flips only in onAnimationEnd, so a second tap
	 * within the 200 ms runs the same direction again.
	 */
	private void showAdd() {
		Animation avAnimation;
		if (isAddShow) {
			// Closing rotates the icon from -225 back to 0 degrees. Opening rotates it from 0 to
			// 135 degrees. Both turn around the icon's centre.
			avAnimation = new RotateAnimation(-225, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			avAnimation = new RotateAnimation(0, 135, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		avAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isAddShow) {
					lladd1.setVisibility(View.GONE);
					lladd2.setVisibility(View.GONE);
					rladdbg.setVisibility(View.GONE);
					isAddShow = false;
				} else {
					rladdbg.setBackgroundColor(getResources().getColor(R.color.color_gray_half));
					lladd1.setVisibility(View.VISIBLE);
					lladd2.setVisibility(View.VISIBLE);
					rladdbg.setVisibility(View.VISIBLE);
					isAddShow = true;
				}
			}
		});
		avAnimation.setDuration(200);
		// setFillAfter keeps the icon in its rotated pose after the animation ends.
		avAnimation.setFillAfter(true);
		ivAddShow.startAnimation(avAnimation);
	}

	/**
	 * This holds the time of the last back press that showed the toast. At 0, the first press
	 * always shows the toast.
	 */
	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// getRepeatCount() == 0 ignores auto-repeat while the key is held down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A second press within 2000 ms exits. For example, presses at t and t+1500 exit,
			// while a press at t+2500 only shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Exit order: analytics first, then chat logout, then this activity, then the
				// remaining activities.
				UMeng.destory(this);
				EMChatManager.getInstance().logout();
				finish();
				AppManager.getAppManager().AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "finish" closes this screen. "joinAct" switches to the first tab.
			if (intent.getAction().equals("finish")) {
				finish();
			} else if (intent.getAction().equals("joinAct")) {
				onTabSelect(0);
			}
		}
	};

	private void registerBroad() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		filter.addAction("joinAct");
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate must be unregistered here, or the activity leaks.
		this.unregisterReceiver(receiver);
		this.unregisterReceiver(msgReceiver);
		EventBus.getDefault().unregister(this);
	}

	private void checkVersion() {

		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// final, so the anonymous callback below can capture it.
			final int versioncode = pi.versionCode;

			CheckUpVersion versionobject = new CheckUpVersion();
			versionobject.get(new CheckUpVersion.Callback() {

				public void onResponse(String response) {
					JSONObject jObject;
					JSONObject mObject;
					Object flog;
					try {
						jObject = new JSONObject(response);
						flog = jObject.get("flag");
						// Only the string "Y" passes. Any other flag leaves the badge and
						// isNewVersion unchanged.
						if (flog.equals("Y")) {
							mObject = jObject.getJSONObject("object");
							Gson gson = new Gson();
							Version status = gson.fromJson(mObject.toString(), Version.class);
							// A server code above the installed versionCode shows the update
							// badge. Otherwise the dot reflects the unread chat count plus the
							// stored push count. For example, 2 + 1 = 3 posts "new_message", and 0
							// + 0 posts "hide_dot". Both events are handled in onEventMainThread.
							if (status.getCodeVersion() > versioncode) {

								isNewVersion = true;
								dot_view.setVisibility(View.VISIBLE);

							} else if (status.getCodeVersion() <= versioncode) {
								
								isNewVersion = false;
								dot_view.setVisibility(View.GONE);
								SharedPreferences sp = getSharedPreferences("msg", Context.MODE_PRIVATE);
								int BDMsgCount = sp.getInt("BDMsgCount", 0);
								int count = EMChatManager.getInstance().getUnreadMsgsCount() + BDMsgCount;
								Log1.i("消息count", count);
								if (count == 0) {
									EventBus.getDefault().post("hide_dot");
								} else {
									EventBus.getDefault().post("new_message");
								}
							}
						}
					} catch (Exception e) {
						Log1.e("VersionInfo Exception", e.toString());
					}
				}
			});
		} catch (Exception e) {
			Log1.e("VersionInfo Exception", e.toString());
		}
	}

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		// Runs for the ordered new-message broadcast registered in onCreate.
		public void onReceive(Context context, Intent intent) {
			String msgId = intent.getStringExtra("msgid");
			String msgFrom = intent.getStringExtra("from");
			// Stops receivers with a lower priority from getting this broadcast. It applies only
			// because the broadcast is ordered.
			abortBroadcast();
			// msgid must name a stored message, because the code below reads it without a check.
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			EMChatManager.getInstance().getConversation(msgFrom);
			String username = msgFrom;
			// 群组消息
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				username = message.getTo();
			}

			// 按消息类型输出消息内容
			if (username.equals(username)) {
				switch (message.getType()) {
				case TXT:
					// 获取文本消息内容
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					System.out.print("text message from:" + message.getFrom() + " text:" + txtBody.getMessage() + " \n\r");
					break;
				case IMAGE:
					// 获取图片消息内容
					ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
					System.out.print("img message from:" + message.getFrom() + " thumbnail:" + imgBody.getThumbnailUrl()
							+ " remoteurl:" + imgBody.getRemoteUrl() + " \n\r");
					break;
				case LOCATION:
					// 获取位置消息
					LocationMessageBody locationBody = (LocationMessageBody) message.getBody();
					System.out
							.print("location message from:" + message.getFrom() + " address:" + locationBody.getAddress() + " \n\r");
					break;
				case VOICE:
					// 获取语音消息
					VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
					System.out.print("voice message from:" + message.getFrom() + " length:" + voiceBody.getLength() + " remoteurl:"
							+ voiceBody.getRemoteUrl() + " \n\r");
					break;
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityFragOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityFragOnPause(this);
	}
}
