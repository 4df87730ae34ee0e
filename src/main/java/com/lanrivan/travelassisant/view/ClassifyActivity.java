/*
 * Shows a paged list of tourist spots loaded over HTTP with Volley, and lets the user switch
 * between an unfiltered recommend list, a filtered list and a sorted list. Every response, whether
 * from initData or filterOrSortDate, is posted to the handler as NETDATA, parsed with Gson into a
 * TouristBean, and then either starts a new adapter or is appended to the current one. The filter
 * and sort popups are given the same handler, and FILTER or SORT messages arriving there carry a
 * URL prefix that becomes the base for later pages. Scrolling near the end requests the next page
 * with the current row count as startIndex, in whichever mode is active.
 */
package com.lanrivan.travelassisant.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.activities.find.SearchActivity;
import framework.view.MyratingBar;
import com.lanrivan.travelassisant.adapter.ClassifyAdapter;
import com.lanrivan.travelassisant.bean.TouristBean;
import com.lanrivan.travelassisant.bean.TouristBean.ViewBean;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.tool.FilterAllDatePopupWindow;
import com.lanrivan.travelassisant.tool.SelectPopWindow;
import com.lanrivan.common.view.ShowDialogTool;
import framework.view.SildingFinishLayout;
import framework.view.SildingFinishLayout.OnSildingFinishListener;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The next request and its effect on the list are decided by the mode state (isFilter, isSort,
 * filterUrl, sortUrl, startIndex) together with myadapter: a null adapter means the rows are
 * replaced, and a non-null one means they are extended.
 */
public class ClassifyActivity extends BaseActivity {

	/**
	 * This ListView is also the view that the sliding layout lets the user drag to close the
	 * screen.
	 */
	private ListView lv;
	private LinearLayout ll;
	private List<Map<String, Object>> list;
	private ClassifyAdapter adapter;

	/**
	 * This offset is appended to every request URL. It is static, so it is shared by all instances
	 * of this screen. It is reset to 0 on each mode change and in onDestroy.
	 */
	private static int startIndex = 0;// 开始位置

	// 声明筛选
	private LinearLayout filter;
	// 声明排序
	private LinearLayout sort;
	// 声明地图
	private ImageView map;
	// 声明搜索
	private ImageView search;
	// 声明地图按钮
	private ImageView location;
	// 判断条件，用于是否有筛选

	private boolean isFilter = false;

	/**
	 * The handler never leaves both isFilter and isSort true. When both are false, paging goes
	 * through initData.
	 */
	private boolean isSort = false;

	private SelectPopWindow menuWindow;

	/**
	 * These are URL prefixes with the page offset appended as text, so a prefix plus startIndex 20
	 * ends in "20".
	 */
	private String filterUrl = "";
	private String sortUrl = "";

	/**
	 * These are the message codes the handler switches on. NETDATA carries a response body, and
	 * FILTER and SORT carry a URL prefix.
	 */
	public static final int NETDATA = 0;
	public static final int FILTER = 1;
	public static final int SORT = 2;

	/**
	 * Holds the most recently parsed page. It is not the whole list once pages have been appended.
	 */
	private TouristBean touristbean2;


	/**
	 * A null value tells the next NETDATA message to build a fresh adapter instead of appending to
	 * the old one.
	 */
	private myadapter myadapter = null;

