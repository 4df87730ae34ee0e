/*
 * Shows the user's visited places as a paged grid under a header of user details. onResume resets
 * the offset and requests the first page; each footer pull adds 8 to the offset and requests the
 * next. Responses arrive at the handler as JSON strings, which build or extend footBean and the
 * adapter, while scrolling shows or hides the header. Tapping a scenic item opens its details, and
 * the share area sends a summary text and the first place's picture.
 */
package com.lanrivan.user.userinformation.giveup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.lanrivan.user.userinformation.base.UserFragmentBase;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.bean.Viewspot;
import com.lanrivan.user.userinformation.server.GetInformationString;
import com.lanrivan.user.userinformation.server.ServerUserInformation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.CircleImageView;
import framework.view.PullToRefreshView;

public class FootFragment extends UserFragmentBase implements View.OnClickListener{

	private View view;
	
	private ServerUserInformation getUserInformation=new ServerUserInformation();
	/**
	 * Requests pages of the "foot" list and delivers each JSON response to handler under UPDATEUI.
	 */
	private GetInformationString getData = new GetInformationString();
	
	private GridView gridView;
	
	/**
	 * startIndex is static. The paging offset is shared by every instance and outlives the
	 * fragment, and onResume reloads from the first page.
	 */
	private static int startIndex=0;
	
    private FragmentAdapter adapter;
	
	private PullToRefreshView pullToRefreshView;
	
	//共用参数
	private final int LOADDATA=0;
	private final int UPDATEUI =2;
	
	//滑动位置记录
	private int firstVisibleIndex=0, visibleComCount=0,currentIndex = 0;
			
	LinearLayout share_lin;
	CircleImageView headpic_iv;
	TextView nickname,userPersionSign,fanscount,ranking,place ,count,diqutext,mapText;

	/**
	 * The view is stored here because finView looks up every widget from it.
	 */
	@Override
	public void init(View view) {
     this.view = view;
		
		setTopLayout(R.layout.fragment_foot_top);
		
		setBottomLayout(R.layout.fragment_want_bottom);		
	}
	
