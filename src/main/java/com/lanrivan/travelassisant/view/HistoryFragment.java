/*
 * Shows the signed-in user's visited places in a grid under a header of profile counts, loading
 * both from an HTTP server with Volley and Gson. onResume sets the static startIndex to 0,
 * requests the first page of places and separately the user summary; each response is posted to a
 * Handler (myHandler or mhandler1) that updates the views. While the user drags the grid, delayed
 * checks read the scroll position that onScroll keeps in two fields, showing or hiding the header
 * with slide animations and fetching the next page once the list nears its end. A fetched page is
 * joined to the list the adapter already holds, and the adapter is created on the first successful
 * page and given the replacement list after that.
 */
package com.lanrivan.travelassisant.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.bean.AlreadyGone;
import com.lanrivan.travelassisant.bean.UserMsgBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HistoryFragment extends Fragment implements View.OnTouchListener{
	private GridView pullToRefreshView;
	/**
	 * Base address of the user-summary query; getDataFromNet appends the userId parameter on each
	 * call.
	 */
	private String userMsg = "http://203.0.113.10:1980/travelAssistant_1.1/queryByUserId";
	private View view;
	private UserMsgBean hisuserbean;
	private myadapter myadapterm;
	private AlreadyGone alreadygonebean;
	/**
	 * The userId is read once, when this fragment object is constructed; callers append the page
	 * offset to the trailing startIndex=.
	 */
	private String alreadyurl = "http://203.0.113.10:1980/travelAssistant_1.1/footprint/queryFootPrint"+"?userId="+MyApplication.getUserId_2()+"&startIndex=";
	/**
	 * Written by onScroll and read later by the delayed runnables, so those runnables see the
	 * position at the time they run.
	 */
	private int firstVisibleIndex = 0;
	private int visibleComCount = 0;
	/**
	 * Static, so the value is shared by every instance and survives the fragment being recreated.
	 * onResume resets it and requests from 0.
	 */
	private static int startIndex = 0;
	private TextView nickname,Kilometres,tripcount,grade;
	private ImageView userheadview;
	private String headurl;
	/**
	 * Snapshot of the first visible item at the start of a drag, compared 800 ms later with the
	 * live value.
	 */
	private int currentIndex=0;
	private LinearLayout linear_top;
	/**
	 * Created in onCreateView; the hide pair slides the header up and the grid in from below, the
	 * show pair slides both down from above.
	 */
	private TranslateAnimation mHiddenAction,mHiddenAction2,mShowAction,mShowAction2;
	private TextView placecount;
	private final int DUR_TIME = 300;
	private static final int LOADDATA = 0;
	protected static final int UPDATEUI = 1;
	/**
	 *点击去过的地方跳转到景点详情或主题界面 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be inflated first: initViews and initData both search this view for their children.
		view = inflater.inflate(R.layout.fragment_history, container, false);
		initViews();
		initData();
		pullToRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	   Intent intent = new Intent();
	        	   // position indexes the list that the adapter currently shows.
	        	   AlreadyGone shown = myadapterm.getAlreadygonebean();
	        	   // Position indexes the adapter's current list, which after paging includes
	        	   // every page merged so far.
	        	   Integer objectId = (shown.getList().get(position)).getObjectId();
	        	   String objectType = (shown.getList().get(position)).getObjectType();
	        	   // Stored in MyApplication before either screen starts, so the target screens
	        	   // find the selected item there.
	        	   MyApplication.setObjectId(objectId);
	        	   MyApplication.setObjectType(objectType);
	    	       //判断是景点还是主题
	    	       if("1".equals(objectType)){
	    	    	   // Type "1" opens TouristDetailActivity with no extras; it relies on the
	    	    	   // MyApplication values set above.
	    	    	   startActivity(new Intent(getActivity(),TouristDetailActivity.class));
	    	       }
	    	       else if("8".equals(objectType)){
	    	          // Type "8" also passes the id and name as the SubjectId and SubjectTitle
	    	          // extras; any other type starts nothing.
	    	          int subjectId = (shown.getList().get(position)).getObjectId();
	    	          String SubjectTitle = (shown.getList().get(position)).getObjectName();
	    	          Bundle bundle = new Bundle();
	  				  bundle.putInt("SubjectId", subjectId);	
	  				  bundle.putString("SubjectTitle", SubjectTitle);
	  				  intent.putExtras(bundle);
	  				  intent.setClass(getActivity(),SubjectlActivity.class);
	  				  startActivity(intent);
	    	         }
	         }
	       });
		
		// Offsets are absolute pixels, so the header travels 300 px whatever its height.
		mHiddenAction = new TranslateAnimation(0, 0, 0, -300);
		mHiddenAction2 = new TranslateAnimation(0, 0, 300, 0);
		

		mShowAction = new TranslateAnimation(0, 0, -300, 0);
		mShowAction2 = new TranslateAnimation(0, 0, -300, 0);


		// All four animations last DUR_TIME, 300 ms.
		mHiddenAction.setDuration(DUR_TIME);
		mHiddenAction2.setDuration(DUR_TIME);

		mShowAction.setDuration(DUR_TIME);
		mShowAction2.setDuration(DUR_TIME);
		
		pullToRefreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
	          
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 手指触摸滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 记录当前第一个可见项的位置
					currentIndex = firstVisibleIndex;
					// Header show/hide is only considered when the drag starts within the first 21
					// items.
					if(currentIndex<=20){
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// Example: drag starts at item 0 and 800 ms later item 0 is still
								// first, so a hidden header slides in; if item 2 is first by then,
								// this test fails and the next one hides it, since the snapshot
								// was 0 and 0 <= 2.
								if(currentIndex>=firstVisibleIndex && firstVisibleIndex==0){
									if(!(linear_top.isShown())){
										linear_top.startAnimation(mShowAction);
										pullToRefreshView.startAnimation(mShowAction2);
										linear_top.setVisibility(View.VISIBLE);
									}
								}
								else if(currentIndex<=firstVisibleIndex
										&& (currentIndex==0||currentIndex==2||currentIndex==4)){
									if((linear_top.isShown())){
										linear_top.startAnimation(mHiddenAction);
										pullToRefreshView.startAnimation(mHiddenAction2);
										linear_top.setVisibility(View.GONE);
									}
								}
							}
						},800);
					}
					// Runs 500 ms after the drag starts, reading whatever onScroll has stored by
					// then.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Prefetch starts once the first visible item is within 10 of the
							// total. Example: with 30 items and first visible 20, startIndex
							// becomes 30, the row count. startIndex never moves backwards.
							if(firstVisibleIndex >= visibleComCount-10){
								// Example: with an empty grid the count is 0, the first test
								// passes (0 >= -10) but 0 < 0 fails, so no request is made; the
								// same guard stops a second request for an offset already asked
								// for.
								if(startIndex < visibleComCount){
									startIndex = visibleComCount;
									Log.i("aa", "startIndex-->"+startIndex);
									initData(alreadyurl+startIndex, new getbean1Callbackq() {
										@Override
										public void onSuccess(AlreadyGone result) {
											// The next page follows the places already shown.
											if(!"V".equals(result.getFlag())){
												result.getList().addAll(0, myadapterm.getAlreadygonebean().getList());
											}
											// When the flag is "V" the page is not merged, and
											// myHandler then leaves the grid unchanged.
											alreadygonebean = result;
											// Bound to myHandler, so the adapter is touched from
											// that handler's thread instead of from inside the
											// network callback.
											Message msg = Message.obtain(myHandler);
											msg.what = UPDATEUI;
											msg.obj = alreadygonebean;
											msg.sendToTarget();
										}
						   		   });
								}
							}
				   
						}
					}, 500);
					break;
				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisibleIndex = firstVisibleItem ;
				visibleComCount = totalItemCount;
				
			}

		});
		return view;
	}


	/**
	 * 用获取到的数据更新列表
	 */
		Handler myHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPDATEUI:
					// A "V" flag skips the update and falls through to default.
					alreadygonebean = (AlreadyGone) msg.obj;
					if(!(alreadygonebean.getFlag().equals("V"))){
						//判断adapter是否为空，为空新建，不为空刷新 
						if(myadapterm==null){
							// First successful result: the adapter is created once and attached to
							// the grid; later results reuse it.
							myadapterm = new myadapter(pullToRefreshView.getContext(),alreadygonebean);
							//使用GridView的setAdapter()方法，不然data不能进入到适配器里
							pullToRefreshView.setAdapter(myadapterm);
							myadapterm.notifyDataSetChanged();
						}else{
							// The adapter's list is replaced as a whole, so a merged page must
							// already contain the earlier rows.
							myadapterm.setAlreadygonebean(alreadygonebean);
							myadapterm.notifyDataSetChanged();
						}
						break;
					}
				default:
					break;
				}
		};
		};

		@Override
		public void onStart() {
			super.onStart();

		}
		@Override
		public void onResume() {
			super.onResume();
			//开始获取网络数据
			startIndex = 0;
			// Each resume reloads from offset 0; the result replaces the adapter's list, dropping
			// pages fetched earlier.
			initData(alreadyurl+startIndex, new getbean1Callbackq() {
				@Override
				public void onSuccess(AlreadyGone result) {
					
					Message msg = Message.obtain(myHandler);
					msg.what = UPDATEUI;
					msg.obj = result;
					msg.sendToTarget();
				}
			});
			// Runs alongside the page request; the two responses may arrive in either order and
			// update separate views.
			getDataFromNet();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			Log.i("aa", "history--->pause");
			// Drops ImageLoader's in-memory bitmaps whenever this fragment pauses; images reload
			// from its other caches or the network.
			ImageLoader.getInstance().clearMemoryCache();
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			
		}
		
		
		private void initViews() {
			// Ids refer to fragment_history; a missing id leaves a null field that fails on first
			// use.
			pullToRefreshView =(GridView) view.findViewById(R.id.PullToRefresh);
			nickname = (TextView) view.findViewById(R.id.nickname);
			userheadview = (ImageView) view.findViewById(R.id.userhead);
			placecount = (TextView) view.findViewById(R.id.placecount);
			Kilometres = (TextView) view.findViewById(R.id.Kilometres);
			tripcount = (TextView)view.findViewById(R.id.tripcount);
			grade = (TextView) view.findViewById(R.id.grade);
			linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
		}

		//从网络端拉取数据的方法
		private void initData(String alreadyurl,final getbean1Callbackq callback) {
				// 从网络中获取数据	
				RequestQueue placeQueue= MyApplication.getHttpQueue();
				// Volley delivers these listeners on the main thread; a failed request calls only
				// the empty error listener, so callback.onSuccess is never reached.
				StringRequest placeRequest = new StringRequest(Request.Method.GET, alreadyurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.println("monian..........."+response);
						String alreadygoneString=response;
						Gson gson = new Gson();	
						AlreadyGone alreadybean= gson.fromJson(alreadygoneString, AlreadyGone.class);
						callback.onSuccess(alreadybean);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				placeQueue.add(placeRequest);
		}

		private void getDataFromNet() {
			// Unlike alreadyurl, this address reads the userId at call time.
			String Settingurl = userMsg + "?userId=" + MyApplication.getUserId_2();
			//使用volley请求数据
			RequestQueue httpQueue = MyApplication.getHttpQueue();
			StringRequest StringRequest = new StringRequest(Request.Method.GET, Settingurl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
					// Kept in a field: mhandler1 reads hisuserbean rather than msg.obj.
					hisuserbean = gson.fromJson(response,UserMsgBean.class);
					Message msg = mhandler1.obtainMessage();
					msg.what = LOADDATA;
					msg.obj = hisuserbean;
					mhandler1.sendMessage(msg);
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			httpQueue.add(StringRequest);
		}	
		//在手机的handler中更新ui
		Handler mhandler1 = new Handler() {
			public void handleMessage(Message msg) {	
				switch (msg.what) {
				case LOADDATA:
					// The place count is shown as returned; the other three get a unit suffix
					// appended before display.
					String plactcountdata = hisuserbean.getUser().getFootCount();
					String Kilometresdata = (hisuserbean.getUser().getKilometre())+"公里";
					String tripcountdata =(hisuserbean.getUser().getWishCount())+"旅程";
					String gradedata =(hisuserbean.getUser().getUserGrade())+"名";
					placecount.setText(plactcountdata);
					Kilometres.setText(Kilometresdata);
					tripcount.setText(tripcountdata);
					grade.setText(gradedata);
					break;
				}
			}
		};	
		//显示昵称和头像，头像使用BitmapUtils加载
		private void initData() {
			// The no-argument overload only fills the header from values held in MyApplication; it
			// makes no network request for the grid.
			String nickname1 = MyApplication.getUserNickName();
			nickname.setText(nickname1+"去过的地方");
			headurl = MyApplication.getHeadpathurl();
			// xUtils BitmapUtils loads the image at headurl into the head view.
			BitmapUtils bu = new BitmapUtils(getActivity());
			bu.display(userheadview,headurl);
		}
			
			            
			/**
			 * Holds the AlreadyGone result passed in; getCount, getItem and getView all read its
			 * list, and setAlreadygonebean swaps it.
			 */
			class myadapter extends BaseAdapter{
				private Context context;
				LayoutInflater inflater;
				AlreadyGone alreadygonebean;
				public myadapter(Context context,AlreadyGone bean ){
					this.context = context;	
					inflater = LayoutInflater.from(context);
					this.alreadygonebean= bean;
				}
				public AlreadyGone getAlreadygonebean() {
					return alreadygonebean;
				}

				public void setAlreadygonebean(AlreadyGone alreadygonebean) {
					this.alreadygonebean = alreadygonebean;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					  ViewHolder holder = null;
					  // Bound before the recycle check, so recycled and new rows are filled the
					  // same way.
					  AlreadyGone.Viewspot gonebean=alreadygonebean.getList().get(position);  
					  // Rows are inflated once and then reused; the ViewHolder in the tag avoids
					  // repeating findViewById.
					  if(convertView == null ){
						  convertView = inflater.inflate(R.layout.fragment_place_gv_item,parent,false);
						  holder = new ViewHolder();
						  holder.iv = (ImageView) convertView.findViewById(R.id.place_gv_item_image);
						  holder.icon = (ImageView) convertView.findViewById(R.id.place_gv_item_icon);
						  holder.title = (TextView) convertView.findViewById(R.id.place_gv_item_tv);
						  convertView.setTag(holder);
					  	}
					  else{
						  holder = (ViewHolder) convertView.getTag();
					  	}
					  holder.title.setText(gonebean.getObjectName());
					  // With no picture the image view is not touched, so a reused row keeps its
					  // earlier image.
					  if(gonebean.getPicture()!=null){
						  String pic = gonebean.getPicture().getPicPath();  
						  //使用第三方ImageLoader获取网络图片
						  ImageLoader.getInstance().displayImage(pic,holder.iv);
					  }

					  return convertView;
				}
				@Override
				public long getItemId(int position) {
					// The row position serves as the item id.
					return 	position;
				}
				@Override
				public Object getItem(int position) {
					return alreadygonebean.getList().get(position);
				}
				@Override
				public int getCount() {
					return alreadygonebean.getList().size();
				}
				
				 
			    class ViewHolder {
			    	ImageView iv;
			    	ImageView icon; 
			    	TextView title; 
			    }
			}

		//记录触摸按下和抬起的位置
		float downY = 0, scaleY = 0, upY = 0;

		/**
		 * Records the vertical positions of the press and release; returning true consumes every
		 * event passed here.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				Log.i("aa", "downY-->"+downY);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				upY = event.getY();
				Log.i("aa", "upY-->"+upY);
				break;
			}
			return true;
		}
		}
