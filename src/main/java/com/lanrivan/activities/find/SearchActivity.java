/*
 * Searches either activities or scenic spots, chosen once at creation from FindConfig.pager: page
 * 0 uses objectType 11, and anything else uses 1. On open it loads recommended items into
 * listView. Tapping search hides the recommendations and the keyboard, then runs a paged query on
 * the typed text into searchListView, whose adapter objectType selects. Paging follows startIndex,
 * which each footer pull advances by pageSize and a failed page moves back. searchSeq is bumped on
 * every new search so that replies to an earlier search are dropped. Tapping an item opens a
 * scenic or activity detail screen according to the item's objectType.
 */
package com.lanrivan.activities.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitysActivityAdapter;
import com.lanrivan.activities.find.adapter.SearchAdapter;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.find.config.FindConfig;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvRecommend;
	private ListView listView;

	private EditText etContent;
	private List<ViewSpot> listData = new ArrayList<ViewSpot>();
	private ListView searchListView;
	/**
	 * 11 for activities and 1 for scenic spots; it goes into both query URLs and decides which
	 * adapter searchListView gets.
	 */
	private int objectType;
	private ActivitysActivityAdapter activitiesAdapter;
	private SenceFragmentAdapter senceceAdapter;
	private PullToRefreshView refresh;
	/**
	 * Offset of the page most recently requested; it moves in steps of pageSize (10): 0, 10, 20.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	/**
	 * Number of the current search; each reply compares it with the number it was sent under.
	 */
	private int searchSeq = 0;
	private LinearLayout llRecommend;
	private InputMethodManager mInputMethodManager;
	private SearchAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		this.hideActivityTitle();
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		UMeng.init(false);

		// Views are found first because the branch below writes to tvRecommend. objectType must be
		// set before initView, which chooses the adapter by it, and before loadingNetData, which
		// puts it in the URL.
		findView();
		if (FindConfig.pager == 0)// 活动
		{
			objectType = 11;
			tvRecommend.setText("推荐活动");
		} else {
			objectType = 1;
			tvRecommend.setText("推荐景点");
		}
		initView();
		loadingNetData();
	}

	@Override
	public void findView() {
		this.findViewById(R.id.iv_return).setOnClickListener(this);
		this.findViewById(R.id.tv_search).setOnClickListener(this);
		llRecommend = (LinearLayout) this.findViewById(R.id.ll_recommend);
		tvRecommend = (TextView) this.findViewById(R.id.tv_recommend);
		listView = (ListView) this.findViewById(R.id.listView);
		etContent = (EditText) this.findViewById(R.id.et_content);
		refresh = (PullToRefreshView) this.findViewById(R.id.refresh);
		searchListView = (ListView) this.findViewById(R.id.lv_seach);

		View header = LayoutInflater.from(this).inflate(
				R.layout.header_padtop, null);
		// The header takes position 0 in searchListView, which is why the click listener there
		// must handle a null item.
		searchListView.addHeaderView(header);
	}

	@Override
	public void initView() {
		mAdapter = new SearchAdapter(this, listData);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewSpot viewSpot = (ViewSpot) mAdapter.getItem(position);
				Intent intent = new Intent();
				// "11" opens activity details with objectId, and "1" opens scenic details with
				// objectId and objectType; items of any other type do nothing.
				if (viewSpot.getObjectType().equals("11")) { // 进入活动详情
					intent.putExtra("objectId", viewSpot.getObjectId());
					intent.setClass(SearchActivity.this,
							ActivitiesDetailActivity.class);
					startActivity(intent);
				}
				if (viewSpot.getObjectType().equals("1")) { // 进入景点详情
					intent.putExtra("objectId", viewSpot.getObjectId());
					intent.putExtra("objectType", viewSpot.getObjectType());
					intent.setClass(SearchActivity.this, SenicInfoActivity.class);
					startActivity(intent);
				}
			}
		});

		// 上拉加载
		refresh.setIsUpLoad(false);
		refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The footer spinner is finished at once rather than when the reply arrives.
				// startIndex is advanced before loading so that the request asks for the next
				// page: from 0 to 10, fetching items from offset 10.
				SearchActivity.this.refresh.onFooterRefreshComplete();
				startIndex += pageSize;
				loadingSearchData();
			}
		});

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				ViewSpot viewSpot;
				if (objectType == 1) {
					viewSpot = (ViewSpot) parent.getAdapter().getItem(position);
				} else {
					viewSpot = (ViewSpot) parent.getAdapter().getItem(position);
				}
				// Tapping the header yields no item, because the list's header-wrapping adapter
				// returns null for header positions, so nothing opens.
				if (viewSpot == null) {
					return;
				}
				String objectType = viewSpot.getObjectType();
				if ("1".equals(objectType)) { // 景点
					Integer objectId = viewSpot.getObjectId();
					intent.putExtra("objectId", objectId);
					intent.putExtra("objectType", objectType);
					intent.setClass(SearchActivity.this,
							SenicInfoActivity.class);
					startActivity(intent);
				} else {
					intent.putExtra("objectId", viewSpot.getObjectId());
					intent.setClass(SearchActivity.this,
							ActivitiesDetailActivity.class);
					startActivity(intent);
				}
			}
		});

		// The search list's adapter is chosen once and never swapped. It, like mAdapter, is built
		// over listData.
		if (objectType == 1)// 景点
		{
			senceceAdapter = new SenceFragmentAdapter(this, listData);
			searchListView.setAdapter(senceceAdapter);
		} else {// 活动
			activitiesAdapter = new ActivitysActivityAdapter(this, listData);
			searchListView.setAdapter(activitiesAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search: // 搜索按钮
			// Starts the first-page search before the results area is shown and the keyboard is
			// hidden.
			refreshData();
			refresh.setVisibility(View.VISIBLE);
			llRecommend.setVisibility(View.GONE);
			mInputMethodManager.hideSoftInputFromWindow(
					etContent.getWindowToken(), 0);
			break;
		case R.id.iv_return:// 返回
			finish();
			break;
		}
	}

	// 查询热搜,推荐(景点或活动)
	private void loadingNetData() {
		// Recommendations come in a single request, with no paging.
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/querySearchRec?areaId="
				+ Config.currentAreaId + "&objectType=" + objectType;
		JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optString("flag").equals("Y")) {
							Gson gson = new Gson();
							JSONArray jsonArr = response.optJSONArray("list");
							ViewSpot viewSpost;
							List<ViewSpot> viewSpotList = new ArrayList<ViewSpot>();
							for (int i = 0; jsonArr != null
									&& i < jsonArr.length(); i++) {
								viewSpost = gson.fromJson(
										jsonArr.optString(i), ViewSpot.class);
								viewSpotList.add(viewSpost);
							}
							// The recommendation list is replaced only on flag Y; other replies
							// and errors leave it empty.
							mAdapter.setdata(viewSpotList);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		MyApplication.addToRequestQueue(request);
	}

	public void refreshData() {
		// A new search restarts at the first page. The searchSeq bump marks replies still pending
		// for older searches as stale. setSelection(0) scrolls to the top right away, while the
		// new data arrives later.
		startIndex = 0;
		searchSeq++;
		loadingSearchData();
		searchListView.setSelection(0);
	}

	// 根据搜索条件,加载数据
	/** areaId,userId,startIndex,pageSize,objectType,searchName */
	private void loadingSearchData() {
		String content = etContent.getText().toString();
		String searchContent = null;
		try {
			// The text is URL-encoded as UTF-8 for searchName. If encoding throws, searchContent
			// stays null, and then, as with empty text, no request is sent.
			searchContent = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}

		if (searchContent != null && !searchContent.equals("")) {
			// The index and sequence are captured now so the reply can be judged against pulls or
			// searches made after it was sent.
			final int requestIndex = startIndex;
			final int requestSeq = searchSeq;
			String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryContent?areaId="
					+ Config.currentAreaId
					+ "&userId=" + MyApplication.getUserId() + "&startIndex="
					+ startIndex + "&pageSize=" + pageSize + "&objectType="
					+ objectType + "&searchName=" + searchContent;
			JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A reply to an older search is dropped before it touches the list or
							// startIndex.
							if (requestSeq != searchSeq) {
								return;
							}
							LogUtil.e(ActivitiesFragment.class.getName(),
									response.toString());
							if (response.optString("flag").equals("Y")) {
								Gson gson = new Gson();
								JSONArray jsonArr = response.optJSONArray("list");
								ViewSpot viewSpost;
								List<ViewSpot> viewSpotList = new ArrayList<ViewSpot>();
								for (int i = 0; jsonArr != null
										&& i < jsonArr.length(); i++) {
									viewSpost = gson.fromJson(
											jsonArr.optString(i), ViewSpot.class);
									viewSpotList.add(viewSpost);
								}

								// The page index is the one this request was made with, and
								// replies from an earlier search are ignored.
								if (requestIndex == 0) {// 代表第一页的数据
									listData.clear();
									listData.addAll(viewSpotList);
									// An empty first page shows a "nothing found" toast, and an
									// empty later page shows a "no more data" toast.
									if (viewSpotList.size() == 0) {
										Toast.makeText(SearchActivity.this,
												"没有找到符合条件的数据...",
												Toast.LENGTH_LONG).show();
									}
								} else {
									if (viewSpotList.size() == 0) {
										Toast.makeText(SearchActivity.this,
												"没有更多数据了...", Toast.LENGTH_LONG)
												.show();
									}
									listData.addAll(viewSpotList);
								}
								// The whole accumulated listData is passed to whichever adapter
								// objectType chose.
								if (objectType == 1) { // 景点
									senceceAdapter.setListData(listData);
								} else {// 活动
									activitiesAdapter.setListDatqa(listData);
								}
							} else {
								// Rolls back a failed later page. For example, if the page at 20
								// fails while startIndex is still 20, it drops to 10, so the next
								// pull asks for 20 again. Nothing changes if another pull has
								// already moved startIndex or the failed page was the first.
								if (requestIndex > 0 && startIndex == requestIndex) {
									startIndex -= pageSize;
								}
								Toast.makeText(SearchActivity.this, "数据加载失败...",
										Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Same rollback, but this path has no earlier stale check, so it also
							// requires the reply to belong to the current search; the toast shows
							// either way.
							if (requestSeq == searchSeq && requestIndex > 0 && startIndex == requestIndex) {
								startIndex -= pageSize;
							}
							Toast.makeText(SearchActivity.this,
									"数据加载失败...,请检查网络", Toast.LENGTH_LONG)
									.show();
						}
					});
			MyApplication.addToRequestQueue(request);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics screen tracking under "SearchActivity", paired with onPause.
		UMeng.activityOnResume(this, "SearchActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "SearchActivity");
	}
}
