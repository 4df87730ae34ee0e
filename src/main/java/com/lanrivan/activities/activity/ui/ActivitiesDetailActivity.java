/*
 * Shows the details of one activity, chosen by the "objectId" intent extra, and lets the user join
 * it, mark it as wanted, share it, comment on it, open its map route and picture gallery, or chat
 * with its sponsor. onCreate builds the views, shows a progress dialog and starts two independent
 * requests. GetDetailDate answers through handler with UPDATEUI. That branch stores detail and
 * fills the screen, and most click paths read detail and do nothing until it is set. The question
 * request fills userTermList and questionList in a Volley callback, and joinActivity later uses
 * both lists to pick the next screen. Want-go results come back through handler as UPWANTGO and
 * are broadcast on EventBus with from and selectedPosition.
 */
package com.lanrivan.activities.activity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.ActivitiesDetailBean;
import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.activities.activity.bean.SponSor;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.activities.activity.price.PriceActivity;
import com.lanrivan.activities.activity.server.GetDetailDate;
import com.lanrivan.activities.activity.server.SetWantGo;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.map.route.CardMapRouteActivity;
import com.lanrivan.chat.ui.ChatActivity;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.remark.RemarkActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.WriteOptionType2;
import com.lanrivan.user.userinformation.bean.WriteTextType;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;
import framework.utils.SystemUtil;
import framework.view.CircleImageView;
import framework.view.HorizontalListView;
import framework.view.MyListView;
import framework.view.RoundProgressBar;
import framework.view.ScrollViewExtend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动详情界面
 */
