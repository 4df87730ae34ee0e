/*
 * Shows one scenic spot's details, loaded by id from the hosting activity's intent, and routes its
 * buttons to map, dialer, comment, photo, share and wish screens. onCreateView reads the extras,
 * posts an UpdatePageData event, binds views in findView and then addView, and shows a progress
 * dialog. Each onResume asks GetDetail for the data. The shared handler then fills every view from
 * the parsed DetailContentBean and stores it in senceBean, which the click actions read later. The
 * same handler also takes praise results from the comment adapter and wish results from
 * SetUserWantOrFoot, so its message codes must stay distinct.
 */
package com.lanrivan.sence;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.CommentPraise;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.ui.ImageActivity;
import com.lanrivan.activities.map.route.CardMapRouteActivity;
import com.lanrivan.common.remark.RemarkActivity;
import com.lanrivan.common.selectphoto.SelectPicActivity2;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.Config;
import com.lanrivan.sence.bean.DetailContentBean;
import com.lanrivan.sence.bean.SenceBean;
import com.lanrivan.sence.server.GetDetail;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.server.SetUserWantOrFoot;
import com.lanrivan.user.userinformation.configs.MyAnimation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import framework.utils.DpiToPx;
import framework.view.MyListView;
import framework.view.MyratingBar;
import framework.view.RoundProgressBar;
import framework.view.ScrollViewExtend;
import framework.view.SildingFinishLayout;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in findView, initView2 and initView3 shares this fragment as its
 * listener, and onClick dispatches on the view id.
 */
public class SenceDetailFragment extends Fragment implements View.OnClickListener{
	private View view;
	/**
	 * Read once from the activity intent, then forwarded unchanged to the comment, photo and wish
	 * requests.
	 */
	private String objectType;
	/**
	 * Falls back to -1 when the intent has no "objectId" extra. That value is then sent on to the
	 * detail request and the event bus as is.
	 */
	private int objectId;
	/**
	 * Stays null until the first successful UPDATE message. Until then, map, dial, share and photo
	 * do nothing.
	 */
	private SenceBean senceBean;
	private ImageView photo;
	private TextView iv_num_text2;
	private TextView title_tv,distance,avgscore,comCount,title_tv2;
	private MyratingBar ratingbar;
	private TextView write_comment,ticket_tv,detail_tv,time_tv,season_tv,tel_tv,loc_tv,com_counts;
	private ImageView map_iv,share_iv,want_iv,camera_iv;
	private MyListView act_lv,commentlv;
	private TextView label1_tv,label2_tv,label3_tv;
	private LinearLayout label1,label2,label3,act_lin,return_lin,detail_content;
	private RoundProgressBar label1_rpb,label2_rpb,label3_rpb;
	private ScrollViewExtend mScrollView;
	private RelativeLayout title_rela,read_comment;
	private FrameLayout frame1,frame2;
	private RelativeLayout relat_comment;
	private View title_bg_v;
	private MyAnimation animation;
	
