/*
 * Shows the detail screen for one tourist spot. On create it checks the network, fetches the spot
 * JSON with a GET on the shared Volley queue, parses it with Gson, and posts SETDATA so the
 * main-thread handler fills the rating, texts, tag rings and comment list. The handler also drives
 * later UI changes: the image count from the pager adapter, the footprint and wish icons after
 * their GET calls, praise results from the comment adapter, and scrolling to the food block.
 * detailbean, pictureList and the object id, type and count fields are assigned only in the load's
 * success callback. A camera shot is added to the gallery and then uploaded as a multipart POST.
 */
package com.lanrivan.travelassisant.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import framework.view.MyratingBar;
import com.lanrivan.travelassisant.bean.DetailContentBean;
import com.lanrivan.travelassisant.fragment.ImageFragment;
import framework.view.MyListView;
import framework.view.ScrollViewExtend;
import com.lanrivan.common.view.ShowDialogTool;
import framework.view.RoundProgressBar;
import framework.view.SildingFinishLayout;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点详情
 */
public class TouristDetailActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Line limit for the summary text while it is collapsed; show_more switches between this and
	 * unlimited lines.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private ScrollViewExtend mScrollView;
	/**
	 * The summary starts collapsed, and the show_more click toggles mState between SHRINK_UP_STATE
	 * and SPREAD_STATE; any other value makes that click do nothing.
	 */
	private int mState = SHRINK_UP_STATE;
	private TextView avgscore,comCount,counts,dizhi,jianjie,comdata,comdata2,image_number1,distance1,advicetime,
	    picname1,picname2,phonenum,dianhua,price,guestuser,guestuser2,comment,comment2,
		zan1,zan2,cai1,cai2,roundProgressBar1_name,roundProgressBar2_name;
	private ImageView phone,headpic1,headpic2,alreadyGo_iv,wantGo_iv,alreadyGo_iv2,wantGo_iv2,shareBottom,classify;
	private MyratingBar myratingbar;
	private LinearLayout linear1,detail_content_food_ll;
	private MyListView commentlv;
	private ViewPager viewPager;
	private RoundProgressBar roundProgressBar1;
	private RoundProgressBar roundProgressBar2;
	private TextView tvCount1,tvShrink;
	private RelativeLayout share,camera,ratingBar;
	private RelativeLayout mShowMore,mFillTopView,mTopView,bottomView2,alreadyGo,wantGo;
	private ImageView mImageSpread,mImageShrinkUp;
	/**
	 * Null until the detail request succeeds, so click handlers that read it must wait for the
	 * load; the phone click checks for null first.
	 */
	private DetailContentBean detailbean;
	private List<DetailContentBean.object.pictures> pictureList;
	private String spotname;
	private List<DetailContentBean.object.comment> commentDomainList;
	/**
	 * Copied from the loaded bean and passed as extras to RemarkActivity; they stay null if the
	 * rating or bottom view is tapped before the load finishes.
	 */
	private Integer comCountnum,objectIdnum;
	private String objectTypeString;
	private TextView bottomView;
	private Bitmap bitmapPhoto;
	private TextView play_season;
	private TextView jiaotong,huodong,play_time;
	/**
	 * Lets another screen close this one by broadcasting the action
	 * "TouristDetailActivity_Finish"; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("TouristDetailActivity_Finish")) {
				TouristDetailActivity.this.finish();
			}

		}
	};

	protected static final int SETDATA = 0;
	
	/**
	 * All UI updates go through this handler on the main thread. Codes: SETDATA fills the page, 1
	 * shows the picture count, 3/31 set the footprint icons on/off, 4/41 set the wish icons
	 * on/off, 5 applies a praise response, 6 scrolls to the food block.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The comment list currently bound to commentlv; set by SETDATA and changed in place by
		// case 5, which needs SETDATA to have run first.
		private List<DetailContentBean.object.comment> commentDomainList2;
		private Integer ticketPrice;
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// msg.obj carries the comment list; every other value is read straight from
			// detailbean, which onSuccess sets before sending this message.
			case SETDATA:
				//平均星级
			   double x = detailbean.getObject().getAvgScore();
				//转换至float类型
				float f = (float)x;
				//MyratingBar是自定义的一个View
				myratingbar.setRating(f);
			   avgscore.setText(detailbean.getObject().getAvgScore()+"分");
			   comCount.setText(detailbean.getObject().getComCount()+"人评论");	
			   counts.setText(detailbean.getObject().getComCount()+"");
			   picname1.setText(spotname);
			   picname2.setText(spotname);
			   // msgText briefly holds the summary, but share() later overwrites it with the share
			   // text.
			   msgText = detailbean.getObject().getViewSpotSummary().trim();
			   jianjie.setText(msgText);
			   dizhi.setText(detailbean.getObject().getViewSpotAddress().trim());
			   
			   // 0 queues message 31 (not visited icon) and 1 queues message 3 (visited icon); any
			   // other value leaves the icons as they are. The message runs after this one
			   // returns.
			   int isFootPrint = detailbean.getObject().getIsFootPrint();
			   if(isFootPrint==0){
				   handler.sendEmptyMessage(31);
			   }else if (isFootPrint==1) {
				   handler.sendEmptyMessage(3);
			   }
			   
			   // Same pattern for the wish flag: 0 queues 41, 1 queues 4.
			   int isWish = detailbean.getObject().getIsWish();
			   if (isWish == 0) {
				handler.sendEmptyMessage(41);
			   }else if (isWish==1) {
				handler.sendEmptyMessage(4);
			   }
			   
			   phonenum.setText(detailbean.getObject().getViewSpotPhoneNumber().trim());
			   advicetime.setText(detailbean.getObject().getViewSpotOpeningTime()+"");
			   play_season.setText(detailbean.getObject().getViewSpotBestTime()+"");
			   // Only the first ticket's price and the first route are shown; an empty list leaves
			   // the view's layout text in place.
			   if(detailbean.getObject().getTicketDomainList().size()>0){
			     price.setText(detailbean.getObject().getTicketDomainList().get(0).getTicketPrice()+"元");
			   }
			   if(detailbean.getObject().getRouteDomainList().size()>0){
				   jiaotong.setText(detailbean.getObject().getRouteDomainList().get(0).getRoute()+"");
			   }
			   // Shows at most two tag rings: no tags hides both, one tag fills only the first,
			   // and two or more fill both from the first two entries and ignore the rest.
			   if (detailbean.getObject().getTagsList().size() == 0 ) {
					roundProgressBar1.setVisibility(View.GONE);
					roundProgressBar1_name.setVisibility(View.GONE);
					roundProgressBar2.setVisibility(View.GONE);
					roundProgressBar2_name.setVisibility(View.GONE);
			   }else if (detailbean.getObject().getTagsList().size() == 1) {
					double progress =  detailbean.getObject().getTagsList().get(0).getPercent();
					String name = detailbean.getObject().getTagsList().get(0).getTagContent();
					// Percent is a fraction scaled to a whole number, e.g. 0.756 * 100 = 75.6,
					// which the int cast truncates to 75.
					roundProgressBar1.setProgress((int) (progress*100));
					roundProgressBar1_name.setText(getName(name));
					roundProgressBar2.setVisibility(View.GONE);
					roundProgressBar2_name.setVisibility(View.GONE);
				}else {
					double progress =  detailbean.getObject().getTagsList().get(0).getPercent();
					String name = detailbean.getObject().getTagsList().get(0).getTagContent();
					roundProgressBar1.setProgress((int) (progress*100));
					roundProgressBar1_name.setText(getName(name));
					
					double progress2 = detailbean.getObject().getTagsList().get(1).getPercent();
					String name2 = detailbean.getObject().getTagsList().get(1).getTagContent();
					roundProgressBar2.setProgress((int) (progress2*100));
					roundProgressBar2_name.setText(getName(name2));
				}
			   
				
				// The same list that onSuccess read from the bean, so changes made later in case 5
				// also change the bean's list.
				commentDomainList2 = (List<DetailContentBean.object.comment>) msg.obj;
				// Keeps the list from taking focus inside the scroll view.
				commentlv.setFocusable(false);
				// The adapter gets this handler so its praise responses come back here as message
				// 5.
				commentAdapter myAdapter = new commentAdapter(getApplicationContext(), commentDomainList2,handler);
				commentlv.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				break;
			// Sent by GuideAdapter.getCount with the picture count boxed in msg.obj.
			case 1:
				String count = msg.obj.toString();
				tvCount1.setText(count);
				break;
			// Each pair of cases sets both the top and the bottom icon, so the two bars always
			// show the same state.
			case 3:
				alreadyGo_iv.setBackgroundResource(R.drawable.icon48_footprint_2);
				alreadyGo_iv2.setBackgroundResource(R.drawable.icon48_footprint_2);
				break;
			case 4:
				wantGo_iv.setBackgroundResource(R.drawable.icon48_wish_2);
				wantGo_iv2.setBackgroundResource(R.drawable.icon48_wish_2);
				break;
			case 31:
				alreadyGo_iv.setBackgroundResource(R.drawable.icon48_footprint_1);
				alreadyGo_iv2.setBackgroundResource(R.drawable.icon48_footprint_1);
				break;
			case 41:
				wantGo_iv.setBackgroundResource(R.drawable.icon48_wish_1);
				wantGo_iv2.setBackgroundResource(R.drawable.icon48_wish_1);
				break;
			// arg1 is the tapped row's position and obj is the raw response body; a "flag" of "Y"
			// means the praise was recorded.
			case 5:
				String response = (String) msg.obj;
				int position = msg.arg1;
				try {
					JSONObject response1 = new JSONObject(response);
					String flag = response1.getString("flag");
					if(flag.equals("Y")){
						// Adds one to the stored count, e.g. "4" becomes 5, marks the row as
						// praised, then binds a fresh adapter so the row redraws.
						int counts = Integer.parseInt(commentDomainList2.get(position).getPraise().getPraiseCount().toString())+1;
						commentDomainList2.get(position).getPraise().setPraiseCount(counts) ;
						commentDomainList2.get(position).getPraise().setIsPraise(1) ;
						commentAdapter myAdapter2 = new commentAdapter(getApplicationContext(), commentDomainList2,handler);
						commentlv.setAdapter(myAdapter2);
						myAdapter2.notifyDataSetChanged();
					}else {
						Toast.makeText(getApplicationContext(), "你已经点过赞了，亲", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 6:
				// Adds the Y of the food block to the Y of linear1 to get the scroll target, e.g.
				// 400 + 900 scrolls to 1300.
				float y = detail_content_food_ll.getY()+linear1.getY();
				Log.i("aa", "yyyyy--->"+y);
				mScrollView.scrollTo(0, (int) y);
				break;
				
			}
		};
	};
	private String msgText = "";
	private String msgTitle = "";
	private String imgPath = "";
	/**
	 * The camera writes to external storage + "/" + localTempImgDir + "/" + localTempImgFileName;
	 * getCamera and onActivityResult build this path separately, so both must keep using these
	 * fields.
	 */
	private String localTempImgDir = "dazhi1";
	private String localTempImgFileName = "jpg";
	/**
	 * Replaced by savePreviewBitmap, which builds its own path from sDir.
	 */
	private String photoPath = Environment.getExternalStorageDirectory() + "/.wblog-images/previewTempFile.jpg";
	private File previewTempFile;
	private String sDir = "";
	/**
	 * savePreviewBitmap writes under SDCARD_DIR when external storage is mounted and under
	 * NOSDCARD_DIR otherwise.
	 */
	private String SDCARD_DIR = "/sdcard/tempdir";
	private String NOSDCARD_DIR = "/data/data/com.example.test";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tourist_detail);
		// Views are found before listeners are attached, because setListeners uses the fields that
		// initViews fills.
		initViews();
		setListeners();
		
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("TouristDetailActivity_Finish");
		// Registered before the network check, so the unregister in onDestroy still has a matching
		// registration when the screen finishes early.
		registerReceiver(receiver, myIntentFilter);
		
		//获取网络状态
		boolean isNet = SystemUtil.isNetworkAvailable(this);
		//当网络不可用的时候
		if (!isNet) {
			Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络连接", Toast.LENGTH_LONG).show();
			//finish掉
			finish();
			// Without a network the request is never sent and the screen closes at once.
			return;
		}
		
		//初始化数据
		initData(new DetailDataCallback() {
			
			// Volley delivers this on the main thread; the data is still passed through the
			// handler, so the views are filled in a later message.
			@Override
			public void onSuccess(DetailContentBean bean) {
				Log.i("aa", "bean-->"+bean.toString());
				//数据转换
				detailbean = bean;
				//获得图片数据
				pictureList = detailbean.getObject().getPictureList();
				//获得景点名称
				spotname = detailbean.getObject().getViewSpotName();
				// Kept for share(), which puts the spot name in the shared text.
				msgTitle = spotname;
				objectTypeString = detailbean.getObject().getObjectType();
				objectIdnum = detailbean.getObject().getObjectId();
				comCountnum = detailbean.getObject().getComCount();
				commentDomainList = detailbean.getObject().getCommentDomainList();
				//初始化guideadapter
				GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), pictureList,spotname);
				//设置适配器
				viewPager.setAdapter(adapter);
				//handler发送数据
				Message msg =handler.obtainMessage();
				msg.what = SETDATA;
				msg.obj = commentDomainList;
				// The comment list goes in msg.obj and the handler reads everything else from
				// detailbean.
				handler.sendMessage(msg);
				
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	//初始化控件
	private void initViews() {
		
		// Finds every view once and stores it in a field; no data is set here.
		mScrollView = (ScrollViewExtend) this.findViewById(R.id.tourist_detail_scrollview);
		 SildingFinishLayout  mSildingFinishLayout= (SildingFinishLayout) this.findViewById(R.id.activity_tourist_detail_layout);
         mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {    
                     @Override
                     public void onSildingFinish() {
                         TouristDetailActivity.this.finish();
                     }
         });
         // Gives the slide-to-close layout the scroll view as its touch target, so a slide gesture
         // over the content can finish the screen.
         mSildingFinishLayout.setTouchView(mScrollView);
		viewPager = (ViewPager) findViewById(R.id.tourist_detail_viewPager);
		
		mShowMore = (RelativeLayout) this.findViewById(R.id.show_more);
		mImageSpread = (ImageView) this.findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) this.findViewById(R.id.shrink_up);
		tvShrink =(TextView) this.findViewById(R.id.show_up);
		avgscore = (TextView) findViewById(R.id.avgscore);
		myratingbar = (MyratingBar) findViewById(R.id.app_ratingbar);
		comCount = (TextView) findViewById(R.id.comCount);
        detail_content_food_ll = (LinearLayout) findViewById(R.id.detail_content_food_ll);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		classify = (ImageView) findViewById(R.id.classify);
		advicetime = (TextView) findViewById(R.id.opentime1);
		distance1 = (TextView) findViewById(R.id.distance1);
		tvCount1 = (TextView) findViewById(R.id.tourist_image_count1);
		image_number1 = (TextView) findViewById(R.id.content_image_number1);
		ratingBar = (RelativeLayout) findViewById(R.id.user_content_rat);
		phone = (ImageView) findViewById(R.id.content_images_phone);
		phonenum = (TextView) findViewById(R.id.phonenum);
		play_season = (TextView) findViewById(R.id.play_season);
		share = (RelativeLayout) findViewById(R.id.share_ll);
		camera = (RelativeLayout) findViewById(R.id.camera_ll);
		jianjie = (TextView) findViewById(R.id.detail_jianjie);
		picname1 = (TextView) findViewById(R.id.picname1);
		picname2 = (TextView) findViewById(R.id.picname2);
		dizhi = (TextView) findViewById(R.id.detail_dizhi);
		roundProgressBar1 = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		roundProgressBar2 = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		roundProgressBar1_name = (TextView) findViewById(R.id.roundProgressBar1_name);
		roundProgressBar2_name = (TextView) findViewById(R.id.roundProgressBar2_name);
		// dianhua and phonenum both point to the same phonenum view.
		dianhua = (TextView) findViewById(R.id.phonenum);
		price = (TextView) findViewById(R.id.detail_price);
		// The route and activity texts are looked up inside the detail_content_item_1 container,
		// not in the whole layout.
		jiaotong = (TextView) findViewById(R.id.detail_content_item_1).findViewById(R.id.detail_jiaotong);
		huodong  = (TextView) findViewById(R.id.detail_content_item_1).findViewById(R.id.detail_content_huodong);
		counts = (TextView) findViewById(R.id.counts);
		commentlv = (MyListView) findViewById(R.id.commentlv);
		bottomView = (TextView) findViewById(R.id.bottomView);
		bottomView2 = (RelativeLayout) findViewById(R.id.bottomView2);
		alreadyGo = (RelativeLayout) findViewById(R.id.alreadyGo);
		wantGo = (RelativeLayout) findViewById(R.id.wantGo);
		alreadyGo_iv = (ImageView) findViewById(R.id.alreadyGo_iv);
		wantGo_iv = (ImageView) findViewById(R.id.wantGo_iv);
		alreadyGo_iv2 = (ImageView) findViewById(R.id.readyGo2);
		wantGo_iv2 = (ImageView) findViewById(R.id.wantGo2);
		shareBottom = (ImageView) findViewById(R.id.shareBottom);
		
		// mFillTopView is shown or hidden by the scroll listener as the page scrolls.
		mFillTopView = (RelativeLayout) findViewById(R.id.mFillTopView);
		mTopView = (RelativeLayout) findViewById(R.id.mTopView);
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	
	/**
	 * The bottom-bar views use the same click handler as the matching top views, so share, visited
	 * and wish work from either place.
	 */
	private void setListeners() {
		//for rating bar
		myratingbar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		share.setOnClickListener(this);
		camera.setOnClickListener(this);
		ratingBar.setOnClickListener(this);
		phonenum.setOnClickListener(this);
		jianjie.setOnClickListener(this);
		mShowMore.setOnClickListener(this);
		bottomView.setOnClickListener(this);
		//下面已去过点击事件
		alreadyGo.setOnClickListener(this);
		wantGo.setOnClickListener(this);
		alreadyGo_iv2.setOnClickListener(this);
		wantGo_iv2.setOnClickListener(this);
		shareBottom.setOnClickListener(this);
		bottomView2.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Stores the current page in the static VIEWPAGE, which any class can read.
				VIEWPAGE = position;
				// Pages are numbered from zero, so page 0 shows "1".
				int m = position+1;
				image_number1.setText(""+m);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mScrollView.setOnScrollChangedListener1(new ScrollViewExtend.onScrollChangedListener1() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {

                if (mTopView != null) {
                    // The fill bar appears once the scroll passes the top view's height plus 210
                    // px, e.g. height 300 shows it from t = 510 and hides it below.
                    if (t>=(mTopView.getHeight()+210)) {
                    	mFillTopView.setVisibility(View.VISIBLE);
    				}else {
    					mFillTopView.setVisibility(View.GONE);
    				}
                   
                }
			
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Routes each click by view id; the top and bottom versions of an action call the same
		// method.
		switch (v.getId()) {
		// Opens RemarkActivity with the spot's type, id and comment count, the same extras the
		// bottom view sends.
		case R.id.user_content_rat:
			Intent intent =  new Intent();
			intent.putExtra("objectType", objectTypeString);
			intent.putExtra("objectId", objectIdnum);
			intent.putExtra("comcount", comCountnum);
			intent.setClass(TouristDetailActivity.this, RemarkActivity.class);
			startActivity(intent);
			
			break;
		case R.id.phonenum:
			// Ignores the tap until the detail data has loaded.
			if (detailbean == null) {
				break;
			}
			// The DIAL action opens the dialer with the number filled in and does not place the
			// call.
			Intent phone = new Intent("android.intent.action.DIAL");
			String phone1 = detailbean.getObject().getViewSpotPhoneNumber();
			phone.setData(Uri.parse("tel:"+phone1));
			startActivity(phone);
			break;
		case R.id.camera_ll:
			getCamera();
			break;
		case R.id.share_ll:
			share();
			break;
		case R.id.alreadyGo:
			alreadyGo();
			break;
		case R.id.wantGo:
			wantToGo();
			break;
		case R.id.show_more:
			// Toggles the summary: expanding removes the line limit and shows the collapse arrow,
			// collapsing puts back VIDEO_CONTENT_DESC_MAX_LINE lines and shows the expand arrow.
			if (mState == SHRINK_UP_STATE) {
				//展开
				jianjie.setMaxLines(Integer.MAX_VALUE);
				// Asks the text view to measure and lay out again with the new line limit.
				jianjie.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				tvShrink.setText("收起");
				mState = SPREAD_STATE;
			}else if(mState == SPREAD_STATE){
				//折叠
				jianjie.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				jianjie.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				tvShrink.setText("展开");
				mState= SHRINK_UP_STATE;
			}
			
			break;
		case R.id.bottomView:
			
			Intent intent2 =  new Intent();
			intent2.putExtra("objectType", objectTypeString);
			intent2.putExtra("objectId", objectIdnum);
			intent2.putExtra("comcount", comCountnum);
			intent2.setClass(TouristDetailActivity.this, RemarkActivity.class);
			startActivity(intent2);
			
			
			break;
		case R.id.bottomView2:
			//滚动到对应位置
			handler.sendEmptyMessage(6);
			break;
		case R.id.shareBottom:
			share();
			break;
		case R.id.readyGo2:
			alreadyGo();
			break;
		case R.id.wantGo2:
			wantToGo();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the share text from msgTitle, which stays empty until the load succeeds, and opens
	 * the system chooser for any app that takes plain text.
	 */
	private void share() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		msgText = "我在\"大智助手\"发现了这个："+msgTitle+": http://www.travel-app.example/";
		sendIntent.putExtra(Intent.EXTRA_TEXT, msgText);
		// Sets NEW_TASK on the intent that is sent to the target app.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(sendIntent, "分享"));
		
	}

	/**
	 * Shows a progress dialog and requests the spot picked by MyApplication.getObjectId() for the
	 * current user; on success the parsed bean goes to the callback.
	 */
	private void initData(final DetailDataCallback callback) {
		ShowDialogTool.showProgressDialog(TouristDetailActivity.this, "正在拼命加载中...");
		// 实例化Volley queue
		RequestQueue DetailQueue = MyApplication.getHttpQueue();

		// 地址详情url
		String Detailurl = "http://203.0.113.10:1980/travelAssistant_1.1/viewspot/queryViewSpotDetail/"+MyApplication.getObjectId()+"?userId="+MyApplication.getUserId_2(); 

		StringRequest detailrequest = new StringRequest(
				Method.GET, Detailurl, new Response.Listener<String>() {
					private DetailContentBean datailbean;

					@Override
					public void onResponse(String response) {
						// The dialog is closed on both the success and the error path.
						ShowDialogTool.closeProgressDialog(TouristDetailActivity.this);
						String DetailjsonString = response;
						// 实例化gson解析器
						Gson gson = new Gson();
						// 解析（bean与json里面的key值必须一致）
						 datailbean = gson.fromJson(DetailjsonString,
								DetailContentBean.class);
						 callback.onSuccess(datailbean);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the callback is not called, so the page keeps its layout
						// placeholders and detailbean stays null.
						ShowDialogTool.closeProgressDialog(TouristDetailActivity.this);
						Toast.makeText(getApplicationContext(), "加载失败，请稍后重试", Toast.LENGTH_LONG).show();

					}
				});
		// The shared queue sends the request later; this method returns at once.
		DetailQueue.add(detailrequest);

	}
	
	//去过
	protected void alreadyGo() {
		//实例化队列
		RequestQueue alreadyqueue = MyApplication.getHttpQueue();
		//url
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/footprint/insertFootPrint?objectId="+MyApplication.getObjectId()+"&objectType="+MyApplication.getObjectType()+"&userId="+MyApplication.getUserId_2();
		//json请求
		JsonObjectRequest alreadyRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {

			// Any successful JSON response, whatever its body, turns on the visited icons through
			// message 3; this call never turns them off.
			@Override
			public void onResponse(JSONObject response) {
				//设置为去过的地方
				handler.sendEmptyMessage(3);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a failed request the icons are left unchanged.
				Toast.makeText(getApplicationContext(), "操作失败，请稍后重试", Toast.LENGTH_LONG).show();
			}
		});
		alreadyqueue.add(alreadyRequest);
	}
	//想去
	private void wantToGo() {
		//先实例化一个队列
		RequestQueue wantqueue = MyApplication.getHttpQueue();
		// Same flow as alreadyGo against the wish endpoint; success turns on the wish icons
		// through message 4.
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/wish/insertWish?objectId="+MyApplication.getObjectId()+"&objectType="+MyApplication.getObjectType()+"&userId="+MyApplication.getUserId_2();
		JsonObjectRequest wantRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				//设置为想去的地方
				handler.sendEmptyMessage(4);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "操作失败，请稍后重试", Toast.LENGTH_LONG).show();
			}
		});
		wantqueue.add(wantRequest);
		
	}


	/**
	 * Only runs when external storage is mounted; it creates the temp folder if needed and asks
	 * the camera to write the photo to that file through EXTRA_OUTPUT.
	 */
	private void getCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try{
				File dir = new File(Environment.getExternalStorageDirectory()+"/"+localTempImgDir);
				if(!dir.exists()){
					dir.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
				File f=new File(dir,localTempImgFileName);
				Uri u=Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				// Request code 111 must match the case in onActivityResult, which then uploads the
				// file.
				startActivityForResult(intent, 111);
			}catch(ActivityNotFoundException localActivityNotFoundException){
			  
				// Shown when no activity can handle the capture intent.
				Toast.makeText(TouristDetailActivity.this,"没有找到储存目录", Toast.LENGTH_LONG).show();;
				
			}
		}else {
			Toast.makeText(TouristDetailActivity.this,"没有储存卡", Toast.LENGTH_LONG).show();;
		}
	}

	/**
	 * Only a successful capture with request code 111 is handled; the file path is rebuilt from
	 * the same fields that getCamera used.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 111:
				File f =new File(Environment.getExternalStorageDirectory()+"/"+localTempImgDir+"/"+localTempImgFileName);
				upLoad(f);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	/**
	 * Adds the photo to the device gallery, then posts objectId, objectType and the file to the
	 * upload endpoint.
	 */
	private void upLoad(File f) {
		String url = "http://203.0.113.10:1980/travelAssistant_1.1/insertPic";
		 Uri u;
		 Uri u2;
		try {
			// insertImage copies the file into the media store and returns its content URI as a
			// string, or null when the insert fails.
			String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null);
			if (inserted != null) {
				u = Uri.parse(inserted);
				Log.i("aa", u.toString());
				u2 =Uri.parse(u.toString().replace("/", ""));
				Log.i("aa", "u22-->"+u2.toString());
			}
			// The upload still runs when the gallery insert returns null; only a
			// FileNotFoundException skips it.
			RequestParams params = new RequestParams();
			params.addBodyParameter("objectId", MyApplication.getObjectId()+"");
			params.addBodyParameter("objectType", MyApplication.getObjectType());
			params.addBodyParameter("file", f);
			uploadMethod(params, url);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Sends a multipart POST through xUtils HttpUtils. Start, progress and success are only
	 * logged; only a failure is shown to the user.
	 */
	public void uploadMethod(RequestParams params, String uploadHost) {
		 HttpUtils http = new HttpUtils();
	        http.send(HttpRequest.HttpMethod.POST,
	                uploadHost,
	                params,
	                new RequestCallBack<String>() {

	                    @Override
	                    public void onStart() {
	                    	 Log.i("aa", "start-->");
	                    }

	                    @Override
	                    public void onLoading(long total, long current, boolean isUploading) {
	                    	if (isUploading) {
								Log.i("aa", "isUploading-->");
							}else {
								Log.i("aa", "NOisUploading-->");
							}
	                    	
	                    }

	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                    	Log.i("aa", "onSuccess-->");
	                    }

	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                    	Log.i("aa", "onFailure-->"+error.toString());
	                    	Toast.makeText(TouristDetailActivity.this, "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
	                    }
	                });

	}

	
	//ratingBar状态发生改变的监听器
	class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		/**
		 * The listener is attached but does nothing when the rating changes.
		 */
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
		}
	}

	
	/**
	 * Feeds the image pager with one ImageFragment per picture; each fragment gets the full list,
	 * the spot name and its own picture path.
	 */
	class GuideAdapter extends FragmentPagerAdapter{

		  private final List<DetailContentBean.object.pictures> pictureList;
		  private String spotname;
			
			public GuideAdapter(FragmentManager fm,List<DetailContentBean.object.pictures> pictureList,String spotname) {
				super(fm);
				this.pictureList = pictureList;
				this.spotname = spotname;
			}
			
		@Override
		public int getCount() {
			// Each call posts the count to the handler as message 1, so the counter text updates
			// every time the pager asks for the size.
			int count = pictureList.size();
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = count;
			handler.sendMessage(msg);
			return count;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment for the position; the path comes from the picture at that
			// index.
			ImageFragment frg = new ImageFragment(pictureList,spotname);
			String picPath = pictureList.get(position).getPicPath();
			frg.setGuideItemimage(picPath);
			return frg;
		}
		
	}
	
	/**
	 * Last selected pager page, set by onPageSelected; it is static, so the value outlives the
	 * activity.
	 */
	static public int VIEWPAGE = 0;
	
	
	
	 /**
	  * Maps tag codes "1" to "18" to their display labels; any other string, "0" included, returns
	  * an empty label.
	  */
	 private String getName(String name) {
		 String returnString = "";
		 if (name.equals("1")) {
			returnString = "冒险";
		}else if (name.equals("2")) {
			returnString = "设计";
		}else if (name.equals("3")) {
			returnString = "背包客";
		}else if (name.equals("4")) {
			returnString = "穷游";
		}else if (name.equals("5")) {
			returnString = "商务";
		}else if (name.equals("6")) {
			returnString = "亲子";
		}else if (name.equals("7")) {
			returnString = "美食家";
		}else if (name.equals("8")) {
			returnString = "生态";
		}else if (name.equals("9")) {
			returnString = "历史";
		}else if (name.equals("10")) {
			returnString = "当地";
		}else if (name.equals("11")) {
			returnString = "奢华";
		}else if (name.equals("12")) {
			returnString = "夜生活";
		}else if (name.equals("13")) {
			returnString = "户外";
		}else if (name.equals("14")) {
			returnString = "宗教";
		}else if (name.equals("15")) {
			returnString = "学生";
		}else if (name.equals("16")) {
			returnString = "时尚";
		}else if (name.equals("17")) {
			returnString = "素食者";
		}else if (name.equals("18")) {
			returnString = "健康";
		}
		 
		 return returnString;
	 }
	
	
	
	
	/**
	 * Writes the bitmap as a JPEG at quality 50 to previewTempFile.jpg, deleting any old file
	 * first; write errors are only logged.
	 */
	private void savePreviewBitmap(Bitmap photo) {
		if(isHasSdcard()){
			sDir = SDCARD_DIR;
		}else{
			sDir = NOSDCARD_DIR;
		}
		photoPath = sDir + "/previewTempFile.jpg";
		previewTempFile = new File(photoPath);
		if (previewTempFile.exists()) {
			previewTempFile.delete();
		}
		try {
			previewTempFile.createNewFile();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			FileOutputStream fOut = new FileOutputStream(previewTempFile);
			photo.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * True only when the external storage state is MEDIA_MOUNTED.
	 */
	private boolean isHasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    
	}
	
	
	
	
	
	
	/**
	 * Binds the comment rows; a tap on a row's praise button sends the praise request, and the
	 * result goes back to the activity handler as message 5.
	 */
	private class commentAdapter extends BaseAdapter{
		
		private List<DetailContentBean.object.comment> commentlist;
		private Context context;
		private LayoutInflater inflater;
		private Handler handler;
		
		public commentAdapter(Context context,List<DetailContentBean.object.comment> commentlist,Handler handler) {
			this.commentlist = commentlist;
			this.context = context;
			this.handler = handler;
			inflater = LayoutInflater.from(context);
			
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when there is none to reuse; reused rows get their
			// holder back from the tag.
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.comment_content, parent, false);
				holder = new ViewHolder();
				holder.headpic = (ImageView) convertView.findViewById(R.id.headpic3);
				holder.guestuser = (TextView) convertView.findViewById(R.id.guestuser3);
				holder.comment = (TextView) convertView.findViewById(R.id.comment3);
				holder.zan = (TextView) convertView.findViewById(R.id.zan);
				holder.comdata3 = (TextView) convertView.findViewById(R.id.comdata3);
				holder.ratingbar_comment = (MyratingBar) convertView.findViewById(R.id.ratingbar_comment);
				holder.btn_zan  = (LinearLayout) convertView.findViewById(R.id.btn_zan);
				holder.image_zan = (ImageView) convertView.findViewById(R.id.image_zan);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			// The user object may be null, and then the avatar and nickname are not set.
			if (commentlist.get(position).getUser()!=null) {
				//获取图片
				String pic = commentlist.get(position).getUser().getPicPath();
				//显示图片
				ImageLoader.getInstance().displayImage(pic,holder.headpic);
				//设置昵称
				holder.guestuser.setText(commentlist.get(position).getUser().getUserNickName());
			}
			
			
            //设置评论内容
			String comcontent = commentlist.get(position).getComComment();
			// An empty comment is set as empty text and anything else is trimmed.
			if (comcontent.equals("")) {
				holder.comment.setText("");
			}else {
				//设置评论内容
				holder.comment.setText(comcontent.trim());
			}
			
			
			// A new listener is attached on every bind, so a reused row always praises the comment
			// at its current position.
			holder.btn_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("aa", "点赞");
					praise(position);
				
				}

			
			});
			
			  
			// 1 shows the filled praise icon and any other value shows the empty one.
			if (commentlist.get(position).getPraise().getIsPraise()==1) {
				holder.image_zan.setBackgroundResource(R.drawable.icon32_praise_2);
			}else {
				holder.image_zan.setBackgroundResource(R.drawable.icon32_praise_1);
			}
			
			String stringpraise = commentlist.get(position).getPraise().getPraiseCount()
					.toString();
			holder.zan.setText(stringpraise);
			
			String comdata = commentlist.get(position).getComCreateDate();
			holder.comdata3.setText(comdata);
			
			// A null score leaves the rating bar as it was.
			Float comScore  = commentlist.get(position).getComScore();
			if(comScore!=null){
				holder.ratingbar_comment.setRating(comScore);;
			}
			
			return convertView;
		}
		class ViewHolder{
			TextView guestuser,comment,zan,comdata3;
			ImageView headpic,image_zan;
			LinearLayout btn_zan;
			MyratingBar ratingbar_comment;
			List<DetailContentBean.object.comment> commentlist;
			
		}
		@Override
		public int getCount() {
			return commentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return commentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		//点赞
		private void praise(final int position) {
			
			// The praise targets the comment's comId with objectType fixed at 6 and praiseValue 1.
			String publishUrl = "http://203.0.113.10:1980/travelAssistant_1.1/praise/insertPraise?" +
					"userId="+MyApplication.getUserId_2()+"&objectId="+commentlist.get(position).getComId()+"&objectType="+6+"&praiseValue=" +
					1;
			RequestQueue httpQueue = MyApplication.getHttpQueue();
			StringRequest orderbyRequest = new StringRequest(Method.GET, publishUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Puts the row position in arg1 and the response in obj, so case 5 can update
					// the right row.
					handler.obtainMessage(5, position, 0, response).sendToTarget();

				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, "点赞失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
			});
			httpQueue.add(orderbyRequest);
			
		}
		
	}
	
	
	
	
	/**
	 * Shows each tag as a ring with a name; the bean can be replaced through setDetailContentBean.
	 */
	private class GridViewAdapter extends BaseAdapter{
		
		private Context context;
		private LayoutInflater inflater;
		private DetailContentBean bean;
		
		public GridViewAdapter(Context context,DetailContentBean bean) {
			this.context = context;
			this.bean = bean;
			inflater = LayoutInflater.from(context);
			
		}
		@Override
		public int getCount() {
			return bean.getObject().getTagsList().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getObject().getTagsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setDetailContentBean(DetailContentBean bean){
			this.bean = bean;
		}
		
		public DetailContentBean getDetailContentBean(){
			return this.bean;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tourist_detail_category_gv_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.content_commentId = (RoundProgressBar) convertView.findViewById(R.id.content_commentId);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
            
			double progress =  bean.getObject().getTagsList().get(position).getPercent();
			String nameText = bean.getObject().getTagsList().get(position).getTagContent();
			// Names of 16 or more characters are cut to their first 15, e.g. a 20-character name
			// shows 15; a 15-character name is kept whole.
			if (nameText.length()>=16) {
				nameText = nameText.substring(0, 15);
			}
			// The percent is cast straight to int, not multiplied by 100 as in the handler, so a
			// value of 0.75 gives a ring at 0.
			holder.content_commentId.setProgress((int) (progress));
			holder.name.setText(nameText);
			
			return convertView;
		}
		
		class ViewHolder{
			RoundProgressBar content_commentId;
			TextView name;
			
		}
		
	}
	
}