	/**
	 * This handler is created on the thread that builds the activity, so handleMessage runs there
	 * and may touch the ListView.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case NETDATA: {
				String string = (String) msg.obj;
				// 解析数据
				Gson gson = new Gson();
				touristbean2 = gson.fromJson(string, TouristBean.class);
				// A "V" flag makes the screen drop the filter and reload the unfiltered list from
				// offset 0, discarding this response.
				if ("V".equals(touristbean2.getFlag())) {
					Toast.makeText(getApplicationContext(), "没有合适的景点，将显示全部景点", Toast.LENGTH_LONG).show();
                    startIndex=0;
					isFilter = false;
					touristbean2 = new TouristBean();
					// The adapter is cleared so that the reload replaces the rows instead of
					// appending to the filtered ones.
					myadapter = null;
					// 返回的是没有过滤的整体数据
					initData(startIndex);
					return;
				}
				// This branch is taken for the first page after start or after a mode change,
				// because every one of those paths nulls myadapter.
				if (myadapter == null) {
					myadapter = new myadapter(getApplicationContext(),
							touristbean2);
					lv.setAdapter(myadapter);
					myadapter.notifyDataSetChanged();
				} else {
					// Each further page is appended to the rows the adapter already holds.
					myadapter.getBean().getList().addAll(touristbean2.getList());
					myadapter.notifyDataSetChanged();
				}
				Log.i("aa", "listsize=--->"+touristbean2.getList().size());
				break;
			}
			case FILTER:
				// Nulling the adapter here makes the first filtered page replace the old rows
				// instead of being appended below them.
				myadapter = null;
				filterUrl = (String) msg.obj;
				isFilter = true;
				isSort = false;
				startIndex = 0;
				// The first filtered page is always requested at offset 0.
				String pubUrl = filterUrl + startIndex;
				filterOrSortDate(pubUrl);
				break;
			case SORT:
				myadapter = null;
				sortUrl = (String) msg.obj;
				// When the sort string equals the literal checked here, the screen leaves sort
				// mode and reloads the unfiltered list instead of requesting a URL.
				if (sortUrl.equals("moren")) {
					startIndex = 0;
					isFilter = false;
					isSort = false;
					touristbean2 = new TouristBean();
					initData(startIndex);
					return;

				}
				isSort = true;
				isFilter = false;
				startIndex = 0;
				String pubUrl2 = sortUrl + startIndex;
				filterOrSortDate(pubUrl2);
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_classify);

		initViews();

		setListeners();

		// The progress dialog opened here is closed by the callbacks in initData.
		ShowDialogTool.showProgressDialog(this, "正在拼命加载中...");
        // Swiping the sliding layout to its end closes this screen.
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.myRelativeLayout);
	        // 侧滑完成后finish当前Activity
	         mSildingFinishLayout.setOnSildingFinishListener(new OnSildingFinishListener() {
	                    @Override
	                    public void onSildingFinish() {
	                            ClassifyActivity.this.finish();
	                    }
	         });
	         // 设置可直接拖动的View为ListView
	         mSildingFinishLayout.setTouchView(lv);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This also does the first load, because onCreate sends no request. Coming back from a
		// detail screen keeps the rows already loaded.
		if (myadapter != null) {
			return;
		}
		// The current mode is restored with the filter checked first. The offset is whatever
		// startIndex holds, which is 0 after onDestroy.
		if (isFilter) {
			filterOrSortDate(filterUrl + startIndex);

		} else if (isSort) {
			filterOrSortDate(sortUrl + startIndex);
		} else {
			initData(startIndex);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These are reset because startIndex is static and would otherwise carry a stale offset
		// into the next instance.
		firstVisibleIndex = 0;
		visibleComCount = 0;
		startIndex = 0;

		System.gc();
		// Drops the ImageLoader's in-memory bitmap cache, which is shared with every screen using
		// that singleton.
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Adapter over one TouristBean. Its list grows in place as pages are appended, so the row
	 * count is always the current list size.
	 */
	class myadapter extends BaseAdapter {

		private LayoutInflater inflater;
		private TouristBean bean;
		private Context context;