@SuppressLint("HandlerLeak")
public class ActivitiesDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView photo;
	private TextView iv_num_text2;
	private TextView act_price;
	private TextView price_detail_tv;
	private FrameLayout frame1;
	private FrameLayout frame2;
	private ImageView map_iv;
	private RelativeLayout loc_rela;
	private HorizontalListView mViewPager;
	private ImageView customerservice_tv;
	private ImageView share_tv;
	private ImageView want_tv;
	private LinearLayout title_lin;
	private LinearLayout return_lin;
	private ScrollViewExtend mScrollView;
	private CircleImageView unit_iv;
	/**
	 * Id of the activity shown, read with default 0. The detail request, the question request, the
	 * want-go call and the comment screen are all keyed by it.
	 */
	private int objectId;
	private TextView tvActivityTitle;
	private TextView act_loc2;
	private TextView tv_intro;
	private TextView tvActivityDate;
	private RelativeLayout label1;
	private RelativeLayout label2;
	private RelativeLayout label3;
	private RoundProgressBar label1_rpb;
	private RoundProgressBar label2_rpb;
	private RoundProgressBar label3_rpb;
	private TextView progress1_tv;
	private TextView progress2_tv;
	private TextView progress3_tv;
	private TextView label1_tv;
	private TextView label2_tv;
	private TextView label3_tv;
	private MyListView commentlv;
	private CommentActAdapter adapter;
	private SetWantGo setWantOrPartIn;
	/**
	 * Message codes that handler switches on. UPDATEUI is handed to getDetailDate and UPWANTGO to
	 * setWantGo, so each result arrives as a Message whose what is that code.
	 */
	private final int UPDATEUI = 0;
	private final int UPWANTGO = 3;
	/**
	 * Both from and selectedPosition come from the caller. joinActivity and share forward them
	 * only when from is non-null, while the UPWANTGO branch always puts them into its
	 * UpdatePageData event.
	 */
	private String from;
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActivityTitle();
		setContentView(R.layout.activity_activities_detail);

		objectId = getIntent().getIntExtra("objectId", 0);
		// Built with handler, a field initializer that already exists at this point. "11" is the
		// same object type string that comment and share send.
		setWantOrPartIn = new SetWantGo(handler,objectId,"11");
		from = getIntent().getStringExtra("from");
		selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
		findView();
		// addView has to run before setListeners, because unit_iv is only bound by initView2
		// inside the inflated sub-layout. Reversing the order would call setOnClickListener on
		// null.
		initView();
		addView();
		setListeners();
		setTouchView(mScrollView);
		UMeng.init(false);
		// Closed again at the top of handler's UPDATEUI branch.
		ShowDialogTool.showProgressDialog(this, "正在加载");
		// The two requests do not wait for each other. If the user taps join before the question
		// reply lands, joinActivity sees the initial empty lists.
		getDetailDate.getDetailDate(handler, UPDATEUI, objectId);
		getActivtiyQuestion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo: {// 图片
			photo();
			break;
		}
		case R.id.return_lin: {// 返回键
			finish();
			break;
		}
		case R.id.share_tv: {// 分享
			share();
			break;
		}
		case R.id.customerservice_tv: {// 客服
			// Chat opens only once detail is loaded and the sponsor id is positive. The id is sent
			// as a string under "targetUser".
			SponSor ss = detail != null ? detail.getSponsor() : null;
			if(ss != null && ss.getSponsorId() > 0) {
				Intent intent = new Intent(this,ChatActivity.class);
				intent.putExtra("targetUser", ss.getSponsorId()+"");
				intent.putExtra("name", ss.getSponsorName());
				startActivity(intent);
			}
			break;
		}
		case R.id.want_tv: {// 想去
			setWantOrPartIn.setWantGo(UPWANTGO);
			break;
		}
		case R.id.part_lin: {// 我要参加
			if (detail == null) {
				break;
			}
			// A status of "0" blocks joining here, the same value that makes handler label the
			// button 已结束.
			if("0".equals(detail.getStatus())){
				Toast.makeText(getApplicationContext(), "活动已结束，不能参加", Toast.LENGTH_SHORT).show();
			}else{
				String groupId = detail.getGroupId();
				Log1.i("groupId", groupId);
				// With a non-empty group id the user joins that group. Otherwise a group is
				// created from the activity id, name and sponsor id, and the new id is stored on
				// detail so a second tap joins it instead. A false result, or no sponsor and no
				// group, leaves the tap without effect.
				if(groupId != null && !groupId.equals("")){
					GroupManage.joinGroup(groupId, new GroupManage.OnResultListener() {
						@Override
						public void OnResult(boolean result, String resultString) {
							Log1.i("result",result + "--" + resultString);
							if(result){
								// resultString is passed as gId, which later becomes the "groupId"
								// extra of the part or price screen.
								joinActivity(detail.getObjectId()+"", resultString);
							}
						}
					});
				}else if(detail.getSponsor() != null){
					GroupManage.createGroup(detail.getObjectId(), detail.getObjectName(), detail.getSponsor().getSponsorId(), new GroupManage.OnResultListener() {
						@Override
						public void OnResult(boolean result, String resultString) {
							Log1.i("result",result + "--" + resultString);
							if(result){
								detail.setGroupId(resultString);
								joinActivity(detail.getObjectId()+"", resultString);
							}
						}
					});
				}
			}
			break;
		}
		case R.id.unit_iv: {// 单位图标
			// If detail or its sponsor is still null the lookup throws and the catch ends the tap
			// with no effect.
			try {
				Intent intent = new Intent();
				intent.putExtra("unitId", detail.getSponsor().getSponsorId());
				intent.setClass(getApplicationContext(), UnitActivity.class);
				startActivity(intent);
			} catch (Exception e) {

			}
			break;
		}
		case R.id.act_detail_rela: {// 活动详情
			if (detail == null) {
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("activityId", detail.getObjectId());
			intent.setClass(getApplicationContext(), ActivitiesIntroActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.loc_rela:{// 活动地点
			mapRoute();
			break;
		}
		case R.id.map_iv:{// 活动地图
			mapRoute();
			break;
		}
		case R.id.comm_rela:{// 评论
			comment();
			break;
		}
		case R.id.write_comment:{// 评论
			comment();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Picks the next screen. Any user-term or question entries lead to the fill-in form, which
	 * gets both lists and detail as bytes from ObjectToBytes. Otherwise a price of exactly 0 leads
	 * to PartActivity and any other price to PriceActivity. Example: no entries and price 0 opens
	 * PartActivity with activityId, groupId = gId and objectName.
	 */
	private void joinActivity(String groupId,String gId){
		if (userTermList.size() > 0 || questionList.size() > 0) {
			Intent intent = new Intent(this, ActivitysFillinInfoActivity.class);
			intent.putExtra("userTermList", ObjectToBytes.objectToBytes(userTermList));
			intent.putExtra("questionList", ObjectToBytes.objectToBytes(questionList));
			intent.putExtra("activitiesDetail", ObjectToBytes.objectToBytes(detail));
			if (from != null) {
				intent.putExtra("from", from);
				intent.putExtra("selectedPosition", selectedPosition);
			}
			startActivity(intent);
		} else {
			try {
				if (detail.getPrice() == 0) {
					Intent pt = new Intent();
					pt.putExtra("activityId", detail.getObjectId());
					pt.putExtra("groupId", gId);
					if (from != null) {
						pt.putExtra("from", from);
						pt.putExtra("selectedPosition", selectedPosition);
					}
					pt.putExtra("objectName", detail.getObjectName());
					pt.setClass(getApplicationContext(), PartActivity.class);
					startActivity(pt);
				} else {
					// Paid path: the price screen also gets the name, date, and address.
					Intent pt = new Intent();
					pt.putExtra("activityId", detail.getObjectId());
					pt.putExtra("activityName", detail.getObjectName());
					pt.putExtra("activityTime", detail.getActivityDate());
					pt.putExtra("activityLoc", detail.getObjectAddress());
					pt.putExtra("groupId", gId);
					if (from != null) {
						pt.putExtra("from", from);
						pt.putExtra("selectedPosition", selectedPosition);
					}
					pt.setClass(getApplicationContext(), PriceActivity.class);
					startActivity(pt);
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * 导航
	 */
	private void mapRoute(){
		// Needs both detail and its location. Method 0, the destination name and lat/lng go to the
		// route screen.
		if (detail != null&&detail.getLoc()!=null) {
			Intent intent = new Intent();
			intent.putExtra("method", 0);
			intent.putExtra("endPoint", detail.getObjectName());// 终点名称
			intent.putExtra("lat",
					detail.getLoc().getLatitude());
			intent.putExtra("lng",
					detail.getLoc().getLongitude());
			intent.setClass(getApplicationContext(), CardMapRouteActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 图片集
	 */
	private void photo(){
		// The whole picture list is passed as one Serializable extra under "picdata".
		if (detail != null&&detail.getPictureList()!=null) {
			Intent intent = new Intent();
			Serializable piclist = (Serializable) detail.getPictureList();
			intent.putExtra("picdata", piclist);
			intent.setClass(getApplicationContext(), ImageActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 评论
	 */
	private void comment() {
		if (detail == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("objectType", "11");
		intent.putExtra("objectId", objectId);
		intent.putExtra("comcount", detail.getComCount());
		intent.putExtra("commentType", "11");
		intent.setClass(this, RemarkActivity.class);
		startActivity(intent);
	}

	/**
	 * 加载view
	 */
	private void addView() {
		// Both sub-layouts are inflated with a null parent, so explicit params are supplied: full
		// width and content height. initView2 and initView3 bind fields and listeners before the
		// views go into frame1 and frame2.
		View view2 = LayoutInflater.from(this).inflate(
				R.layout.activity_activities_detail2, null);
		View view3 = LayoutInflater.from(this).inflate(
				R.layout.activity_activities_detail3, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		initView2(view2);
		initView3(view3);
		frame1.addView(view2, params);
		frame2.addView(view3, params);
	}

	@Override
	public void findView() {
		frame1 = (FrameLayout) findViewById(R.id.frame1);
		frame2 = (FrameLayout) findViewById(R.id.frame2);
		mScrollView = (ScrollViewExtend) findViewById(R.id.scroll);
		mViewPager = (HorizontalListView) findViewById(R.id.viewPager);
		// A tapped recommendation opens a new instance of this same screen for that spot's
		// objectId. No from or selectedPosition is passed to it.
		mViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewSpot viewSpot = (ViewSpot) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("objectId",viewSpot.getObjectId());
				intent.setClass(ActivitiesDetailActivity.this, ActivitiesDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initView() {
		photo = (ImageView) findViewById(R.id.photo);
		iv_num_text2 = (TextView) findViewById(R.id.iv_num_text2);
		act_price = (TextView) findViewById(R.id.act_price);
		price_detail_tv = (TextView) findViewById(R.id.price_detail_tv);
		customerservice_tv = (ImageView) findViewById(R.id.customerservice_tv);
		share_tv = (ImageView) findViewById(R.id.share_tv);
		want_tv = (ImageView) findViewById(R.id.want_tv);
		return_lin = (LinearLayout) findViewById(R.id.return_lin);
		// Clicks are registered in several places: here, in setListeners and in initView2 and
		// initView3. They all arrive at onClick.
		return_lin.setOnClickListener(this);
		findViewById(R.id.part_lin).setOnClickListener(this);
		customerservice_tv.setOnClickListener(this);
		title_lin = (LinearLayout) findViewById(R.id.title_lin);
	}

	private void setListeners() {
		
		unit_iv.setOnClickListener(this);
		photo.setOnClickListener(this);
		share_tv.setOnClickListener(this);
		want_tv.setOnClickListener(this);
		mScrollView.setOnScrollChangedListener1(new ScrollViewExtend.onScrollChangedListener1() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {

			}

		});
	}

	private void initView2(View view) {
		act_loc2 = (TextView) view.findViewById(R.id.act_loc2);
		map_iv = (ImageView) view.findViewById(R.id.map_iv);
		loc_rela = (RelativeLayout) view.findViewById(R.id.loc_rela);
		act_detail_rela = (TextView) view.findViewById(R.id.act_detail_rela);
		tv_intro = (TextView) view.findViewById(R.id.tv_intro);
		tvActivityTitle = (TextView) view.findViewById(R.id.tv_activity_title);
		unit_iv = (CircleImageView) view.findViewById(R.id.unit_iv);
		tvActivityDate = (TextView) view.findViewById(R.id.tv_activity_date);
		map_iv.setOnClickListener(this);
		loc_rela.setOnClickListener(this);
		act_detail_rela.setOnClickListener(this);
	}

	private void initView3(View view) {
		label1_tv = (TextView) view.findViewById(R.id.label1_tv);
		label2_tv = (TextView) view.findViewById(R.id.label2_tv);
		label3_tv = (TextView) view.findViewById(R.id.label3_tv);
		progress1_tv = (TextView) view.findViewById(R.id.progress1_tv);
		progress2_tv = (TextView) view.findViewById(R.id.progress2_tv);
		progress3_tv = (TextView) view.findViewById(R.id.progress3_tv);
		label1 = (RelativeLayout) view.findViewById(R.id.label1);
		label2 = (RelativeLayout) view.findViewById(R.id.label2);
		label3 = (RelativeLayout) view.findViewById(R.id.label3);
		label1_rpb = (RoundProgressBar) view.findViewById(R.id.label1_rpb);
		label2_rpb = (RoundProgressBar) view.findViewById(R.id.label2_rpb);
		label3_rpb = (RoundProgressBar) view.findViewById(R.id.label3_rpb);
		commentlv = (MyListView) view.findViewById(R.id.commentlv);

		comm_rela = (RelativeLayout) view.findViewById(R.id.comm_rela);
		comm_rela.setOnClickListener(this);
	}

	private TextView act_detail_rela;
	private GetDetailDate getDetailDate = new GetDetailDate();
	private ActivitiesDetailBean detailBean;
	private ActivitiesDetail detail;
	private RelativeLayout comm_rela;

	@SuppressLint("SimpleDateFormat")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEUI:// 更新活动信息
				try{
					// Closed before parsing, so the dialog goes away even when a later step throws
					// into the outer catch.
					ShowDialogTool.closeProgressDialog(ActivitiesDetailActivity.this);
				String response = (String) msg.obj;
				Gson gson = new Gson();
				try {
					// If parsing fails, detailBean keeps its previous value, and on the first load
					// the getFlag call below throws into the outer catch, which only logs.
					detailBean = gson.fromJson(response,
							ActivitiesDetailBean.class);
				} catch (Exception e) {
					Log1.e("活动详情转换数据错误", e.toString());
				}
				// "N" shows the server's message and closes the screen, and "Y" fills the views.
				// Any other flag leaves the screen unchanged.
				if (detailBean.getFlag().equals("N")) {
					Toast.makeText(getApplicationContext(),
							detailBean.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
				} else if (detailBean.getFlag().equals("Y")) {
					// Every click path that needs detail reads it from here, so before this line
					// those paths return early or do nothing.
					detail = detailBean.getObject();
					List<ViewSpot> viewSpots = detailBean.getObject().getRecList();
					if(viewSpots != null && viewSpots.size() > 0){
						ActivitysCardAdapter activitysCardAdapter = new ActivitysCardAdapter(ActivitiesDetailActivity.this, viewSpots);
						mViewPager.setAdapter(activitysCardAdapter);
					}
					
					if (detail.getPictureList() != null
							&& detail.getPictureList().size() > 0) {
						// Shows only the first picture, with the total count beside it.
						ImageLoader.getInstance().displayImage(
								((PictureBean) detail.getPictureList().get(0)).getPicPath(),
								photo);
						iv_num_text2.setText(detail.getPictureList().size() + ""); // 图片数量
					}
					if (detail.getSponsor() != null
							&& detail.getSponsor().getSponsorLogo() != null) {
						ImageLoader.getInstance().displayImage(
								detail.getSponsor().getSponsorLogo(), unit_iv);
					}
					tvActivityTitle.setText(detail.getObjectName()); // 活动标题
					long activityTime = detail.getActivityDate();
					StringBuffer timeBuffer = new StringBuffer();

					// Date line: formatDateTime with pattern 9, then the weekday, then
					// formatDateTime with pattern 4, separated by two spaces.
					timeBuffer
							.append(SystemUtil.formatDateTime(activityTime, 9))
							.append("  ")
							.append(SystemUtil.formatDateWeek(activityTime))
							.append("  ")
							.append(SystemUtil.formatDateTime(activityTime, 4));
					tvActivityDate.setText(timeBuffer.toString()); // 活动时间
					double avgScore = detail.getAvgScore();
					Log1.i("评分", avgScore);
					// A free activity hides the price and centres the button text.
					if (detail.getPrice() == 0.0f) {
						act_price.setVisibility(View.GONE);
						price_detail_tv.setGravity(Gravity.CENTER);
						price_detail_tv.setText("参加");
					} else {
						act_price.setText("¥  " + detail.getPrice()); // 活动价格
						price_detail_tv.setText("参加");
					}
					// Later writes win, so the button label follows this order: 已结束 over 已参加 over
					// 参加. Example: isJoin 1 with status "0" ends as 已结束.
					try {
						if (detail.getIsJoin() != 0) {
							price_detail_tv.setText("已参加");
						}
					} catch (Exception e) {
					}
					

					if (detail.getStatus() != null
							&& detail.getStatus().equals("0")) {
						price_detail_tv.setText("已结束");
					}
					
					try {
						int isWish = detail.getIsWish();
						if(isWish == 0){
							want_tv.setImageResource(R.drawable.heart_3);
						}else if(isWish == 1){
							want_tv.setImageResource(R.drawable.heart_3);
						}
					} catch (Exception e) {
						Log1.e("想去图片设置错误", e.toString());
					}

					if (detail.getLoc() != null) {
						// Static map image URL. Both center and marker are "longitude,latitude",
						// zoom is 18 and height is 100dp in pixels. Width is Config.getWidth()
						// minus 60dp in pixels, e.g. 1080 minus 180 gives 900 when 60dp converts
						// to 180px.
						String url = "http://api.map.baidu.com/staticimage?center=";
						url += detail.getLoc().getLongitude() + ","
								+ detail.getLoc().getLatitude();
						url += "&width="
								+ (Config.getWidth() - DpiToPx.dipToPx(
										getApplicationContext(), 60));
						url += "&height="
								+ DpiToPx.dipToPx(getApplicationContext(), 100);
						url += "&zoom=18&markers="
								+ detail.getLoc().getLongitude() + ","
								+ detail.getLoc().getLatitude();
						url += "&markerStyles=1&ak=YOUR_BAIDU_MAP_AK";
						Log1.i("地图url", url);
						ImageLoader.getInstance().displayImage(url, map_iv);
					} else {
						// With no location the map image is hidden, and mapRoute also refuses to
						// open.
						map_iv.setVisibility(View.GONE);
					}
					act_loc2.setText(detail.getObjectAddress()); // 活动地址
					tv_intro.setText(detail.getIntro()); // 活动介绍

					// 添加标签
					try {
					// At most three tags are shown, and the loop breaks at the fourth. The
					// fraction is scaled and truncated, e.g. a percent of 0.456 becomes 45 on the
					// ring and "45%" in the text. Any exception hides all three label blocks.
					List<TagBean> tags = detail.getTagsList();
					if (tags != null) {
						for (int i = 0; i < tags.size(); i++) {
							if (i == 0) {
								label1.setVisibility(View.VISIBLE);
								int proInt1 = (int) (tags.get(0).getPercent() * 100.0);
								label1_rpb.setProgress(proInt1);
								String name1 = tags.get(0).getTagName();
								label1_tv.setText(name1);
								progress1_tv.setText(proInt1 + "%");
							} else if (i == 1) {
								label2.setVisibility(View.VISIBLE);
								int proInt1 = (int) (tags.get(1).getPercent() * 100.0);
								label2_rpb.setProgress(proInt1);
								String name1 = tags.get(1).getTagName();
								label2_tv.setText(name1);
								progress2_tv.setText(proInt1 + "%");
							} else if (i == 2) {
								label3.setVisibility(View.VISIBLE);
								int proInt1 = (int) (tags.get(2).getPercent() * 100.0);
								label3_rpb.setProgress(proInt1);
								String name1 = tags.get(2).getTagName();
								label3_tv.setText(name1);
								progress3_tv.setText(proInt1 + "%");
							} else {
								break;
							}
						}
					}
					} catch (Exception e) {
						label1.setVisibility(View.GONE);
						label2.setVisibility(View.GONE);
						label3.setVisibility(View.GONE);
					}
					commentlv.setFocusable(false);
					// Comments come straight from the object's comment list and are not filtered
					// here.
					adapter = new CommentActAdapter(
							ActivitiesDetailActivity.this, detailBean
									.getObject().getCommentDomainList());
					commentlv.setAdapter(adapter);
				}
				
				}catch(Exception e){
					Log1.e("活动信息设置错误", e.toString());
				}
				break;
				case UPWANTGO:
					try {
						// msg.obj is the new want-go state as an Integer. A 0 posts UpdatePageData
						// with code 5 and the "unfavourite" toast, and a 1 posts code 3 and the
						// "favourite" toast. Other values post nothing.
						int isWish = (Integer) msg.obj;
						if (isWish == 0) {
							UpdatePageData upd = new UpdatePageData(from,selectedPosition,objectId,5);
							EventBus.getDefault().post(upd);
							Toast.makeText(getApplicationContext(),"取消收藏成功", 1000).show();
						} else if (isWish == 1) {
							UpdatePageData upd = new UpdatePageData(from,selectedPosition,objectId,3);
							EventBus.getDefault().post(upd);
							Toast.makeText(getApplicationContext(),"收藏成功", 1000).show();
						}
					} catch (Exception e) {
						Log1.e("想去图片设置错误", e.toString());
					}
					break;
					default:
			}
		}
	};
	/**
	 * Start empty so joinActivity's size checks work before the question reply. The Volley
	 * callback replaces them with new lists rather than appending.
	 */
	private List<WriteTextType> userTermList = new ArrayList<>();
	private List<WriteOptionType2> questionList = new ArrayList<>();
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 

	}

	@Override
	protected void onResume() {
		super.onResume();
		note(10000);
		UMeng.activityOnResume(this,"activitiesDetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this,"activitiesDetail");
	}

	/**
	 * 分享
	 */
	private void share() {
		if (detail == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShareActivity.class);
		// Share text is "我在", the app name, "发现了：" and the intro. The image url is the first
		// picture or an empty string, and goUrl is the detail's share link.
		intent.putExtra("detail", "我在"+getResources().getString(R.string.app_name)+"发现了："+detail.getIntro());
		intent.putExtra("title", detail.getObjectName());
		intent.putExtra("objectId", detail.getObjectId());
		intent.putExtra("objectType", "11");
		if(detail.getPictureList() != null && detail.getPictureList().size() > 0){
			intent.putExtra("url", ((PictureBean) detail.getPictureList().get(0)).getPicPath());
		}else{
			intent.putExtra("url", "");
		}
		if (from != null) {
			intent.putExtra("from", from);
			intent.putExtra("selectedPosition", selectedPosition);
		}
		String goUrl = detail.getShareUrl();
		intent.putExtra("goUrl", goUrl);
		
		startActivity(intent);
	}

	/**
	 * 获取问题
	 */
	private void getActivtiyQuestion() {
		// POSTs a JSON body holding only activityId. Volley delivers both callbacks on the main
		// thread, so assigning the list fields there does not race the click handlers.
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryQuestionList";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("activityId", objectId);
		JSONObject jsonRequest = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
				jsonRequest, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						String flag = response.optString("flag");
						// Only a "Y" flag with a non-null "object" replaces the lists. Any other
						// reply, and network errors, leave them as they were.
						if (flag != null && flag.equals("Y")) {
							JSONObject objJson = response
									.optJSONObject("object");
							Gson gson = new Gson();
							if (objJson != null) {
								JSONArray questionListJson = objJson
										.optJSONArray("questionList");
								JSONArray userTermListJson = objJson
										.optJSONArray("userTermList");

								questionList = new ArrayList<WriteOptionType2>();
								for (int i = 0; questionListJson != null
										&& i < questionListJson.length(); i++) {
									// Each array element is read back as a string and parsed by
									// Gson, and null results are skipped. Example: three questions
									// with one unparsable as null leaves two.
									WriteOptionType2 wot = gson.fromJson(
											questionListJson.optString(i),
											WriteOptionType2.class);
									if (wot != null)
										questionList.add(wot);
								}

								userTermList = new ArrayList<WriteTextType>();
								for (int i = 0; userTermListJson != null
										&& i < userTermListJson.length(); i++) {
									WriteTextType wtt = gson.fromJson(
											userTermListJson.optString(i),
											WriteTextType.class);
									if (wtt != null)
										userTermList.add(wtt);
								}
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// Queued on the application-wide request queue. Nothing here cancels it when the screen
		// closes.
		MyApplication.addToRequestQueue(request);
	}

}
