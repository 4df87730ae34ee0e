/*
 * Shows a paged list of activities loaded from the server with Volley and appends further pages
 * when the user pulls up at the list footer. There are two request forms: loadType 0 queries a
 * list filtered by county, category, time range and price, and loadType 1 queries content sorted
 * by a field, using the device location and a random value. setFilterParameter, setsortParameter
 * and the UPDATE_AREA broadcast change these conditions, then call refreshData, which restarts
 * from the first page. Every result goes into listData, the one list shared with the adapter.
 * Counters in that list are also updated in place by EventBus events coming from other screens.
 */
package com.lanrivan.activities.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitysActivityAdapter;
import com.lanrivan.activities.activity.ui.FilterActivitiesPopupWindow;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.find.bean.ViewSpotList;
import com.lanrivan.activities.find.config.FindConfig;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.SelectPopWindow;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.Constants;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.RandomCount;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivitiesFragment
		extends Fragment
		implements
		View.OnClickListener,
		FindFragment.SeekListener,
		FindFragment.UiHiddenChanged
{
	/**
	 * Holds the fragment whose view was created most recently; it is reassigned on each
	 * onCreateView.
	 */
	public static ActivitiesFragment instance;

	private View view;
	private PullToRefreshView refresh;
	private ListView listView;

	private List<ViewSpot> viewSpotList;

	private ActivitysActivityAdapter mAdapter;
	private final int UPDATE = 0;
	private final int FILTER = 1;
	private final int SORT = 2;

	/**
	 * The offset of the page being requested. refreshData resets it to 0, a footer pull adds
	 * pageSize to it, and a failed load rolls it back.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	/**
	 * rnd is fixed for the fragment's lifetime and passed to both popups. rnd2 is drawn anew on
	 * each refresh and sent with every sorted page, so all pages of one refresh carry the same
	 * value.
	 */
	private long rnd = new RandomCount().getCount();
	private long rnd2;

	private Activity activity;
	private UpdateReceiver receiver;
	/**
	 * The adapter keeps a reference to this same list from initView on. Updates change it in place
	 * and then hand it back through setListDatqa.
	 */
	private List<ViewSpot> listData = new ArrayList<ViewSpot>();

	// 筛选条件
	private String areaString = "";
	private String typeString = "";
	private String timeString = "";
	private float lowestPrice = 0;
	/**
	 * These are the defaults that clearFilter restores: no area, type or time, and a price range
	 * from 0 to 1000000.
	 */
	private float highestPrice = 1000000;

	// 排序条件
	private String sortField = "";
	private String sortRule = "";

	// 正常加载
	private int loadType = 0;

	/**
	 * Set through onUserVisibleHint. It gates the "no matching data" and load-failure toasts; the
	 * "no more data" toast is shown regardless.
	 */
	private boolean isVisible;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_activities, container, false);
		instance = this;
		findView();
		initView();
		refreshData();
		initBroadCast();
		// The view can be created more than once per fragment, and EventBus throws if the same
		// subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("activitiesfragment");
	}

	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("activitiesfragment");
		ImageLoader.getInstance().clearMemoryCache();
	}

	private void initBroadCast() {
		// The receiver is registered only once per fragment instance, even if the view is
		// recreated; onDestroy unregisters it.
		if (receiver != null) {
			return;
		}
		receiver = new UpdateReceiver();
		IntentFilter intentFilter = new IntentFilter(Constants.UPDATE_AREA);
		activity.registerReceiver(receiver, intentFilter);

	}

	class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An area change drops every filter and returns to the filtered request. The
					// sort fields are kept, though they are unused while loadType is 0.
					clearFilter();
					loadType = 0;
					refreshData();
				}
			});
		}
	}

	private void clearFilter() {
		areaString = "";
		typeString = "";
		timeString = "";
		lowestPrice = 0;
		highestPrice = 1000000;
	}

	private void clearSort() {
		sortField = "";
		sortRule = "";
	}

	/**
	 * 重新设置筛选条件
	 * 
	 * @param areaString
	 * @param typeString
	 * @param timeString
	 * @param lowestPrice
	 * @param highestPrice
	 */
	public void setFilterParameter(String areaString, String typeString, String timeString, float lowestPrice,
			float highestPrice) {
		// Null arguments become "", because concatenating null into the URL would send the text
		// "null".
		if (areaString != null) {
			this.areaString = areaString;
		} else {
			this.areaString = "";
		}
		if (typeString != null) {
			this.typeString = typeString;
		} else {
			this.typeString = "";
		}
		if (timeString != null) {
			this.timeString = timeString;
		} else {
			this.timeString = "";
		}
		this.lowestPrice = lowestPrice;
		// A price ceiling of 0 is sent as 0.001. Any other value, including the default 1000000,
		// is passed through unchanged.
		if (highestPrice == 0) {
			this.highestPrice = 0.001f;
		} else {
			this.highestPrice = highestPrice;
		}
		loadType = 0;
		refreshData();
	}

	/**
	 * 设置排序条件
	 * 
	 * @param sortField
	 * @param sortRule
	 */
	public void setsortParameter(String sortField, String sortRule) {
		// Unlike the filter setter, a null here keeps the previous value rather than clearing it.
		if (sortField != null) {
			this.sortField = sortField;
		}
		if (sortRule != null) {
			this.sortRule = sortRule;
		}
		loadType = 1;
		refreshData();
	}

	/**
	 * The offset must be 0 before loadingNetData, because a request at index 0 replaces the list
	 * rather than appending. setSelection(0) scrolls back to the top, where the header sits.
	 */
	public void refreshData() {
		startIndex = 0;
		rnd2 = new RandomCount().getCount();
		loadingNetData();
		listView.setSelection(0);
	}

	private void loadingNetData() {
		String url = null;
		// The offset is copied so that the callbacks know which page they answer, even if
		// startIndex changes while the request is in flight.
		final int requestIndex = startIndex;
		if (loadType == 0) {
			url = "http://203.0.113.10:1990/travelAssistant_1.1/queryActivityList?areaId=" + Config.currentAreaId
					+ "&startIndex=" + startIndex + "&pageSize=" + pageSize + "&countyId=" + areaString + "&category="
					+ typeString + "&range=" + timeString + "&lowestPrice=" + lowestPrice + "&highestPrice="
					+ highestPrice;
		} else {
			LatLng latLng = MyApplication.getMyLocation();
			url = "http://203.0.113.10:1990/travelAssistant_1.1/queryContent?areaId=" + Config.currentAreaId
					+ "&startIndex=" + startIndex + "&pageSize=" + pageSize + "&objectType=11" + "&rnd=" + rnd2
					+ "&loc.longitude=" + latLng.longitude + "&loc.latitude=" + latLng.latitude + "&userId="
					+ MyApplication.getUserId() + "&orderBy=" + sortField + "&sortRule=" + sortRule;
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.e(ActivitiesFragment.class.getName(), response.toString());
						String flag = response.optString("flag");
						if (flag.equals("Y")) {
							try {
								Gson gson = new Gson();
								ViewSpotList viewList = gson.fromJson(response.toString(), ViewSpotList.class);
								List<ViewSpot> viewSpotList = viewList.getList();
								// Page 0 replaces the list contents, and later pages append to it.
								// For example, with pageSize 10, the second pull requests index
								// 20, and its items follow the 20 already held.
								if (requestIndex == 0) {
									listData.clear();
									listData.addAll(viewSpotList);
									if (viewSpotList.size() == 0) {
										if (isVisible) {
											Toast.makeText(activity, "没有找到符合条件的数据...", Toast.LENGTH_LONG).show();
										}
									}
								} else {
									if (viewSpotList.size() == 0) {
										Toast.makeText(activity, "没有更多数据了...", Toast.LENGTH_LONG).show();
									}
									listData.addAll(viewSpotList);
								}
								mAdapter.setListDatqa(listData);

							} catch (Exception e) {
								Log1.e("发现活动列表，错误", e.toString());
							}
						} else {
							// The offset is rolled back only if no newer pull or refresh has moved
							// it. For example, if the request at 20 fails while startIndex is
							// still 20, it returns to 10, so the next pull asks for 20 again. A
							// failed first page needs no rollback.
							if (requestIndex > 0 && startIndex == requestIndex) {
								startIndex -= pageSize;
							}
							if (isVisible) {
								Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex -= pageSize;
						}
						if (isVisible) {
							Toast.makeText(activity, "数据加载失败...,请检查网络", Toast.LENGTH_LONG).show();

						}
					}
				});

		MyApplication.addToRequestQueue(request);
	}

	private void findView() {
		refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
		listView = (ListView) view.findViewById(R.id.listView);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_padtop, null);
		listView.addHeaderView(header);
		view.findViewById(R.id.iv_search).setOnClickListener(this);
	}

	private void initView() {

		refresh.setIsUpLoad(false);
		refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The footer spinner is closed at once rather than when the response arrives. The
				// next page offset is then requested.
				refresh.onFooterRefreshComplete();
				startIndex = startIndex + pageSize;
				loadingNetData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header added in findView occupies position 0, so taps on it are ignored.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("objectId", ((ViewSpot) parent.getAdapter().getItem(position)).getObjectId());
				intent.putExtra("selectedPosition", position);
				intent.putExtra("from", "ActivitiesFragment");
				intent.setClass(getActivity(), ActivitiesDetailActivity.class);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {

				case SCROLL_STATE_FLING:
					LogUtil.e("aa", "SCROLL_STATE_FLING");
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					LogUtil.e("aa", "SCROLL_STATE_TOUCH_SCROLL");
					break;
				case SCROLL_STATE_IDLE:
					LogUtil.e("aa", "SCROLL_STATE_IDLE");
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mAdapter = new ActivitysActivityAdapter(getActivity(), listData);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			activity.startActivity(new Intent(activity, SearchActivity.class));
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		activity.unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Opens the filter popup in mode 1 for FindConfig.areaId with the fixed rnd. The chosen
	 * conditions come back through setFilterParameter.
	 */
	private void filter() {
		FilterActivitiesPopupWindow filterPop = new FilterActivitiesPopupWindow(getActivity(), 1, FindConfig.areaId,
				rnd);
		filterPop.show();
	}

	private void sort() {
		SelectPopWindow menuWindow = new SelectPopWindow(getActivity(), 2, "11", rnd, FindConfig.areaId);
		menuWindow.show();
	}

	/**
	 * Applies a change made on the detail screen to the matching row. The event is ignored unless
	 * the item at that position has the same objectId. fieldId 2 adds a share, 3 adds a wish and
	 * marks it wished, and 5 removes a wish and unmarks it. fieldId 1 returns without refreshing,
	 * while any other id only refreshes the adapter.
	 */
	public void onEventMainThread(UpdatePageData upd) {
		if (upd != null && upd.getFrom().equals("ActivitiesFragment")) {
			// position counts the list header, hence the offset
			ViewSpot vs = listData.get(upd.getPosition() - 1);
			if (vs != null && vs.getObjectId() == upd.getObjectId()) {
				switch (upd.getFieldId()) {
				case 1:
					return;
				case 2:
					vs.setShareCount(vs.getShareCount() + 1);
					break;
				case 3:
					vs.setWishCount(vs.getWishCount() + 1);
					vs.setIsWish(1);
					break;
				case 5:
					vs.setWishCount(vs.getWishCount() - 1);
					vs.setIsWish(0);
					break;
				}
				mAdapter.setListDatqa(listData);
			}
		}
	}

	/**
	 * The map must carry "action", "objectId" and "objectType", plus "count" for addAct, and only
	 * objectType "11" is handled. addAct sets the join count to the count sent, and cancelAct
	 * lowers it by one. Only the first item whose objectId matches is changed.
	 */
	public void onEventMainThread(Map<String, Object> map) {
		int objectId;
		if (map != null) {
			String action = (String) map.get("action");
			if (action.equals("addAct")) {
				objectId = (Integer) map.get("objectId");
				String type = (String) map.get("objectType");
				int joinCount = (Integer) map.get("count");
				if (type.equals("11")) {
					for (ViewSpot item : listData) {
						if (item.getObjectId() == objectId) {
							item.setJoinCount(joinCount);
							mAdapter.setListDatqa(listData);
							break;
						}
					}
				}
			}
			if (action.equals("cancelAct")) {
				objectId = (Integer) map.get("objectId");
				String type = (String) map.get("objectType");
				if (type.equals("11")) {
					for (ViewSpot item : listData) {
						if (item.getObjectId() == objectId) {
							Log1.i("join count", item.getJoinCount());
							item.setJoinCount(item.getJoinCount() - 1);
							mAdapter.setListDatqa(listData);
							break;
						}
					}
				}

			}
		}
	}

	@Override
	public void onOrder() {
		sort();
	}

	@Override
	public void onFilter() {
		filter();
	}

	@Override
	public void onUserVisibleHint(boolean isVisible) {
		this.isVisible = isVisible;
	}

}
