/*
 * Shows the detail screen of an activity the user has joined: a title bar, a row of tab headers,
 * and a ViewPager of info, members, chat and feed fragments, with the members page present only
 * when the signed-in user is the sponsor. onCreate reads the ids from the intent and builds the
 * header and pager. It then requests the detail data, whose JSON reply arrives in the handler and
 * fills the title and the detail that sharing uses. Because the members page exists only for the
 * sponsor, page indexes shift by one between the two cases. The right-hand button's icon and its
 * action are both chosen from the current index under that same split.
 */
package com.lanrivan.activities.activity.joinact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.ActivitiesDetailBean;
import com.lanrivan.activities.activity.server.GetDetailDate;
import com.lanrivan.activities.interaction.DirectSeedFragment;
import com.lanrivan.activities.interaction.ReleaseActivity;
import com.lanrivan.chat.ui.ChatFragment;
import com.lanrivan.chat.ui.GroupInfoActivity;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入的活动详情
 * 页面：JoinActInfoFragment、JoinActMemberFragment（仅发起人可见）、ChatFragment、DirectSeedFragment
 */
public class JoinActDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager viewpager;
	private FrameLayout frame1, frame2;
	private TextView title_tv;
	private List<View> viewList = new ArrayList<View>();
	private List<Fragment> fragments;

	private ImageView right_iv;

	private int objectId;
	private int sponsorId;
	private String groupId;
	private String objectName;
	private String from;
	
	private ActivitiesDetailBean detailBean;
	private ActivitiesDetail detail;
	private GetDetailDate getDetailDate = new GetDetailDate();

	/**
	 * Set to the latest created instance in onCreate and reachable statically; nothing shown here
	 * clears it.
	 */
	public static JoinActDetailActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		hideActivityTitle();
		setContentView(R.layout.activity_join_act_detail);

		// Missing int extras default to 0 and missing strings to null. initView and initFragment
		// read these values, so they must be set before those calls.
		objectId = getIntent().getIntExtra("objectId", 0);
		sponsorId = getIntent().getIntExtra("sponsorId", 0);
		groupId = getIntent().getStringExtra("groupId");
		objectName = getIntent().getStringExtra("objectName");
		from = getIntent().getStringExtra("from");
		
		// initView fills the header list before building the pager, so the initial showSelectTitle
		// call in initFragment finds every header.
		findView();
		initView();
		// The reply comes back to the handler with what set to UPDATEUI, where the progress dialog
		// opened below is closed.
		getDetailDate.getDetailDate(handler, UPDATEUI, objectId);
		UMeng.init(true);
		ShowDialogTool.showProgressDialog(JoinActDetailActivity.this, "正在加载数据");
	}

	/**
	 * Used both as the request's message code and as the handler's case label.
	 */
	private final int UPDATEUI = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEUI:
				// The dialog is closed first, so it disappears even when parsing fails.
				try {
					ShowDialogTool.closeProgressDialog(JoinActDetailActivity.this);
					String response = (String) msg.obj;
					Gson gson = new Gson();
					try {
						detailBean = gson.fromJson(response,
								ActivitiesDetailBean.class);
					} catch (Exception e) {
						Log1.e("活动详情转换数据错误", e.toString());
					}
					// If the JSON conversion failed, detailBean keeps its earlier value, which is
					// null on the first reply; a null bean throws here, and the outer catch only
					// logs it.
					if (detailBean.getFlag().equals("N")) {
						Toast.makeText(getApplicationContext(),
								detailBean.getMsg(), Toast.LENGTH_SHORT).show();
					} else if (detailBean.getFlag().equals("Y")) {
						// Stored for share, which does nothing until this is set.
						detail = detailBean.getObject();
						title_tv.setText(detail.getObjectName());
					}
				} catch (Exception e) {
					Log1.e("活动信息设置错误", e.toString());
				}
				break;

			default:
				break;
			}
		}
	};

	private void initFragment() {

		fragments = new ArrayList<Fragment>();
		JoinActInfoFragment infoF = new JoinActInfoFragment();
		ChatFragment chatFragment = new ChatFragment();
		Bundle chatBundle = new Bundle();
		// The chat target is passed only for a non-empty group id that GroupManage recognizes;
		// otherwise the chat fragment gets no targetUser.
		if (groupId != null && !groupId.equals("") && GroupManage.isGroup(groupId)) {
			chatBundle.putString("targetUser", groupId);
		}
		chatBundle.putInt("activityId", objectId);
		chatBundle.putString("activityName", objectName);
		chatFragment.setArguments(chatBundle);
		DirectSeedFragment comF = new DirectSeedFragment();
		JoinActMemberFragment jamFragment = new JoinActMemberFragment();

		fragments.add(infoF);
		// Adding the member page only for the sponsor puts chat at index 2 and the feed at index 3
		// for the sponsor, versus 1 and 2 for everyone else.
		if (sponsorId==MyApplication.getUserId()) {
			fragments.add(jamFragment);
		}
		fragments.add(chatFragment);
		fragments.add(comF);

		// One Bundle instance is shared as the arguments of the info, feed and member fragments.
		Bundle bundle = new Bundle();
		bundle.putInt("objectId", objectId);
		bundle.putString("from", "JoinActDetailActivity");

		infoF.setArguments(bundle);
		comF.setArguments(bundle);
		jamFragment.setArguments(bundle);

		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager(), viewpager, fragments,
				new ViewPagerAdapter.OnGetPagerIndexListener() {

					@Override
					public void showPager(int index) {
						showSelectTitle(index);
						// The icon mapping follows the page order built above: share on info,
						// nothing on members, group menu on chat and add on the feed.
						if (sponsorId==MyApplication.getUserId()) {
							switch (index) {
							case 0:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.icon64_share_2);
								break;
							case 1:
								right_iv.setVisibility(View.GONE);
								break;
							case 2:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.menu_64_2);
								break;
							case 3:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.add2);
								break;

							default:
								break;
							}
						}else {
							switch (index) {
							case 0:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.icon64_share_2);
								break;
							case 1:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.menu_64_2);
								break;
							case 2:
								right_iv.setVisibility(View.VISIBLE);
								right_iv.setBackgroundResource(R.drawable.add2);
								break;
							default:
								break;
							}
						}
						
					}
				});
		viewpager.setAdapter(adapter);
		// Arriving from either of the two named screens opens the chat page, at index 2 for the
		// sponsor and 1 otherwise; any other origin, or none, opens the info page.
		if (from != null) {
			 if (from.equals("MssageListActivity")||from.equals("PartActivity")) {
				 if (sponsorId==MyApplication.getUserId()) {
					 viewpager.setCurrentItem(2);
					 showSelectTitle(2);
				}else {
					viewpager.setCurrentItem(1);
					showSelectTitle(1);
				}
			}else {
				viewpager.setCurrentItem(0);
				showSelectTitle(0);
			}
		}else {
			viewpager.setCurrentItem(0);
			showSelectTitle(0);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_lin:
			finish();
			break;
		case R.id.right_lin:
			// The action follows the same index mapping as the icons in initFragment, so the
			// sponsor's members page at index 1 triggers nothing.
			int current = viewpager.getCurrentItem();
			Log1.i("current", current);
			if (sponsorId==MyApplication.getUserId()) {
				switch (current) {
				case 0:
					share();
					break;
				case 2:
					group();
					break;
				case 3:
					add();
					break;
					
				default:
					break;
				}
			}else {
				switch (current) {
				case 0:
					share();
					break;
				case 1:
					group();
					break;
				case 2:
					add();
					break;	
				default:
					break;
				}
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
		// rela4 gets a listener only in the sponsor's four-tab header, so this case is reached
		// only there.
		case R.id.rela4:
			viewpager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
	/**
	 * Opens ReleaseActivity with this activity's id, sponsor id and name.
	 */
	private void add() {
		Intent intent = new Intent();
		intent.putExtra("objectId", objectId);
		intent.putExtra("sponsorId", sponsorId);
		intent.putExtra("objectName", objectName);
		intent.setClass(this, ReleaseActivity.class);
		startActivity(intent);
	}

	private void share() {
		// Sharing waits for the detail reply; until it arrives the button does nothing.
		if (detail == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ShareActivity.class);
		intent.putExtra("detail", "我在大智助手发现了：" + detail.getIntro());
		intent.putExtra("title", detail.getObjectName());
		intent.putExtra("objectId", detail.getObjectId());
		intent.putExtra("objectType", "11");
		// The first picture's path is used as the share image, and an empty list sends an empty
		// url.
		if (detail.getPictureList().size() > 0) {
			intent.putExtra("url", detail.getPictureList().get(0).getPicPath());
		} else {
			intent.putExtra("url", "");
		}
		String goUrl = detail.getUrl();
		intent.putExtra("goUrl", goUrl);

		startActivity(intent);

	}

	/**
	 * Opens the group info screen for groupId, which is null if the launching intent had none.
	 */
	private void group() {
		Intent intent2 = new Intent(this, GroupInfoActivity.class);
		intent2.putExtra("targetUser", groupId);
		intent2.putExtra("name", objectName);
		startActivity(intent2);
	}

	@Override
	public void findView() {
		frame1 = (FrameLayout) findViewById(R.id.frame1);
		frame2 = (FrameLayout) findViewById(R.id.frame2);
		title_tv = (TextView) findViewById(R.id.title_tv);
		findViewById(R.id.return_lin).setOnClickListener(this);
		findViewById(R.id.right_lin).setOnClickListener(this);
		right_iv = (ImageView) findViewById(R.id.right_iv);
	}

	@Override
	public void initView() {
		
		 View view2;
		 // The sponsor gets the four-tab header layout and everyone else the three-tab one,
		 // matching the number of fragments.
		 if(sponsorId==MyApplication.getUserId()){
			 view2 = LayoutInflater.from(this).inflate(
						R.layout.activity_join_act_detail2, null);
			 initView2(view2);
		 }else {
			 view2 = LayoutInflater.from(this).inflate(
						R.layout.activity_join_act_detail3, null);
			 initView3(view2);
		}
		
		 
		View view3 = LayoutInflater.from(this).inflate(R.layout.viewpager,
				null);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		initView4(view3);
		
		

		frame1.addView(view2, params);
		frame2.addView(view3, params);

	}
	private void initView4(View view) {
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		initFragment();
		
	}

	private void initView2(View view) {
		View view1 = view.findViewById(R.id.view1);
		View view2 = view.findViewById(R.id.view2);
		View view3 = view.findViewById(R.id.view3);
		View view4 = view.findViewById(R.id.view4);
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);

		view.findViewById(R.id.rela1).setOnClickListener(this);
		view.findViewById(R.id.rela2).setOnClickListener(this);
		view.findViewById(R.id.rela3).setOnClickListener(this);
		view.findViewById(R.id.rela4).setOnClickListener(this);
	}
	private void initView3(View view) {
		View view1 = view.findViewById(R.id.view1);
		View view2 = view.findViewById(R.id.view2);
		View view3 = view.findViewById(R.id.view3);
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);

		view.findViewById(R.id.rela1).setOnClickListener(this);
		view.findViewById(R.id.rela2).setOnClickListener(this);
		view.findViewById(R.id.rela3).setOnClickListener(this);
	}

	/**
	 * Shows only the header indicator at pageIndex and hides the rest; for example, index 1 with
	 * three headers shows the second, and an index past the end hides all of them.
	 */
	private void showSelectTitle(int pageIndex) {
		for (int i = 0; i < viewList.size(); i++) {
			if (i == pageIndex) {
				viewList.get(i).setVisibility(View.VISIBLE);
			} else {
				viewList.get(i).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Paired with onPause so the UMeng helper sees when this screen becomes visible and hidden.
	 */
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