	@Override
	public void finView() {
		initAnimation(300);
		
		share_lin = (LinearLayout) view.findViewById(R.id.share_lin);
		headpic_iv = (CircleImageView) view.findViewById(R.id.headpic); 
		nickname = (TextView) view.findViewById(R.id.nickname); 
		userPersionSign = (TextView) view.findViewById(R.id.userPersionSign);
		fanscount = (TextView) view.findViewById(R.id.fanscount);
		ranking = (TextView) view.findViewById(R.id.ranking);
		count = (TextView) view.findViewById(R.id.count);
		place = (TextView) view.findViewById(R.id.place);
		diqutext = (TextView) view.findViewById(R.id.diqutext);
		
		mapText = (TextView) view.findViewById(R.id.mapText);
		
		
		gridView = (GridView) view.findViewById(R.id.gridView);
		
		share_lin.setOnClickListener(this);
		
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {  
  	        @Override  
  	        public void onScrollStateChanged(AbsListView view, int scrollState) {  
  	            switch (scrollState) {  
  	                
  	                // Compares the position saved at touch start with the position 800 ms later.
  	                // Starting at 0 and still at 0 shows the header; starting at 0 and reaching 4
  	                // hides it, since 0 <= 4 and the start is 0. Starts other than 0, 2 or 4 that
  	                // move down leave the header unchanged.
  	                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
  	                	currentIndex = firstVisibleIndex;
  	                	// 延时后按滑动方向显示或隐藏用户信息
  	                	new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
						        if(currentIndex>=firstVisibleIndex&&firstVisibleIndex==0){
						        	showUserInformation();
						        }else if(currentIndex<=firstVisibleIndex&&
				        	  				(currentIndex==0||currentIndex==2||currentIndex==4)){
				        	  		hideUserInformation();
				        	  		
				        	  	}
							}
						}, 800);
  	                    break;  
  	                default:  
  	                    break;  
  	            }  
  	  
  	        }  
  	  
  	        @Override  
  	        public void onScroll(AbsListView view, int firstVisibleItem,  
  	                int visibleItemCount, int totalItemCount) {
  	            firstVisibleIndex = firstVisibleItem;  
  	            // totalItemCount, not the visible count, is stored here.
  	            visibleComCount = totalItemCount;  

  	        }  
  	    });   
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes footBean's list directly, so that list must match what the
				// adapter shows. Only objectType "1" opens the scenic screen; other types do
				// nothing.
				int objectId = footBean.getList().get(position).getObjectId();
				String objectType = footBean.getList().get(position).getObjectType();
				intent.putExtra("objectId", objectId);
				intent.putExtra("objectType", objectType);
				if("1".equals(objectType)){
				    intent.putExtra("Type", 1);
					intent.setClass(getActivity(), SenicInfoActivity.class);
					startActivity(intent);
				}
			}
		});
		
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setIsUpLoad(false);
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The refresh indicator is closed at once, then the offset moves 0, 8, 16 and so
				// on and that page is requested.
				pullToRefreshView.onFooterRefreshComplete();
				startIndex += 8;
	    		initData(startIndex);
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		pullToRefreshView.setLayoutParams(params);
		
	}

	/**
	 * The loaded bitmap goes into the round head view; load errors are ignored.
	 */
	private void initHeadImage(){
		String headUrl = "";
		ImageRequest headRequest = new ImageRequest(
	            headUrl,
	            new Response.Listener<Bitmap>() {
		            @Override
		            public void onResponse(Bitmap response) {
		                headpic_iv.setImageBitmap(response);
		            }
		        }, 0, 0, Bitmap.Config.RGB_565,
		        new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		                
		            }
		        });
		MyApplication.addToRequestQueue(headRequest);
	}
	
	/**
	 * startIndex is reset to 0 before loading, so the handler replaces footBean instead of
	 * appending to it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		initHeadImage();
		startIndex = 0;
		initData(startIndex);
		
		getDataFromNet();
	}
	
	@Override
	public void onPause() {
		// Clearing the image loader's memory cache releases grid bitmaps while the fragment is
		// paused.
		super.onPause();
		//清一次内存缓存
		ImageLoader.getInstance().clearMemoryCache();
	}
		

    ViewBean footBean;
    private void initData(int startIndex)
    {
    	getData.getInformation("foot", handler, UPDATEUI, startIndex);
	}
    
	private void getDataFromNet(){
		
	}
	
	/**
	 * Each LOADDATA message appends to this text, so repeated messages make it longer.
	 */
	String shareDetail ="";
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 共用的ui
			case LOADDATA:
				UserMsgBean userbean = (UserMsgBean) msg.obj;
				
				// Builds the header texts: the visited count, the fan count with a divider and
				// suffix, and the ranking with a suffix.
				String footdata = userbean.getUser().getFootCount();
				String fanscountdata = "|  " +userbean.getUser().getFansCount()+"粉丝";
				String rankingText = userbean.getUser().getUserRanking()+ "排名";
				
				
				count.setText(footdata);
			    fanscount.setText(fanscountdata);
			    ranking.setText(rankingText);
			    
			    shareDetail+="我在大智助手上，去过"+ footdata +"个地方";
			    break;
			case UPDATEUI:
				String response = (String) msg.obj;
				Log.i("aa", "去过-->"+response);
				Gson gson = new Gson();
				ViewBean bean = gson.fromJson(response, ViewBean.class);
				// When flag is "V" the grid and footBean are left as they were.
				if(!"V".equals(bean.getFlag())){
					// The first accepted response creates the adapter and binds it to the grid.
					// Later responses reuse it, because the adapter field stays set across
					// onResume.
					if(adapter==null){
						footBean = bean;
						adapter = new FragmentAdapter(getActivity(), footBean);
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						// A later page is added to the shown bean; the first page replaces it.
						if(startIndex>0){
							footBean.getList().addAll(bean.getList());
						}else{
							footBean = bean;
						}
						adapter.setBean(footBean);
						adapter.notifyDataSetChanged();
					}
				}
			    break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// Opens the share screen with the accumulated summary text as "detail".
		switch (v.getId()) {
		case R.id.share_lin:
			Intent  intent = new Intent();
			intent.setClass(getActivity(), ShareActivity.class);
			intent.putExtra("detail", shareDetail);
			// footBean may not be loaded yet when share is pressed. The first place's picture is
			// attached only when the list is loaded and not empty.
			if(footBean!=null&&footBean.getList().size()>0){
				String url = footBean.getList().get(0).getPicPath();
				 intent.putExtra("url", url);
			}
			startActivity(intent);
			break;
		}
	}
}
