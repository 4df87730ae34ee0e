/*
 * Shows a paged list of the activities the current user joined, fetched by POST with userId,
 * startIndex and pageSize, and opens a detail screen for a tapped row. onCreateView reads the
 * isJoin argument, binds the views, then loads page zero. Each footer pull advances startIndex and
 * loads the next page, which is added to listData and handed to the adapter. Toasts appear only
 * while setUserVisibleHint last reported the fragment as visible.
 */
package com.lanrivan.activities.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ActivityAdater;
import com.lanrivan.user.userinformation.ui.CollectActivityFragment;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 参加的活动
 */
public class ActivityJoinFragment extends Fragment {
	private View fView;
	private Activity activity;
	private ListView mListview;
	private PullToRefreshView pefreshView;
	private ActivityAdater mAdapter;
	private List<ViewSpot> listData = new ArrayList<ViewSpot>();

	private int startIndex; /* 页面发起Volley请求时的起始序号 */
	private int pageSize = 8; /* 一页多少数据 */
	/**
	 * A value of 1 sends item taps to JoinActDetailActivity; any other value sends them to
	 * ActivitiesDetailActivity.
	 */
	private int isJoin = 0;

	/**
	 * Only setUserVisibleHint sets this, so it stays false until that is called, and every toast
	 * in loadingNetData stays silent until then.
	 */
	private boolean isVisibleToUser;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fView = inflater.inflate(R.layout.fragment_activity_join, null);
		try {
			// With no arguments bundle this call throws and the catch sets 0. A bundle without the
			// key also yields 0 from getInt.
			isJoin = getArguments().getInt("isJoin");
		} catch (Exception e) {
			isJoin = 0;
		}
		// findView must run first, because initView and the load callbacks use mListview and
		// pefreshView.
		findView();
		initView();
		loadingNetData();
		return fView;
	}

	private void initView() {
		pefreshView.setIsUpLoad(false);
		pefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The footer is closed right away, before the data arrives. startIndex
						// moves on by pageSize (0, 8, 16 …) and is rolled back only if the request
						// itself fails, not if the load is rejected or comes back empty.
						pefreshView.onFooterRefreshComplete();
						startIndex +=pageSize;
						loadingNetData();
					}
				});
		// listData is given to the adapter here, and again through setData after each successful
		// load.
		mAdapter = new ActivityAdater(activity, listData);
		mListview.setAdapter(mAdapter);

		mListview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The row is read back from the adapter, and its objectId and objectType
						// go to the detail screen as extras.
						ViewSpot vs = (ViewSpot) mAdapter.getItem(position);
						int objectId = vs.getObjectId();
						String objectType = vs.getObjectType();
						intent.putExtra("objectId", objectId);
						intent.putExtra("objectType", objectType);

						
						intent.putExtra("Type", 11);
						if (isJoin != 1) {
							intent.setClass(activity,
									ActivitiesDetailActivity.class);
							activity.startActivity(intent);
						} else {
							intent.setClass(activity,
									JoinActDetailActivity.class);
							activity.startActivity(intent);
						}

					}
				});

	}

	private void findView() {
		mListview = (ListView) fView.findViewById(R.id.listView);
		pefreshView = (PullToRefreshView) fView.findViewById(R.id.pefreshView);
	}

	/**
	 * 加载活动
	 */
	private void loadingNetData() {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryJoinActList";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);
		// For the second page the body looks like {"userId":…, "startIndex":8, "pageSize":8}.
		JSONObject params = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.POST, url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// A missing flag, or any value other than "Y", takes the failure branch,
						// and startIndex is not rolled back there.
						if (response.optString("flag").equals("Y")) {
							JSONArray jsonArr = response.optJSONArray("list");
							Gson gson = new Gson();
							List<ViewSpot> list = new ArrayList<ViewSpot>();
							// A missing or empty list gives an empty result, which falls through
							// to the no-data toasts below.
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									String jsonString = jsonArr.optString(i);
									ViewSpot viewSpot = gson.fromJson(
											jsonString, ViewSpot.class);
									list.add(viewSpot);
								}
							}
							if (list.size() > 0) {
								// Page zero replaces the current rows and later pages append. So a
								// reload from zero clears the old rows only when the response has
								// items.
								if (startIndex == 0) {
									listData.clear();
								}
								listData.addAll(list);
								mAdapter.setData(listData);
							} else {
								if (isVisibleToUser) {
									// At startIndex 0 the first page was empty. Otherwise earlier
									// pages are already shown and this page simply had nothing
									// more.
									if (startIndex == 0) {
										Toast.makeText(activity,
												"暂无数据...", Toast.LENGTH_LONG)
												.show();
									} else{
										Toast.makeText(activity,
												"没有更多数据了...", Toast.LENGTH_LONG)
												.show();
									}
								}
							}
						} else {
							if (isVisibleToUser) {
								Toast.makeText(activity, "数据加载失败...",Toast.LENGTH_LONG)
										.show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Undoes the footer's advance without going below 0: 16 goes back to 8,
						// and 0 stays 0.
						if (startIndex >= pageSize) {
							startIndex -= pageSize;
						}
						if (isVisibleToUser) {
							Toast.makeText(activity, "数据加载失败...",Toast.LENGTH_LONG)
									.show();
						}
						// The error is logged under another fragment's class name as its tag.
						LogUtil.e(CollectActivityFragment.class.toString(),
								error.getMessage());
					}
				});
		MyApplication.addToRequestQueue(jsonObjectRequest);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Stored for the response callbacks, which check it before showing any toast.
		this.isVisibleToUser = isVisibleToUser;
	}
}
