/*
 * Shows the detail page for one activity, identified by the "objectId" argument. onCreateView
 * first binds views from the main layout (initView). It then inflates two more layouts into frame1
 * and frame2 (addView), and only after that asks GetDetailDate for the data, because the reply
 * writes into all those views. The reply reaches the handler as a JSON string tagged UPDATEUI. The
 * handler parses it with Gson, keeps the result in detail and fills the page. Clicks on the intro,
 * location, map and comment views open other screens from detail, and do nothing until a
 * successful reply has set it.
 */
package com.lanrivan.activities.activity.joinact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.ActivitiesDetailBean;
import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.server.GetDetailDate;
import com.lanrivan.activities.activity.ui.ActivitiesIntroActivity;
import com.lanrivan.activities.activity.ui.CommentActAdapter;
import com.lanrivan.activities.map.route.CardMapRouteActivity;
import com.lanrivan.common.remark.RemarkActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Config;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;
import framework.view.CircleImageView;
import framework.view.MyListView;
import framework.view.RoundProgressBar;
import framework.view.ScrollViewExtend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class JoinActInfoFragment extends Fragment implements View.OnClickListener{
	private ImageView photo,map_iv;
	private CircleImageView unit_iv;
	private TextView act_num,act_loc2,act_unit,act_time,tv_intro;
	private TextView label1_tv,label2_tv,label3_tv; 
	private TextView progress1_tv,progress2_tv,progress3_tv,iv_num_text2;
	private RelativeLayout comm_rela,label1,label2,label3,loc_rela;
	private TextView act_detail_rela;  // 活动介绍
	private RoundProgressBar label1_rpb,label2_rpb,label3_rpb;
	private FrameLayout frame1,frame2;
	private MyListView commentlv;
	private CommentActAdapter adapter;
	/**
	 * Stays null until a reply with flag "Y" arrives; onClick, comment() and mapRoute() all check
	 * for null before using it.
	 */
	private ActivitiesDetail detail;
	private View view;
	private Activity activity;
	/**
	 * Its getDetailDate call receives the handler and the UPDATEUI code, and the handler reads
	 * msg.obj as the JSON reply.
	 */
	private GetDetailDate getDetailDate=new GetDetailDate();
	private ScrollViewExtend mScrollView;
	private int objectId;
	/**
	 * Message code shared by the fetch call in onCreateView and the switch in handleMessage; both
	 * must use the same value.
	 */
	private final int UPDATEUI=0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage and its view updates run on that thread.
	 */
	private Handler handler=new Handler()
	{
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEUI:
				try
				{
					// A non-String msg.obj throws ClassCastException here, which the outer catch
					// logs.
					String json = (String) msg.obj;
					Gson gson = new Gson();
					ActivitiesDetailBean data = null;
					try {
						data = gson.fromJson(json, ActivitiesDetailBean.class);
					} catch (Exception e) {
						Log1.e("活动详情转换数据错误", e.toString());
						// When the JSON cannot be parsed into ActivitiesDetailBean, the host
						// activity is closed.
						getActivity().finish();
					}
					// Flag "N" shows the server message as a toast; a flag other than "N" or "Y"
					// changes nothing on screen.
					if (data.getFlag().equals("N"))
					{
						Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
					}
					else if (data.getFlag().equals("Y"))
					{
						detail=data.getObject();
						//图片组初始化
						if(detail.getPictureList()!=null&&detail.getPictureList().size()>0)
						{
							// Only the first picture is loaded; the counter shows the list size,
							// so five pictures display "5".
							ImageLoader.getInstance().displayImage(((PictureBean) detail.getPictureList().get(0)).getPicPath(), photo);
							iv_num_text2.setText(""+detail.getPictureList().size());
						}
						//赞助商logo设置
						if(detail.getSponsor()!=null)
						{
							if(detail.getSponsor().getSponsorLogo()!=null)
							{
								ImageLoader.getInstance().displayImage(detail.getSponsor().getSponsorLogo(), unit_iv);
							}
						}
						// 活动地点的静态地图
						if(detail.getLoc()!=null)
						{
							// The static map centres on and marks the activity as
							// longitude,latitude in that order. Its width is Config.getWidth()
							// minus 60 dp in pixels and its height is 100 dp. For example, if
							// Config.getWidth() is 1080 and dipToPx gives 180 for 60 dp, the width
							// is 900.
							String url="http://api.map.baidu.com/staticimage?center="+detail.getLoc().getLongitude()+","+detail.getLoc().getLatitude();
							url+="&width="+(Config.getWidth()-DpiToPx.dipToPx(getActivity(), 60.0F))+"&height="+DpiToPx.dipToPx(getActivity(), 100.0F);
							url+="&zoom=18&markers="+detail.getLoc().getLongitude()+","+detail.getLoc().getLatitude();
						    url+="&markerStyles=1&ak=YOUR_BAIDU_AK";
						    Log1.i("地图url", url);
						    ImageLoader.getInstance().displayImage(url, map_iv);
						}
						else
						{
							// Without a location the map image is hidden, and mapRoute() also does
							// nothing, so the location row opens no route.
							map_iv.setVisibility(View.GONE);
						}
						// Month and day come out as two digits and the hour in 24-hour form,
						// followed by the 月, 日 and 点 characters.
						SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点");
						String datestr = sdf.format(new Date(detail.getActivityDate()));
						act_time.setText(datestr);
						// 设置活动地点
						act_loc2.setText(detail.getObjectAddress());
						// 设置活动介绍
						tv_intro.setText(detail.getDesc());
						
						// 主办方电话和名称
						try {
							// Each sponsor field sits in its own try, so a null sponsor blanks
							// just that text and the rest of the page still fills.
							act_num.setText(detail.getSponsor().getSponsorTel());
						} catch (Exception e) {
							act_num.setText("");
						}
						try {
							act_unit.setText(detail.getSponsor().getSponsorName());
						} catch (Exception e) {
							act_unit.setText("");
						}
						try {
							// At most three tags are shown, because the loop stops after index 2.
							// A percent of 0.25 becomes 25.0: the ring gets 25 (the int cast
							// truncates) and the text reads "25.0%". Rows for absent tags keep
							// whatever visibility the layout gives them.
							List<TagBean> tage=detail.getTagsList();
							if(tage!=null)
							{
								// 最多显示前三个标签
								for(int i=0;i<tage.size();i++)
								{
									if(i==0)
									{
										label1.setVisibility(View.VISIBLE);
										double pro1=tage.get(0).getPercent()*100;
										
										label1_rpb.setProgress((int)pro1);
										String name1=tage.get(0).getTagName();
										label1_tv.setText(name1);
										progress1_tv.setText(""+pro1+"%");
									}
									else if(i==1)
									{
										label2.setVisibility(View.VISIBLE);
										double pro1=tage.get(1).getPercent()*100;
										label2_rpb.setProgress((int)pro1);
										String name1=tage.get(1).getTagName();
										label2_tv.setText(name1);
										progress2_tv.setText(""+pro1+"%");
									}
									else if(i==2)
									{
										label3.setVisibility(View.VISIBLE);
										double pro1=tage.get(2).getPercent()*100;
										label3_rpb.setProgress((int)pro1);
										String name1=tage.get(2).getTagName();
										label3_tv.setText(name1);
										progress3_tv.setText(""+pro1+"%");
										break;
									}
								}
								
							}
						} catch (Exception e) {
							// Any failure while filling tags hides all three tag rows, including
							// ones already shown.
							label1.setVisibility(View.GONE);
							label2.setVisibility(View.GONE);
							label3.setVisibility(View.GONE);
						}
						
						commentlv.setFocusable(false);
						//将数据传给适配器
						adapter=new CommentActAdapter(getActivity(),data.getObject().getCommentDomainList());
						commentlv.setAdapter(adapter);
					}
				}
				catch(Exception e)
				{
					// Views filled before the failing step keep their new values; nothing is
					// rolled back.
					Log1.e("活动信息设置错误", e.toString());
				}
				break;

			default:
				break;
			}
		}
		
	};
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // objectId must be read and views bound before the fetch starts, because the handler uses
		 // both.
		 view=inflater.inflate(R.layout.activity_activities_detail1, null);
		 // A missing "objectId" argument gives 0, and that 0 is still sent to the fetch.
		 objectId=getArguments().getInt("objectId",0);
		 initView();
		 addView();
		 getDetailDate.getDetailDate(handler, UPDATEUI,objectId);
		return view;
	}
	

	@Override
	public void onAttach(Activity activity) {
		// Kept so that comment() can build its intent from the activity the fragment was attached
		// to.
		this.activity=activity;
		super.onAttach(activity);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_detail_rela:
			if (detail == null) break;
			Intent intent = new Intent();
			// Sends the id from the loaded detail, not the objectId argument.
			intent.putExtra("activityId", detail.getObjectId());
			intent.setClass(getActivity(), ActivitiesIntroActivity.class);
			startActivity(intent);
			break;
		case R.id.loc_rela:
			mapRoute();
			break;
		// The map image and the location row lead to the same route screen.
		case R.id.map_iv:
			mapRoute();
			break;
		case R.id.comm_rela:
			// 点击评论
			comment();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the remark screen with the argument objectId and the current comment count from
	 * detail; it is ignored until detail is loaded.
	 */
	private void comment() {
		if (detail == null) return;
		Intent intent = new Intent();
		intent.putExtra("objectType", "11");
		intent.putExtra("objectId", objectId);
		intent.putExtra("comcount", detail.getComCount());
		intent.putExtra("commentType", "11");  
		intent.setClass(activity, RemarkActivity.class);
		startActivity(intent);
	}
	/**
	 * Opens the route screen with the activity's name as the end point and its latitude and
	 * longitude as separate extras; it needs both detail and its location.
	 */
	private void mapRoute() {
		if (detail != null && detail.getLoc() != null) {
			Intent intent = new Intent();
			intent.putExtra("method", 0);
			intent.putExtra("endPoint", detail.getObjectName());
			intent.putExtra("lat", detail.getLoc().getLatitude());
			intent.putExtra("lng", detail.getLoc().getLongitude());
			intent.setClass(getActivity(), CardMapRouteActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause, which passes the same page name; the two strings must match.
		UMeng.fragmentOnResume("JoinActInfoFragment");
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("JoinActInfoFragment");
	}

	
	/**
	 * Must run after initView, which sets frame1 and frame2. Each extra layout fills the frame's
	 * width and wraps its height.
	 */
	private void addView()
	{
		View v2 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_activities_detail2, null);
		View v3 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_activities_detail3, null);
		FrameLayout.LayoutParams fp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		initView2(v2);
		initView3(v3);
		frame1.addView(v2,fp);
		frame2.addView(v3, fp);
	}
	private void initView() {
		frame1=(FrameLayout) view.findViewById(R.id.frame1);
		frame2=(FrameLayout) view.findViewById(R.id.frame2);
		mScrollView=(ScrollViewExtend) view.findViewById(R.id.scroll);
		// The registered scroll listener does nothing.
		mScrollView.setOnScrollChangedListener1(new ScrollViewExtend.onScrollChangedListener1() {
			@Override
			public void onScrollChanged(int posX, int posY, int oldX, int oldY) {
			}
		});
		
		photo=(ImageView) view.findViewById(R.id.photo);
		unit_iv=(CircleImageView) view.findViewById(R.id.unit_iv);
		act_num=(TextView) view.findViewById(R.id.act_num);
		act_unit=(TextView) view.findViewById(R.id.act_unit);
		act_time=(TextView) view.findViewById(R.id.act_time);
		iv_num_text2=(TextView) view.findViewById(R.id.iv_num_text2);
		
	}
	/**
	 * Binds the location and intro views and routes their clicks to onClick.
	 */
	private void initView2(View v2) {
		act_loc2=(TextView) v2.findViewById(R.id.act_loc2);
		map_iv=(ImageView) v2.findViewById(R.id.map_iv);
		loc_rela=(RelativeLayout) v2.findViewById(R.id.loc_rela);
		act_detail_rela=(TextView) v2.findViewById(R.id.act_detail_rela);
		tv_intro=(TextView) v2.findViewById(R.id.tv_intro);
		map_iv.setOnClickListener(this);
		loc_rela.setOnClickListener(this);
		act_detail_rela.setOnClickListener(this);
	}
	/**
	 * Binds the three tag rows with their rings and texts, the comment list, and the comment
	 * entry, whose clicks go to onClick.
	 */
	private void initView3(View v3) {
		label1_tv=(TextView) v3.findViewById(R.id.label1_tv);
		label2_tv=(TextView) v3.findViewById(R.id.label2_tv);
		label3_tv=(TextView) v3.findViewById(R.id.label3_tv);
		progress1_tv=(TextView) v3.findViewById(R.id.progress1_tv);
		progress2_tv=(TextView) v3.findViewById(R.id.progress2_tv);
		progress3_tv=(TextView) v3.findViewById(R.id.progress3_tv);
		
		label1=(RelativeLayout) v3.findViewById(R.id.label1);
		label2=(RelativeLayout) v3.findViewById(R.id.label2);
		label3=(RelativeLayout) v3.findViewById(R.id.label3);
		label1_rpb=(RoundProgressBar) v3.findViewById(R.id.label1_rpb);
		label2_rpb=(RoundProgressBar) v3.findViewById(R.id.label2_rpb);
		label3_rpb=(RoundProgressBar) v3.findViewById(R.id.label3_rpb);
		commentlv=(MyListView) v3.findViewById(R.id.commentlv);
		comm_rela=(RelativeLayout) v3.findViewById(R.id.comm_rela);
		comm_rela.setOnClickListener(this);
	}
		
}
