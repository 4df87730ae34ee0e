/*
 * Lists the current user's fans in pages of eight, fetched with a Volley POST whose JSON body
 * carries the user id, startIndex and pageSize. startIndex is the shared offset: onResume resets
 * it to 0, each footer pull moves it forward by pageSize, and a failed request moves it back. A
 * successful reply at offset 0 replaces listData, while a reply at a later offset appends to it.
 * Tapping a row opens UnitActivity for that fan.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.MyFansAdapter;
import com.lanrivan.user.userinformation.bean.Sponsor;
import com.android.volley.Request;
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

public class MyFansActivity extends BaseActivity {
	private PullToRefreshView pefreshView;
	private ListView mListview;
	private MyFansAdapter mAdapter;
	private int startIndex;
	/**
	 * Used both as the number of rows requested and as the step by which startIndex moves.
	 */
	private int pageSize = 8;
	private List<Sponsor> listData = new ArrayList<Sponsor>();
	private View llNotData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fans);
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("粉丝");
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests from offset 0 again on every resume, so the first page replaces the old rows.
		startIndex = 0;
		loadingNetData();
	}

	@Override
	public void findView() {
		mListview = (ListView) this.findViewById(R.id.listView);
		pefreshView = (PullToRefreshView) this.findViewById(R.id.pefreshView);
		// The header is added before setAdapter, which older platform versions require; it also
		// shifts list positions by one.
		View header = LayoutInflater.from(this).inflate(
				R.layout.header_padtop, null);
		mListview.addHeaderView(header);

		llNotData = findViewById(R.id.ll_notData);
		findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initView() {
		pefreshView.setIsUpLoad(false);
		pefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The pull is marked complete before the request is sent; the offset then
						// advances, e.g. from 0 to 8 to ask for the second page.
						pefreshView.onFooterRefreshComplete();
						startIndex += pageSize;
						loadingNetData();
					}
				});

		mAdapter = new MyFansAdapter(this, listData);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// parent.getAdapter() is the header-wrapping adapter, so position already counts
				// the header; the header row yields null and is ignored below.
				Sponsor mSponsor = ((Sponsor) ((Adapter) parent.getAdapter())
						.getItem(position));
				if (mSponsor == null) {
					return;
				}
				intent.putExtra("unitId", mSponsor.getSponsorId());
				intent.putExtra("userId", mSponsor.getUserId());
				intent.setClass(MyFansActivity.this, UnitActivity.class);
				startActivity(intent);
			}
		});
	}

	/***
	 * 加载数据
	 */
	private void loadingNetData() {
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryUserFans";
		// 添加参数
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);
		JSONObject jsonParams = new JSONObject(map);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonParams,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						// Only a flag of "Y" counts as success; any other value goes to the
						// failure branch.
						if (json.optString("flag").equals("Y")) {
							JSONArray jsonArr = json.optJSONArray("list");
							Gson gson = new Gson();
							List<Sponsor> list = new ArrayList<Sponsor>();
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									String jsonString = jsonArr.optString(i);
									// Each array entry is parsed on its own, and entries that Gson
									// turns into null are dropped.
									Sponsor mSponsor = gson.fromJson(
											jsonString, Sponsor.class);
									if (mSponsor != null) {
										list.add(mSponsor);
									}
								}
							}

							// An empty page at offset 0 shows the empty-state view; an empty page
							// at a later offset only shows a toast and leaves listData as it was.
							if (list.size() > 0) {
								if (startIndex == 0) {
									listData.clear();
								}
								listData.addAll(list);
								mAdapter.setData(listData);
								llNotData.setVisibility(View.GONE);
							} else {
								if (startIndex == 0) {
									llNotData.setVisibility(View.VISIBLE);
								} else {
									Toast.makeText(MyFansActivity.this,
											"没有更多数据了...", Toast.LENGTH_LONG)
											.show();
								}
							}
						} else {
							// Rolls back the step made by the footer pull, so a retry asks for the
							// same page: a failed pull from 0 to 8 returns startIndex to 0, and
							// the next pull requests 8 again.
							if (startIndex > 0) {
								startIndex -= pageSize;
							}
							Toast.makeText(MyFansActivity.this, "数据加载失败...",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors roll back the offset in the same way as a non-"Y" reply.
						if (startIndex > 0) {
							startIndex -= pageSize;
						}
						Toast.makeText(MyFansActivity.this, "数据加载失败...",
								Toast.LENGTH_LONG).show();
						LogUtil.e(CollectActivityFragment.class.toString(),
								error.getMessage());
					}
				});

		MyApplication.addToRequestQueue(jsonObjectRequest);
	}
}