	/**
	 * These are the message codes the handler switches on. COMPRAISE is passed to the comment
	 * adapter and CLICKWANT to SetUserWantOrFoot, so those senders report back under these values.
	 */
	private final int UPDATE=0;
	private final int COMPRAISE=1;
	private final int CLICKWANT=3;
	/**
	 * Optional caller tag. It is echoed in UpdatePageData events and forwarded to the share screen
	 * only when it is non-null.
	 */
	private String from;
	private int selectedPosition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_sence_detail, container, false);
		objectType=getActivity().getIntent().getStringExtra("objectType");
		objectId=getActivity().getIntent().getIntExtra("objectId",-1);
		from=getActivity().getIntent().getStringExtra("from");
		selectedPosition=getActivity().getIntent().getIntExtra("selectedPosition", 0);
		
		//发送页面更新通知，类型为4
		UpdatePageData upd=new UpdatePageData(from,selectedPosition,objectId,4);
		// Posted before any data loads, with type 4, so listeners learn that this detail page
		// opened for the given list position and id.
		EventBus.getDefault().post(upd);
		
		// findView must run first, because addView attaches the inflated sections to frame1 and
		// frame2, which findView assigns.
		findView();
		addView();
		// The dialog shown here is closed only in the UPDATE branch of the handler. It assumes the
		// request started in onResume replies with that message.
		ShowDialogTool.showProgressDialog(getActivity(),"正在加载");
		return view;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			photo();
			break;
		case R.id.return_lin:
			getActivity().finish();
			break;
		case R.id.map_iv:
			mapRoute();
			break;
		case R.id.tel_tv:
			tel();
			break;
		case R.id.write_comment:
			comment();
			break;
		case R.id.read_comment:
			// getY is relative to each view's parent. The sum is detail_content's offset inside
			// frame2 plus frame2's own offset, and that position is used as the scroll target.
			float y=detail_content.getY()+frame2.getY();
			mScrollView.scrollTo(0, (int)y);
			break;
		case R.id.want_iv:
			// The result comes back asynchronously as a CLICKWANT message whose obj is the new
			// wish state.
			new SetUserWantOrFoot().setWant(handler, CLICKWANT, objectId, objectType);
			break;
		case R.id.share_iv:
			share();
			break;
		case R.id.camera_iv:
			takePhoto();
			break;
		case R.id.loc_tv:
			mapRoute();
			break;
			
		case R.id.relat_comment:
			comment();
			break;

		default:
			break;
		}		
	}
	
	private void mapRoute(){
		// This needs a loaded bean with a location. The route screen gets method 0, the spot name
		// as the end point, and its latitude and longitude.
		if (senceBean!=null&&senceBean.getLoc()!=null) {
			Intent intent=new Intent();
			intent.putExtra("method", 0);
			intent.putExtra("endPoint", senceBean.getViewSpotName());
			intent.putExtra("lat", senceBean.getLoc().getLatitude());
			intent.putExtra("lng", senceBean.getLoc().getLongitude());
			intent.setClass(getActivity(), CardMapRouteActivity.class);
			startActivity(intent);
		}
		
	}
		
		
	
	private void tel() {
		if (senceBean==null) return;
		// ACTION_DIAL only opens the dialer with the number filled in and does not place a call. A
		// number that is blank after trimming leaves the method without starting anything.
		Intent phone_intent = new Intent("android.intent.action.DIAL");
		String phone=senceBean.getViewSpotPhoneNumber().trim();
		if (!phone.equals("")) {
			phone_intent.setData(Uri.parse("tel:" + phone));
			startActivity(phone_intent);
		}
		
	}

	/**
	 * 进入评论页面
	 */
	private void comment(){
		Intent intent=new Intent();
		intent.putExtra("objectType", objectType);
		intent.putExtra("objectId", objectId);
		// The comment screen gets the current count, or 0 when the detail has not loaded yet. That
		// lets it open even before data arrives.
		if (senceBean!=null&&senceBean.getComCount()!=null) {
			intent.putExtra("comcount", senceBean.getComCount());
		}else {
			intent.putExtra("comcount", 0);
		}
		// The same objectType is sent under both "objectType" and "commentType".
		intent.putExtra("commentType", objectType);
		intent.setClass(getActivity(), RemarkActivity.class);
		startActivity(intent);
	}
	
	private void share() {
		if (senceBean==null) return;
		Intent intent=new Intent();
		intent.setClass(getActivity(), ShareActivity.class);
		intent.putExtra("objectId", senceBean.getObjectId());
		// The share type is fixed at "1" whatever objectType this page was opened with.
		intent.putExtra("objectType", "1");
		if (from!=null) {
			intent.putExtra("from", from);
			intent.putExtra("selectedPosition", selectedPosition);
		}
		intent.putExtra("detail", "我在"+this.getResources().getString(R.string.app_name)+"发现了："+senceBean.getViewSpotSummary());
		intent.putExtra("title", senceBean.getViewSpotName());
		// The first picture, if there is one, becomes the share image. Otherwise an empty url is
		// passed.
		if (senceBean.getPictureList().size()>0) {
			intent.putExtra("url", senceBean.getPictureList().get(0).getPicPath());
		}else {
			intent.putExtra("url", "");
		}
		
		startActivity(intent);
	}

	private void photo() {
		if (senceBean!=null) {
			Intent intent=new Intent();
			// The picture list is passed whole as a Serializable extra, so the image viewer gets
			// every picture and not just the one shown here.
			Serializable piclist=(Serializable)(senceBean.getPictureList());
			intent.putExtra("picdata",piclist);
			intent.setClass(getActivity(), ImageActivity.class);
			startActivity(intent);
			
		}
		
	}

	/**
	 * 拍照界面
	 */
	private void takePhoto(){
		Intent intentp=new Intent();
		intentp.putExtra("objectType", objectType);
		intentp.putExtra("objectId", objectId);
		intentp.setClass(getActivity(), SelectPicActivity2.class);
		startActivity(intentp);
	}
	
	private GetDetail getDetail=new GetDetail();

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment. All view updates below happen on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE:
				// Any exception while parsing or binding is logged and swallowed, so a partly
				// filled page is left as it stands.
				try {
					ShowDialogTool.closeProgressDialog(getActivity());
					String json = (String) msg.obj;
					
					detailBean=new Gson().fromJson(json, DetailContentBean.class);
					// flag "N" shows the server message. Only "Y" binds data, and any other flag
					// changes nothing on screen.
					if (detailBean.getFlag().equals("N")) {
						Toast.makeText(getActivity(), detailBean.getMsg(), Toast.LENGTH_SHORT).show();
					} else if (detailBean.getFlag().equals("Y")) {
						
						
						senceBean=detailBean.getObject();
						
						// With no pictures, the header image and the picture count keep their
						// layout defaults.
						if (senceBean.getPictureList()!=null&&senceBean.getPictureList().size()>0) {
							ImageLoader.getInstance().displayImage(senceBean.getPictureList().get(0).getPicPath(), photo);
							iv_num_text2.setText(""+senceBean.getPictureList().size());
						}
						
						title_tv.setText(senceBean.getViewSpotName());
						title_tv2.setText(senceBean.getViewSpotName());
						distance.setText(senceBean.getDistance()+"km");
						avgscore.setText(senceBean.getAvgScore()+ "分");
						comCount.setText(senceBean.getComCount()+"人评论");
						// Worked example: 3.2 falls in (3.0, 3.5] and shows 3.25 stars. 3.7 is in
						// no band and is passed through as 3.7. An exact 3.0 is also passed
						// through unchanged.
						double x=senceBean.getAvgScore();
						//落在 n 到 n+0.5 之间的评分显示为 n+0.25 星
						if (0.0<x&&x<=0.5) {
							ratingbar.setRating(0.25f);
						}else if (1.0<x&&x<=1.5) {
							ratingbar.setRating(1.25f);
						}else if (2.0<x&&x<=2.5) {
							ratingbar.setRating(2.25f);
						}else if (3.0<x&&x<=3.5) {
							ratingbar.setRating(3.25f);
						}else if (4.0<x&&x<=4.5) {
							ratingbar.setRating(4.25f);
						}else {
							ratingbar.setRating((float)x);
						}
						com_counts.setText(senceBean.getComCount()+"");
						
						/**
						 * 设置想去去过的状态
						 */
						try {
							// isWish 0 and 1 map to the same two icons the CLICKWANT branch uses.
							// Any other value leaves the icon from the layout.
							int isWant=senceBean.getIsWish();
							if (isWant==0) {
								want_iv.setBackgroundResource(R.drawable.icon42_wish_2);
							}else if (isWant==1) {
								want_iv.setBackgroundResource(R.drawable.icon42_wish_3);
							}
						} catch (Exception e) {
							Log1.e("想去，去过图片错误", e.toString());
						}
						if (senceBean.getLoc()!=null) {
							// This builds a static map image request for the Baidu Map service.
							// Center and marker are both written as longitude,latitude.
							String url="http://api.map.baidu.com/staticimage?";
							url=url+"center="+senceBean.getLoc().getLongitude()+","+senceBean.getLoc().getLatitude();//设置静态地图的位置
							// Width is the screen width from Config less 60dp in pixels, and
							// height is 80dp in pixels. So the image fits the card at this
							// device's density.
							url=url+"&width="+(Config.getWidth()-DpiToPx.dipToPx(getActivity(),60))+"&height="+DpiToPx.dipToPx(getActivity(), 80);//大小
							url=url+"&zoom=18&markers="+senceBean.getLoc().getLongitude()+","+senceBean.getLoc().getLatitude();//显示比例，设置标记点的位置
							Log1.i("地图url", url);
							// The access key is appended after the log call, so the logged url
							// never includes it.
							url=url+"&markerStyles=1&ak=YOUR_BAIDU_MAP_AK";
							ImageLoader.getInstance().displayImage(url, map_iv);
						}else {
							map_iv.setVisibility(View.GONE);
						}	
						loc_tv.setText(senceBean.getViewSpotAddress());
						tel_tv.setText(senceBean.getViewSpotPhoneNumber().trim());
						time_tv.setText(senceBean.getViewSpotOpeningTime());
						season_tv.setText(senceBean.getViewSpotBestTime());
						// Only the first ticket's price is shown. No ticket list shows "0元".
						if (senceBean.getTicketDomainList()!=null&& senceBean.getTicketDomainList().size()>0) {
							ticket_tv.setText(senceBean.getTicketDomainList().get(0).getTicketPrice() +"元");
						}else{
							ticket_tv.setText("0元");
						}
						detail_tv.setText(senceBean.getViewSpotSummary());
						
						// When there are no activities the whole activity section is hidden, not
						// just the list.
						if (senceBean.getActivityList()!=null&& senceBean.getActivityList().size()>0) {
							act_lv.setFocusable(false);
							SenceDetailActivitiesAdapter actAdapter=new SenceDetailActivitiesAdapter(getActivity(),senceBean.getActivityList());
							act_lv.setAdapter(actAdapter);
						}else {
							act_lin.setVisibility(View.GONE);
						}
						
						// At most three tags are shown, in list order. A percent of 0.456 becomes
						// progress 45, because the cast truncates. Label rows for missing tags
						// keep their layout visibility.
						List<TagBean> tags=senceBean.getTagsList();
						if (tags!=null&&tags.size()>0) {
							for(int i=0;i<tags.size();i++){
								if (i==0) {
									label1.setVisibility(View.VISIBLE);
									double pro1=tags.get(0).getPercent()*100;
									label1_rpb.setProgress((int)pro1);
									String name1=tags.get(0).getTagName();
									label1_tv.setText(name1);
								}else if (i==1) {
									label2.setVisibility(View.VISIBLE);
									double pro1=tags.get(1).getPercent()*100;
									label2_rpb.setProgress((int)pro1);
									String name1=tags.get(1).getTagName();
									label2_tv.setText(name1);
								}else if (i==2) {
									label3.setVisibility(View.VISIBLE);
									double pro1=tags.get(2).getPercent()*100;
									label3_rpb.setProgress((int)pro1);
									String name1=tags.get(2).getTagName();
									label3_tv.setText(name1);
									break;
								}
							}
						}
						
						
						commentlv.setFocusable(false);
						// The adapter gets this handler and COMPRAISE, so praise results come back
						// below carrying the comment's position in arg1.
						adapter=new SenceDetailCommentAdapter(getActivity(), senceBean.getCommentDomainList(), handler, COMPRAISE);
						commentlv.setAdapter(adapter);
						
						
						
					}
					 
				} catch (Exception e) {
					Log1.i("景点信息设置错误",e.toString() );
				}

				break;
			// This assumes an earlier UPDATE has set senceBean and adapter. arg1 indexes into the
			// same comment list the adapter was built from.
			case COMPRAISE:
				/******************************点赞*******************************/
				String json = (String) msg.obj;
				int position=msg.arg1;
				
				try {
					JSONObject jo = new JSONObject(json);
					String flag2 = jo.getString("flag");
					// On success the count is raised by one locally instead of reloading the page.
					// Any other flag means the praise was refused.
					if (flag2.equals("Y")) {
					CommentPraise p=senceBean.getCommentDomainList().get(position).getPraise();
					p.setIsPraise(1);
					p.setPraiseCount(p.getPraiseCount()+1);
					senceBean.getCommentDomainList().get(position).setPraise(p);
					adapter.setList(senceBean.getCommentDomainList());
					adapter.notifyDataSetChanged();
								
					} else {
						Toast.makeText(getActivity(), "你已经点过赞了，亲", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case CLICKWANT:
				/**
				 * 设置想去去过的管理
				 */
				try {
					// obj must be an Integer; anything else goes to the catch below. The new state
					// 0 posts an event of type 5 and 1 posts type 3, and each also swaps the icon
					// to match.
					int isWant=(Integer)msg.obj;
					if (isWant==0) {
						UpdatePageData upd=new UpdatePageData(from, selectedPosition, objectId, 5);
						EventBus.getDefault().post(upd);
						want_iv.setBackgroundResource(R.drawable.icon42_wish_2);
						
					}else if (isWant==1) {
						UpdatePageData upd=new UpdatePageData(from, selectedPosition, objectId, 3);
						EventBus.getDefault().post(upd);
						want_iv.setBackgroundResource(R.drawable.icon42_wish_3);
						
					}
				} catch (Exception e) {
					Log1.e("想去图片设置错误", e.toString());
				}
			
				
				break;
			}

		}
	};
	private DetailContentBean detailBean;
	private SenceDetailCommentAdapter adapter;
	
	

	
	@Override
	public void onResume() {
		super.onResume();
		// The detail is fetched again on every resume, so changes made on other screens, such as
		// new comments, show when the user returns. Only the first load has a progress dialog.
		getDetail.getDetail(handler, UPDATE, objectId);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Dropping ImageLoader's memory cache whenever the page leaves the foreground frees bitmap
		// memory. Images are then reloaded or taken from its disk cache after onResume.
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	private void addView(){
		// Both sections are inflated without a parent and get their layout params when added
		// below.
		View view2 = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_sence_detail2, null);
		View view3 = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_sence_detail3, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each section fills the frame's width and
		// takes its own height.
		android.widget.FrameLayout.LayoutParams params=new android.widget.FrameLayout.LayoutParams(-1, -2);
		
		initView2(view2);
		initView3(view3);
		
		frame1.addView(view2, params);
		frame2.addView(view3, params);
	}
	
	/**
	 * The parameter shadows the fragment's view field, so every lookup here searches only the
	 * inflated section.
	 */
	private void initView3(View view){
		act_lv=(MyListView) view.findViewById(R.id.act_lv);
		label1_tv=(TextView) view.findViewById(R.id.label1_tv);
		label2_tv=(TextView) view.findViewById(R.id.label2_tv);
		label3_tv=(TextView) view.findViewById(R.id.label3_tv);
		label1=(LinearLayout) view.findViewById(R.id.label1);
		label2=(LinearLayout) view.findViewById(R.id.label2);
		label3=(LinearLayout) view.findViewById(R.id.label3);
		act_lin=(LinearLayout) view.findViewById(R.id.act_lin);
		
		detail_content=(LinearLayout) view.findViewById(R.id.detail_content);
		label1_rpb=(RoundProgressBar) view.findViewById(R.id.label1_rpb);
		label2_rpb=(RoundProgressBar) view.findViewById(R.id.label2_rpb);
		label3_rpb=(RoundProgressBar) view.findViewById(R.id.label3_rpb);
		commentlv=(MyListView) view.findViewById(R.id.commentlv);
		avgscore=(TextView) view.findViewById(R.id.avgscore);
		comCount=(TextView) view.findViewById(R.id.comCount);
		ratingbar=(MyratingBar) view.findViewById(R.id.ratingbar);
		
		relat_comment=(RelativeLayout) view.findViewById(R.id.relat_comment);
		// Only the comment row in this section is clickable here. The other views are filled by
		// the handler.
		relat_comment.setOnClickListener(this);
		
	}

	private void initView2(View view2) {
		
		map_iv=(ImageView) view2.findViewById(R.id.map_iv);
		loc_tv=(TextView) view2.findViewById(R.id.loc_tv);
		tel_tv=(TextView) view2.findViewById(R.id.tel_tv);
		time_tv=(TextView) view2.findViewById(R.id.time_tv);
		season_tv=(TextView) view2.findViewById(R.id.season_tv);
		ticket_tv=(TextView) view2.findViewById(R.id.ticket_tv);
		detail_tv=(TextView) view2.findViewById(R.id.detail_tv);
		
		// Address and map image both open the route screen, and the phone number opens the dialer.
		tel_tv.setOnClickListener(this);
		map_iv.setOnClickListener(this);
		loc_tv.setOnClickListener(this);
	}
	public void findView() {
		frame1=(FrameLayout) view.findViewById(R.id.frame1);
		frame2=(FrameLayout) view.findViewById(R.id.frame2);
		
		mScrollView=(ScrollViewExtend) view.findViewById(R.id.scroll);
		
		SildingFinishLayout slid=(SildingFinishLayout) view.findViewById(R.id.activity_layout);
		slid.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				getActivity().finish();
			}
		});
		// This gives the slide-to-close layout the scroll view as its touch target, so a slide
		// gesture over the content can close the page.
		slid.setTouchView(mScrollView);
		
		
		
		photo = (ImageView) view.findViewById(R.id.photo);
		title_tv=(TextView) view.findViewById(R.id.title_tv);
		title_tv2=(TextView) view.findViewById(R.id.title_tv2);
		distance=(TextView) view.findViewById(R.id.distance);
		iv_num_text2=(TextView) view.findViewById(R.id.iv_num_text2);
		title_rela=(RelativeLayout) view.findViewById(R.id.title_rela);
		read_comment=(RelativeLayout) view.findViewById(R.id.read_comment);
		write_comment=(TextView) view.findViewById(R.id.write_comment);
		
		com_counts=(TextView) view.findViewById(R.id.com_counts);
		share_iv=(ImageView) view.findViewById(R.id.share_iv);
		camera_iv=(ImageView) view.findViewById(R.id.camera_iv);
		want_iv=(ImageView) view.findViewById(R.id.want_iv);
		return_lin=(LinearLayout) view.findViewById(R.id.return_lin);
		
		photo.setOnClickListener(this);
		camera_iv.setOnClickListener(this);
		read_comment.setOnClickListener(this);
		write_comment.setOnClickListener(this);
		share_iv.setOnClickListener(this);
		want_iv.setOnClickListener(this);
		return_lin.setOnClickListener(this);
		
		title_bg_v=view.findViewById(R.id.title_bg_v);
		
		animation= new MyAnimation();
		// The fade animations must be set up here, before the scroll listener below can call them.
		animation.initTranToRedAlpha(getActivity());
		
		mScrollView.setOnScrollChangedListener1(new ScrollViewExtend.onScrollChangedListener1() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				
				
				// This reacts only when the scroll offset crosses 10 pixels, not on every scroll
				// event. Scrolling down past it shows the title bar and fades it in, and scrolling
				// back fades it out and restores the back button's background.
				if (oldt<10&&t>=10) {
					title_bg_v.setVisibility(View.VISIBLE);
					title_tv2.setVisibility(View.VISIBLE);
					 return_lin.setBackgroundColor(Colors.tran);
					 
					animation.tranToRedAlpha(title_bg_v);
					animation.tranToRedAlpha(title_tv2);
					
				}else if(oldt>=10&&t<10){
					
					animation.redToTranAlpha(title_bg_v);
					animation.redToTranAlpha(title_tv2);
					return_lin.setBackgroundResource(R.drawable.bg_act_detail_back);
				}
				
			}
		});
	}
	

}
