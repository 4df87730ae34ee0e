/*
 * Lists the activities the current user has published, fetched page by page from the server with
 * Volley and shown through one adapter. onCreateView builds the list, the pull-to-refresh footer
 * and a hidden empty-state prompt, and onResume then loads the first page. Each footer pull moves
 * startIndex on by pageSize and appends the next page, while a first page replaces the list. A
 * failed load moves startIndex back so the same page is asked for again. Tapping a row opens one
 * of two detail screens, chosen by whether the item has a group id.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.CollectActivitiesFragmentAdapter;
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

/**
 * 我发布的活动Fragment
 */
public class ActivityPublishFragment extends Fragment {

	private View fView;
	private PullToRefreshView pefreshView;
	private ListView mListview;

	private RelativeLayout rela;
	/**
	 * Empty-state prompt added over the list by initNoData; it starts GONE and is made visible
	 * only when the first page comes back empty.
	 */
	private View view;
	private Activity activity;
	/**
	 * Backing list handed to the adapter; responses append to it or clear it, then pass it back
	 * through setData.
	 */
	private List<ActivitiesDetail> listData = new ArrayList<ActivitiesDetail>();
	/**
	 * Offset of the next page sent to the server. It grows by pageSize on each footer pull (0, 8,
	 * 16...) and is reset to 0 in onResume, so a resume reloads from the first page.
	 */
	private int startIndex;
	private int pageSize = 8;
	private CollectActivitiesFragmentAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findView must run before initView, which uses the list and refresh view it finds.
		// initNoData must run before any response arrives, because the callbacks show its prompt.
		fView = inflater.inflate(R.layout.fragment_activity_publish, null);
		findView();
		initView();
		initNoData();
		return fView;
	}

	@Override
	public void onResume() {
		// Runs on every resume, before super.onResume. Coming back from a detail or add screen
		// therefore refetches from the first page, which replaces the list.
		startIndex = 0;
		loadingNetData();
		super.onResume();
	}

	private void initView() {
		pefreshView.setIsUpLoad(false);
		pefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The footer spinner is closed at once rather than when the load finishes.
						// startIndex is advanced before loadingNetData reads it, so a pull from 8
						// requests offset 16.
						pefreshView.onFooterRefreshComplete();
						startIndex += pageSize;
						loadingNetData();
					}
				});

		mAdapter = new CollectActivitiesFragmentAdapter(activity, listData);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				ActivitiesDetail vs = (ActivitiesDetail) parent.getAdapter()
						.getItem(position);
				// the header view has no item behind it
				if (vs == null) {
					return;
				}
				int objectId = vs.getObjectId();
				String groupId = vs.getGroupId();
				String objectType = vs.getObjectType();
				intent.putExtra("objectId", objectId);
				intent.putExtra("objectType", objectType);
				intent.putExtra("Type", 11);
				// An item without a group id opens the plain activity detail. One with a group id
				// opens the joined-activity detail, which also needs the name, group id and
				// sponsor id.
				if (groupId == null || groupId.equals("")) {
					intent.setClass(activity, ActivitiesDetailActivity.class);
				} else {
					intent.putExtra("objectName", vs.getObjectName());
					intent.putExtra("groupId", groupId);
					intent.putExtra("sponsorId", vs.getSponsor().getSponsorId());
					intent.setClass(activity, JoinActDetailActivity.class);
				}
				activity.startActivity(intent);
			}
		});
	}

	private void findView() {
		mListview = (ListView) fView.findViewById(R.id.listView);
		pefreshView = (PullToRefreshView) fView.findViewById(R.id.pefreshView);
		// The header is added here, before initView calls setAdapter, because older ListView
		// versions reject addHeaderView once an adapter is set.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_padtop, null);
		mListview.addHeaderView(header);
	}

	/**
	 * 数据联网加载
	 */
	private void loadingNetData() {
		// Offset this request was sent with; the callbacks compare it with the live startIndex to
		// tell whether a resume or another pull has moved the offset since.
		final int requestIndex = startIndex;
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryMyActList";
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);
		JSONObject jsonParams = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, jsonParams, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optString("flag").equals("Y")) {
							JSONArray jsonArr = response.optJSONArray("list");
							Gson gson = new Gson();
							List<ActivitiesDetail> list = new ArrayList<ActivitiesDetail>();
							if (jsonArr != null && jsonArr.length() > 0) {
								for (int i = 0; i < jsonArr.length(); i++) {
									String jsonString = jsonArr.optString(i);
									// Each array entry is parsed on its own and null results are
									// dropped, so a page may hold fewer than pageSize items.
									ActivitiesDetail activitiesDetail = gson.fromJson(jsonString, ActivitiesDetail.class);
									if (activitiesDetail != null) {
										list.add(activitiesDetail);
									}
								}
							}
							// A non-empty page at startIndex 0 replaces the list, and any other
							// page is appended. An empty first page shows the prompt, while an
							// empty later page only toasts that there is no more data.
							if (list.size() > 0) {
								if (startIndex == 0) {
									listData.clear();
								}
								listData.addAll(list);
								mAdapter.setData(listData);
							} else {
								if (startIndex == 0) {
									view.setVisibility(View.VISIBLE);
								} else {
									Toast.makeText(activity, "没有更多数据了...",
											Toast.LENGTH_LONG).show();
								}
							}
						} else {
							Toast.makeText(activity, "数据加载失败...",
									Toast.LENGTH_LONG).show();
							// Undo the footer advance only when this was not the first page and no
							// other load has changed startIndex meanwhile. Example: a pull to 16
							// fails, startIndex drops back to 8, and the next pull asks for 16
							// again; if onResume had reset it to 0, it stays 0.
							if (startIndex == requestIndex && requestIndex > 0) {
								startIndex = requestIndex - pageSize;
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(activity, "数据加载失败...",
								Toast.LENGTH_LONG).show();
						if (startIndex == requestIndex && requestIndex > 0) {
							startIndex = requestIndex - pageSize;
						}
						LogUtil.e(CollectActivityFragment.class.toString(),
								error.getMessage());
					}
				});
		MyApplication.addToRequestQueue(request);
	}

	/**
	 * 没有内容的时候设置
	 */
	private void initNoData() {
		rela = (RelativeLayout) fView.findViewById(R.id.rela);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The prompt fills rela at full size and takes its texts from string resources. Its button
		// opens AddActivitysActivity to create an activity.
		view = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.prompt, null);
		rela.addView(view, params);
		TextView prompt_title = (TextView) view
				.findViewById(R.id.prompt_title);
		TextView prompt_msg = (TextView) view.findViewById(R.id.prompt_msg);
		TextView prompt_click = (TextView) view
				.findViewById(R.id.prompt_click);
		prompt_title.setText(getActivity().getResources().getString(
				R.string.pub_act_title));
		prompt_msg.setText(getActivity().getResources().getString(
				R.string.pub_act_content));
		prompt_click.setText(getActivity().getResources().getString(
				R.string.pub_act_btn));

		prompt_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						AddActivitysActivity.class));
			}
		});
		view.setVisibility(View.GONE);
	}

}
