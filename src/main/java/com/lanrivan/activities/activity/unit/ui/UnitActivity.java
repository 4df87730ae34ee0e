/*
 * Shows one organizer's profile: a header with name, logo, background, level, rank and fan count,
 * a follow toggle, share and chat actions, and a three-tab pager of fragments. onCreate builds
 * views and shows a progress dialog; onResume fetches the profile through GetUnitInfo, and the
 * callback closes the dialog, stores it in bean and fills the header in init2. Until that response
 * arrives bean is null, so click paths that read it check for null first. The activities and
 * comment fragments send HIDEVIEW or SHOWVIEW to handler to collapse or restore the header, and
 * onLayoutChange swaps the bottom bars when the soft keyboard opens or closes.
 */
package com.lanrivan.activities.activity.unit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.unit.bean.ServerUnitBean;
import com.lanrivan.activities.activity.unit.bean.UnitInfo;
import com.lanrivan.activities.activity.unit.server.GetUnitInfo;
import com.lanrivan.activities.activity.unit.server.RemarkUnit;
import com.lanrivan.activities.activity.unit.server.SetAttention;
import com.lanrivan.chat.ui.ChatActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.configs.MyAnimation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;
import framework.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主办方
 */
@SuppressLint("HandlerLeak")
public class UnitActivity extends BaseActivity implements View.OnClickListener,
		View.OnLayoutChangeListener {
	/**
	 * Tab indicator views for pages 0, 1 and 2; the pager listener keeps exactly one of them
	 * visible.
	 */
	private View view1, view2, view3;
	private MyAnimation myAnimation;
	private List<Fragment> fragments;
	private ViewPager viewpager;
	private EditText comment_et;
	private RelativeLayout title_rela, title_rela2, relative, bot_rela,
			relat_pic;
	private LinearLayout lin_below, bot_lin;
	/**
	 * Set in onCreate; keyHeight is one third of it and is the smallest shrink or growth of the
	 * root layout that counts as the keyboard opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	private GetUnitInfo getData = new GetUnitInfo();
	private int unitId, userId;
	private TextView unit_name_tv, unit_name_tv2, level_tv, ranking_tv,
			love_tv;
	private CircleImageView unit_iv;
	private ImageView bg_iv;
	private FrameLayout frame1,frame2;
	private TextView attention_tv;
	/**
	 * Profile from the last server response; null until the first GetUnitInfo callback runs.
	 */
	private UnitInfo bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActivityTitle();
		setContentView(R.layout.activity_unit);

		// 获取screenHeight
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels; // 屏幕高度
		// Example: a 1920 px tall screen gives keyHeight 640.
		keyHeight = screenHeight / 3;
		// The animation object is built and configured here, before any fragment can post a
		// message that makes handler use it.
		myAnimation = new MyAnimation(DpiToPx.dipToPx(
				getApplicationContext(), 210));
		myAnimation.initTranToRedAlpha(getApplicationContext());
		myAnimation.setDurTranToRed(1000);
		// Both ids default to 0 when the launching intent omits them.
		unitId = getIntent().getIntExtra("unitId", 0);
		userId=getIntent().getIntExtra("userId", 0);
		findView();
		initView();

		UMeng.init(true);
		// Closed in the initData callback, which first runs from onResume.
		ShowDialogTool.showProgressDialog(this, "正在加载数据");
	}

	/**
	 * Message codes handed to the activities and comment fragments, which send them back to
	 * handler from their scroll listeners.
	 */
	private final int HIDEVIEW = 1;
	private final int SHOWVIEW = 2;

	/**
	 * Builds the info, activities and comment pages, all given one Bundle that carries unitId, and
	 * wires the pager to the tab indicators.
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		UnitInfoFragment infoF = new UnitInfoFragment();
		UnitActivitiesFragment actF = new UnitActivitiesFragment(handler,
				HIDEVIEW, SHOWVIEW);
		UnitCommentFragment comF = new UnitCommentFragment(handler,
				HIDEVIEW, SHOWVIEW);
		fragments.add(infoF);
		fragments.add(actF);
		fragments.add(comF);
		Bundle bundle = new Bundle();
		bundle.putInt("unitId", unitId);
		infoF.setArguments(bundle);
		actF.setArguments(bundle);
		comF.setArguments(bundle);
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager(), viewpager, fragments,
				new ViewPagerAdapter.OnGetPagerIndexListener() {

					@Override
					public void showPager(int index) {
						switch (index) {
						case 0:
							view1.setVisibility(View.VISIBLE);
							view2.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
							break;
						case 1:
							view1.setVisibility(View.GONE);
							view2.setVisibility(View.VISIBLE);
							view3.setVisibility(View.GONE);
							break;
						case 2:
							view1.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
							view3.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}

				});
		viewpager.setAdapter(adapter);
		// The pager opens on the activities tab, not the first page.
		viewpager.setCurrentItem(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_lin:
			finish();
			break;
		case R.id.share_tv:
			share();
			break;
		case R.id.customerservice_tv:
			// Chat is opened only after the profile has loaded; the target user is userId as text
			// and the displayed name is the organizer name.
			if (bean != null && bean.getSponsorName() != null ) {
				Intent intent = new Intent(this,
						ChatActivity.class);
				intent.putExtra("targetUser", new StringBuilder().append(userId)
						.toString());
				intent.putExtra("name", bean.getSponsorName());
				startActivity(intent);
			}

			break;
		case R.id.sumbit_tv:
			String content = comment_et.getText().toString().trim();
			// Blank or whitespace-only input sends nothing.
			if (!content.equals("")) {
				new RemarkUnit().remark(this, unitId, content);
			}
			break;
		case R.id.rela1:
			viewpager.setCurrentItem(0);
			break;
		case R.id.rela2:
			viewpager.setCurrentItem(1);
			break;
		case R.id.rela3:
			viewpager.setCurrentItem(2);
			break;
		case R.id.return_lin2:
			finish();
			break;
		case R.id.comment_tv:
			// 打开软键盘
			viewpager.setCurrentItem(2);
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.attention_tv:
			// The server reply carries the new follow state. isFollow 0 means unfollowed: the
			// outline icon is shown and the local fan count drops by one; any other value shows
			// the filled icon and adds one. Example: 5 fans, then follow, gives 6 on love_tv
			// without reloading the profile.
			new SetAttention().set(unitId, "13", new SetAttention.CallBack() {
				
				@Override
				public void response(JSONObject response) {
					try {
						if(response.get("flag").equals("Y")){
							int isFollow=response.getInt("isFollow");
							if (isFollow == 0) {
								// 设置小图标
								Drawable icon = getResources().getDrawable(
										R.drawable.icon42_wish_2);
								// setCompoundDrawables draws with the drawable's existing bounds,
								// so they are set to its intrinsic size first or the icon would
								// not show.
								icon.setBounds(0, 0, icon.getMinimumWidth(),
										icon.getMinimumHeight());
								attention_tv.setCompoundDrawables(null, icon, null,
										null);
								icon.setCallback(null);
								
								if (bean != null) {
									bean.setFansCount(bean.getFansCount() - 1);
								}
							} else {
								// 设置小图标
								Drawable icon = getResources().getDrawable(
										R.drawable.icon42_wish_3);
								icon.setBounds(0, 0, icon.getMinimumWidth(),
										icon.getMinimumHeight());
								attention_tv.setCompoundDrawables(null, icon, null,
										null);
								icon.setCallback(null);
								
								if (bean != null) {
									bean.setFansCount(bean.getFansCount() + 1);
								}
							}
							// 设置喜欢数
							if (bean != null) {
								love_tv.setText(bean.getFansCount() + "");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
			});
			break;
		default:
			break;
		}
	}

	
	/**
	 * 分享
	 */
	private void share() {
		// Sharing needs the loaded organizer name; the logo URL is sent as an empty string when
		// absent so ShareActivity always receives the extra.
		if (bean != null && bean.getSponsorName() != null ) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ShareActivity.class);
			intent.putExtra("detail", "我在"
					+ getResources().getString(R.string.app_name) + "发现了："
					+ bean.getSponsorName());
			intent.putExtra("title",bean.getSponsorName());
			if(bean.getSponsorLogo() !=null){
				intent.putExtra("url", bean.getSponsorLogo());
			}else{
				intent.putExtra("url", "");
			}
			
			
			startActivity(intent);
		}
		
	}

	@Override
	public void findView() {
		relative = (RelativeLayout) findViewById(R.id.relative);
		bot_lin = (LinearLayout) findViewById(R.id.bot_lin);
		bot_rela = (RelativeLayout) findViewById(R.id.bot_rela);
		frame1= (FrameLayout) findViewById(R.id.frame1);
		frame2= (FrameLayout) findViewById(R.id.frame2);
		relat_pic = (RelativeLayout) findViewById(R.id.relat_pic);
		lin_below = (LinearLayout) findViewById(R.id.lin_below);
		title_rela = (RelativeLayout) findViewById(R.id.title_rela);
		title_rela2 = (RelativeLayout) findViewById(R.id.title_rela2);
		findViewById(R.id.comment_tv).setOnClickListener(this);
		findViewById(R.id.return_lin).setOnClickListener(this);
		findViewById(R.id.return_lin2).setOnClickListener(this);
		findViewById(R.id.sumbit_tv).setOnClickListener(this);
		findViewById(R.id.share_tv).setOnClickListener(this);
		findViewById(R.id.customerservice_tv).setOnClickListener(this);
		attention_tv = (TextView) findViewById(R.id.attention_tv);
		attention_tv.setOnClickListener(this);
		unit_iv = (CircleImageView) findViewById(R.id.unit_iv);
		unit_name_tv = (TextView) findViewById(R.id.unit_name_tv);
		unit_name_tv2 = (TextView) findViewById(R.id.unit_name_tv2);
		comment_et = (EditText) findViewById(R.id.comment_et);
		level_tv = (TextView) findViewById(R.id.level_tv);
		love_tv = (TextView) findViewById(R.id.love_tv);
		ranking_tv = (TextView) findViewById(R.id.ranking_tv);
		bg_iv = (ImageView) findViewById(R.id.bg_iv);
	}

	@Override
	public void initView() {
			// These locals are the inflated tab strip and pager layouts; the fields view2 and
			// view3 are the indicators found inside the strip by initView2.
			View view2=LayoutInflater.from(this).inflate(R.layout.activity_unit2, null);
			View view3=LayoutInflater.from(this).inflate(R.layout.viewpager, null);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// initView2 runs first so the indicator fields are set before initView3 builds the
			// pager whose page listener uses them.
			initView2(view2);
			initView3(view3);
			frame1.addView(view2, params);
			frame2.addView(view3, params);
	}

	private void initView3(View v){
		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		initFragment();
	}
	private void initView2(View v) {
		view1 = v.findViewById(R.id.view1);
		view2 = v.findViewById(R.id.view2);
		view3 = v.findViewById(R.id.view3);
		v.findViewById(R.id.rela1).setOnClickListener(this);
		v.findViewById(R.id.rela2).setOnClickListener(this);
		v.findViewById(R.id.rela3).setOnClickListener(this);
	}

	/**
	 * HIDEVIEW collapses the picture area and the row below it and switches to the second title
	 * bar; SHOWVIEW reverses both steps.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDEVIEW:
				myAnimation.hide(relat_pic, lin_below);
				myAnimation.tranToRedAlpha(title_rela2);
				title_rela.setVisibility(View.GONE);
				title_rela2.setVisibility(View.VISIBLE);
				break;
			case SHOWVIEW:
				myAnimation.show(relat_pic, lin_below);
				myAnimation.redToTranAlpha(title_rela2);
				title_rela.setVisibility(View.VISIBLE);
				title_rela2.setVisibility(View.GONE);
				
				break;
			default:
				break;
			}
		};
	};

	
	@Override
	protected void onResume() {
		// Starts watching the root layout so onLayoutChange can detect the keyboard from changes
		// in its height.
		relative.addOnLayoutChangeListener(this);
		super.onResume();
		UMeng.activityFragOnResume(this);
		// The profile is requested again on every resume, so the header and follow state update
		// after returning from another screen.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityFragOnPause(this);
	}
	
	//获取服务器数据
		private void initData() {
			// The callback parses the whole reply into ServerUnitBean with Gson, replaces bean
			// with its object and then redraws the header.
			getData.getUnitInfo(unitId,new GetUnitInfo.CallBack() {
				@Override
				public void response(String response) {
					ShowDialogTool.closeProgressDialog(UnitActivity.this);
					Gson gson = new Gson();
					ServerUnitBean sBean = gson.fromJson(response,
							ServerUnitBean.class);
					bean=sBean.getObject();
					init2();
				}
			});
		}
		
		/**
		 * Copies bean into the header views; it must only run after bean is set by a server
		 * response. Logo and background load through ImageLoader only for non-null, non-empty
		 * URLs, so an empty value keeps whatever image the view already has.
		 */
		protected void init2() {
			unit_name_tv.setText(bean.getSponsorName());
			unit_name_tv2.setText(bean.getSponsorName());
			if (bean.getSponsorLogo() != null && !bean.getSponsorLogo().equals("")) {
				ImageLoader.getInstance().displayImage(bean.getSponsorLogo(),
						unit_iv);
				Log1.i("主办方logo url", bean.getSponsorLogo());
			} 
			// 设置喜欢数
			int fansCount = bean.getFansCount();
			love_tv.setText(fansCount + "");
			// 设置等级
			int level = bean.getUserGrade();
			level_tv.setText(level + "");
			// 设置排行
			int rank = bean.getUserRanking();
			ranking_tv.setText(rank + "");
			// 设置背景
			if (bean.getBackgroundImg() != null&&!bean.getBackgroundImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						bean.getBackgroundImg(), bg_iv);
			} 
			
			// Same icon rule as the follow click: 0 shows the outline icon and any other value the
			// filled one.
			if (bean.getIsFollow() == 0) {
				// 设置小图标
				Drawable icon = getResources().getDrawable(
						R.drawable.icon42_wish_2);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				attention_tv.setCompoundDrawables(null, icon, null, null);
				icon.setCallback(null);
			} else {
				// 设置小图标
				Drawable icon = getResources().getDrawable(
						R.drawable.icon42_wish_3);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				attention_tv.setCompoundDrawables(null, icon, null, null);
				icon.setCallback(null);
			}
			
		}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Zero bottoms, seen on the first layout, are skipped. Example with keyHeight 640: bottom
		// going from 1800 to 1000 shrinks by 800, which counts as the keyboard opening and shows
		// the input bar; going back up by 800 restores the normal bar. Smaller changes do nothing.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) > keyHeight) {
			Log1.i("开启软键盘", "");
			bot_lin.setVisibility(View.GONE);
			bot_rela.setVisibility(View.VISIBLE);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			Log1.i("关闭软键盘", "");
			bot_lin.setVisibility(View.VISIBLE);
			bot_rela.setVisibility(View.GONE);
		}
	}
}