		public myadapter(Context context, TouristBean bean) {
			this.bean = bean;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public TouristBean getBean() {
			return bean;
		}

		public void setBean(TouristBean bean) {
			this.bean = bean;
		}

		@Override
		public int getCount() {

			return bean.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return bean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewBean classifybean = bean.getList().get(position);

			ViewHolder holder;
			// This uses the view-holder pattern: views are looked up once per inflated row and
			// reused when the ListView recycles convertView.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tourist_content_item,
						null);
				holder.name = (TextView) convertView
						.findViewById(R.id.tourist_content_item_name);
				holder.intro = (TextView) convertView
						.findViewById(R.id.tourist_item_text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.tourist_item_image);
				holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
				holder.comCount1 = (TextView) convertView
						.findViewById(R.id.comCount1);
				holder.foot_count = (TextView) convertView
						.findViewById(R.id.foot_count);
				holder.wish_count = (TextView) convertView
						.findViewById(R.id.wish_count);
				holder.app_ratingbar_comment = (MyratingBar) convertView
						.findViewById(R.id.app_ratingbar_comment);
				holder.subject_iv=(ImageView)convertView.findViewById(R.id.subject_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = classifybean.getObjectName() ;
					
			String intro = classifybean.getIntro();
			String imagepic = classifybean.getPicPath();
			// For example, a comment count of 12 is shown as "12评论".
			String comcount=((ViewBean) bean.getList().get(position)).getComCount()+"评论";
			// Rows whose object type is "8" show the subject badge. Any other type hides it, which
			// matters for recycled rows.
			if(((ViewBean) bean.getList().get(position)).getObjectType().equals("8")){
				holder.subject_iv.setVisibility(View.VISIBLE);
			}else{
				holder.subject_iv.setVisibility(View.GONE);
			}

			// ImageLoader fills the image view from the picture path.
			ImageLoader.getInstance().displayImage(imagepic, holder.image);

			holder.name.setText(name);
			holder.intro.setText(intro);
			// tag2 shows the first tag, or is cleared when the spot has none.
			if (classifybean.getTagsList().size() > 0) {
				holder.tag2.setText(classifybean.getTagsList().get(0).getTagName());
			} else {
				holder.tag2.setText("");
			}
			holder.comCount1.setText(comcount);
			holder.foot_count.setText("" + classifybean.getFootPrintCount());
			holder.wish_count.setText("" + classifybean.getWishCount());
			holder.app_ratingbar_comment.setRating(classifybean.getAvgScore());

			return convertView;
		}

		class ViewHolder {
			TextView name; // 名称
			TextView intro; // 简介
			ImageView image;
			TextView tag2; // 标签
			TextView comCount1; // 评论
			TextView foot_count; // 足迹
			TextView wish_count; // 愿望
			MyratingBar app_ratingbar_comment; // 评分
            ImageView subject_iv;
		}

	}

	/**
	 * Loads one page of the unfiltered recommend list starting at startIndex. The JSON object is
	 * turned back into a string so that it shares the NETDATA parsing path with filtered and
	 * sorted responses.
	 */
	private void initData(int startIndex) {
		final String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&startIndex="
				+ startIndex;

		RequestQueue httpHomeQueue = MyApplication.getHttpQueue();
		JsonObjectRequest homeRequest = new JsonObjectRequest(Method.GET,
				touristurl, null, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String jsonValue2 = response.toString();
						if (jsonValue2 != null) {
							// 使用handler.obtainMessage获取Message对象然后发消息
							// 1.节省Message对象的创建
							// 2.Handler.this.handleMessage会收到消息
							Message msg = handler.obtainMessage();
							msg.what = NETDATA;
							msg.obj = jsonValue2;
							msg.sendToTarget();// 发消息

						}
						// The dialog is closed on success and on error alike, so it never stays up
						// after an unfiltered load.
						ShowDialogTool.closeProgressDialog(ClassifyActivity.this);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ShowDialogTool.closeProgressDialog(ClassifyActivity.this);
						Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				});

		httpHomeQueue.add(homeRequest);

	}

	/**
	 * Requests a filtered or sorted page as plain text from a full URL, prefix plus offset. A
	 * successful body goes to the handler as NETDATA.
	 */
	private void filterOrSortDate(String url) {

		RequestQueue httpQueue = MyApplication.getHttpQueue();
		StringRequest orderbyRequest = new StringRequest(Method.GET, url,
		// Listener
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							// 使用handler.obtainMessage获取Message对象然后发消息
							// 1.节省Message对象的创建
							// 2.Handler.this.handleMessage会收到消息
							handler.obtainMessage(NETDATA, response)
									.sendToTarget();
						}
					}
				},
				// ErrorListener
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		httpQueue.add(orderbyRequest);

	}

	private void initViews() {
		ll = (LinearLayout) findViewById(R.id.activity_classify_bel_ll);
		lv = (ListView) findViewById(R.id.tourist_content_lv);

		filter = (LinearLayout) findViewById(R.id.activity_classify_filter);
		sort = (LinearLayout) findViewById(R.id.activity_classify_sort);
		search = (ImageView) findViewById(R.id.activity_classify_search);
		map = (ImageView) findViewById(R.id.classify_location_map);
		location = (ImageView) findViewById(R.id.activity_classify_map_iv);
		filter_iv = (ImageView) findViewById(R.id.filter_iv);
		sort_iv = (ImageView) findViewById(R.id.sort_iv);

	}

	// 筛选和排序的图标
	private ImageView filter_iv;
	private ImageView sort_iv;

	/**
	 * This must run after initViews, because every listener here is attached to a view found
	 * there.
	 */
	private void setListeners() {

		location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The location icon toggles the map view between shown and gone.
				if (map.getVisibility() == View.GONE) {
					map.setVisibility(View.VISIBLE);
				} else {
					map.setVisibility(View.GONE);
				}
			}
		});

		filter.setOnClickListener(new OnClickListener() {
			// 定义一个过滤器弹出窗口的变量
			private FilterAllDatePopupWindow filterPop;

			@Override
			public void onClick(View v) {
				// 创建一个popupwindow的对象
				filterPop = new FilterAllDatePopupWindow(ClassifyActivity.this,
						itemsOnClick, handler);
				filterPop.showAtLocation(filter, -1, 0, 0);
				filterPop.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						filter_iv.setBackgroundResource(R.drawable.shanxuan2);
					}
				});
				// The filter icon switches while the popup is open, and the dismiss listener
				// restores it.
				filter_iv.setBackgroundResource(R.drawable.shanxuan1);
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent();
						// position indexes the rows the list is showing.
						ViewSpot item = (ViewSpot) parent.getItemAtPosition(position);
						Integer objectId= item.getObjectId();
						String objectType=item.getObjectType();
						MyApplication.setObjectId(objectId);
						MyApplication.setObjectType(objectType);
						// The tapped item's id and type are stored in MyApplication first. Type
						// "1" then opens the tourist detail screen, type "8" opens the subject
						// screen, and any other type does nothing.
						if("1".equals(objectType)){
							startActivity(new Intent(getApplicationContext(),
									TouristDetailActivity.class));
						}else if("8".equals(objectType)){
							
							 // 发送Bean数据
				             int subjectId = item.getObjectId();
				             String SubjectTitle = item.getObjectName();
				             Bundle bundle = new Bundle(); 
				             bundle.putInt("SubjectId", subjectId); 
				             bundle.putString("SubjectTitle", SubjectTitle); 		
				             intent.putExtras(bundle);
				             
				             intent.setClass(ClassifyActivity.this, SubjectlActivity.class);
				             startActivity(intent);
							
						}

					}
				});

		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Loads more on a touch scroll once the first visible row is within 3 of the total
				// and startIndex has not passed it. For example, with 10 rows and row 7 first
				// visible, 7 >= 7, so the request uses startIndex=10, the row count.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						&& firstVisibleIndex >= visibleComCount - 3
						&& startIndex <= firstVisibleIndex) {// 当滚动到的最后一个项小于当前数据的项
					// The next page starts at the current total row count, so with 10 rows loaded
					// the request asks for offset 10.
					startIndex = visibleComCount;
					Log.i("aa", "startIndex-->" + startIndex);
					if (isFilter) {
						filterOrSortDate(filterUrl + startIndex);
					} else if (isSort) {
						filterOrSortDate(sortUrl + startIndex);
					} else {
						initData(startIndex);
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Caches the first visible row and the total row count for the load-more check in
				// onScrollStateChanged.
				firstVisibleIndex = firstVisibleItem;
				visibleComCount = totalItemCount;

			}
		});

		sort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建一个popupwindow的对象
				menuWindow = new SelectPopWindow(ClassifyActivity.this,
						itemsOnClick, handler);
				menuWindow.showAtLocation(sort, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				menuWindow.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						sort_iv.setBackgroundResource(R.drawable.paixu2);
					}
				});
				sort_iv.setBackgroundResource(R.drawable.paixu1);
			}
		});

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						SearchActivity.class));

			}
		});

	}

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 隐藏控件
			menuWindow.dismiss();
			v.getId();
		}

	};
	// 可见的第一个index
	private int firstVisibleIndex = 0;
	// 条目总数
	private int visibleComCount = 0;

	/**
	 * Declares a single onSuccess hook that receives a parsed TouristBean.
	 */
	interface getbean1Callbackq {
		public void onSuccess(TouristBean touristbean);
	}
}
