/*
 * Shows the current user's collected activities one page at a time from a server wish list, with
 * swipe actions to share or remove an entry. loadingNetData requests the page at startIndex; a
 * footer pull adds pageSize and loads again. Results are appended to listData, which backs the
 * adapter, and the first page replaces the list. An empty first page reveals the prompt view built
 * by initNoData, whose button sends a "finish" broadcast and opens MainActivity. EventBus map
 * events from elsewhere drop activities that were un-liked, and server-confirmed deletes remove
 * the item locally.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.CollectActivitiesFragmentAdapter;
import com.lanrivan.user.userinformation.bean.LikeAct;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.swipemenulistview.SwipeMenu;
import framework.swipemenulistview.SwipeMenuCreator;
import framework.swipemenulistview.SwipeMenuItem;
import framework.swipemenulistview.SwipeMenuListView;
import framework.utils.DpiToPx;
import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivityFragment extends Fragment {
	private Activity activity;
	private View fView, view;
	private SwipeMenuListView listview;
	private PullToRefreshView pefreshView;
	private CollectActivitiesFragmentAdapter mAdapter;
	/**
	 * Backs the adapter and is changed in place by paging, deletes and EventBus events.
	 */
	private List<ActivitiesDetail> listData = new ArrayList<ActivitiesDetail>();
	/**
	 * Offset of the next page requested; with pageSize 10 it goes 0, 10, 20 as the footer is
	 * pulled.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
    private RelativeLayout rela;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for toasts, intents and the adapter, which are all created from this reference.
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: the list and adapter must exist before the prompt view and the first
		// request, because the response handler uses both mAdapter and view.
		fView = inflater.inflate(R.layout.fragment_collect_activity, null);
		initView();
		// Guarded because onCreateView can run again for the same instance, while unregistering
		// only happens in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initNoData();
		loadingNetData();
		return fView;
	}
	
	//初始化控件
	private void initView() {
		listview = (SwipeMenuListView) fView
				.findViewById(R.id.listview);
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_padtop, null);
		// The header sits at position 0, so the click handler below reads items through
		// parent.getAdapter(), which counts it.
		listview.addHeaderView(header);
		pefreshView = (PullToRefreshView) fView
				.findViewById(R.id.pefreshView);
		pefreshView.setIsUpLoad(false);
		pefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The footer spinner is stopped at once, before the next page arrives; startIndex
				// then moves from, say, 0 to 10.
				pefreshView.onFooterRefreshComplete();
				startIndex += pageSize;
				loadingNetData();
			}
		});
		// 数据适配器
		mAdapter = new CollectActivitiesFragmentAdapter(activity, listData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				ActivitiesDetail vs = (ActivitiesDetail) parent.getAdapter()
						.getItem(position);
				// Returns on a null item, which covers a tap on the header row.
				if (vs == null) {
					return;
				}
				int objectId = vs.getObjectId();
				String objectType = vs.getObjectType();
				intent.putExtra("objectId", objectId);
				intent.putExtra("objectType", objectType);
				intent.putExtra("Type", 11);
				intent.setClass(activity, ActivitiesDetailActivity.class);
				activity.startActivity(intent);
			}
		});
		// 侧滑菜单：分享、删除
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Item order fixes the index seen by the click handler: 0 is share and 1 is delete.
			// Both are 80 dp wide on the same red background.
			@Override
			public void create(SwipeMenu menu) {
				// create "share" item
				SwipeMenuItem shareItem = new SwipeMenuItem(activity);
				// set item background
				shareItem
						.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
								0x25)));
				// set item width
				shareItem.setWidth(DpiToPx.dipToPx(activity, 80));
				// set a icon
				shareItem.setIcon(R.drawable.arrow_left_2);
				// add to menu
				menu.addMenuItem(shareItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(DpiToPx.dipToPx(activity, 80));
				// set a icon
				deleteItem.setIcon(R.drawable.close_2);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listview.setMenuCreator(creator);
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {	
				final ActivitiesDetail activitiesDetail = (ActivitiesDetail) mAdapter
						.getItem(position);
				switch (index) {
				case 0:					
					share(activitiesDetail);
					break;
				case 1:										
					delete(activitiesDetail,position);
					break;
				}
				return false;
			}
		});
	}
	
	//分享
	private void share(ActivitiesDetail activitiesDetail){
		Intent intent = new Intent();
		intent.setClass(activity, ShareActivity.class);
		// Builds the share text from the app name and the activity's intro.
		intent.putExtra("detail","我在"+activity.getResources().getString(R.string.app_name)+"发现了："+activitiesDetail.getIntro());
		intent.putExtra("title", activitiesDetail.getObjectName());
		intent.putExtra("objectId", activitiesDetail.getObjectId());
		// The type is sent as the constant "15", not the item's own objectType.
		intent.putExtra("objectType", "15");
		
		// A null or empty picture path is sent as an empty url.
		if(activitiesDetail.getPicPath()!=null&&!activitiesDetail.getPicPath().equals("")){
			intent.putExtra("url", activitiesDetail.getPicPath());
		}else{
			intent.putExtra("url", "");
		}
		
		String goUrl="";
		
		intent.putExtra("goUrl", goUrl);
		activity.startActivity(intent);
	}
	
	//删除
	private void delete(final ActivitiesDetail activitiesDetail, final int position) {
		// Sends the item's id, its type and the current user id to the insertWish endpoint. Only a
		// reply whose flag is Y removes the item locally; every other outcome shows a failure
		// toast.
		String wantUrl = "http://203.0.113.10:1990/travelAssistant_1.1/wish/insertWish"
				+ "?objectId=" + activitiesDetail.getObjectId() + "&objectType=" + activitiesDetail.getObjectType() + "&userId="
				+ MyApplication.getUserId();
		Log1.i("活动，设置想去url",wantUrl);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				wantUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("flag").equals("Y")) {
								Toast.makeText(activity, "取消成功！",
										Toast.LENGTH_LONG).show();
								// Removes by object equality; the position argument is not used
								// here.
								listData.remove(activitiesDetail);
								mAdapter.setData(listData);
								
							} else {
								Toast.makeText(activity, "取消失败！",
										Toast.LENGTH_LONG).show();							
							}
						} catch (JSONException e) {
							Toast.makeText(activity, "取消失败！",
									Toast.LENGTH_LONG).show();							
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(activity, "取消失败！",
								Toast.LENGTH_LONG).show();						
					}
				});
		MyApplication.addToRequestQueue(request);
	}
	
	//加载网络数据
		private void loadingNetData() {
			// Captures the offset at send time. On failure, startIndex is rolled back only if no
			// later pull has moved it and the page was not the first. For example, a failed
			// request for 10 resets startIndex to 0, so the next pull asks for 10 again.
			final int requestIndex = startIndex;
			String url = "http://203.0.113.10:1990/travelAssistant_1.1/wish/queryActWish"
					+ "?userId=" + MyApplication.getUserId() + "&startIndex=" + startIndex
					+ "&pageSize=" + pageSize;
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log1.i("喜欢，活动列表", response.toString());
							if (response.optString("flag").equals("Y")) {
								Gson gson = new Gson();
								LikeAct bean = gson.fromJson(response.toString(),
										LikeAct.class);
								if (bean.getList().size() > 0) {
									// The check uses the current startIndex, so only a first-page
									// reply replaces the list instead of appending to it.
									if (startIndex == 0) {
										listData.clear();
									}
									listData.addAll(bean.getList());
									mAdapter.setList(listData);
									mAdapter.notifyDataSetChanged();
								} else if (startIndex == 0)
									view.setVisibility(View.VISIBLE);
								else {
									Toast.makeText(activity, "没有更多数据了...",
											Toast.LENGTH_LONG).show();									
								}
							} else {
								Toast.makeText(activity, "数据加载失败...",
										Toast.LENGTH_LONG).show();								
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
							LogUtil.e(CollectActivityFragment.class.toString(), error.getMessage());
						}
					});
			MyApplication.addToRequestQueue(request);
		}
		
		//初始化没有数据界面
		private void initNoData() {			
			// The prompt is stretched over rela and kept hidden by initNoData until an empty first
			// page arrives.
			rela = (RelativeLayout) fView.findViewById(R.id.rela);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			view = (View) LayoutInflater.from(getActivity()).inflate(R.layout.prompt, null);
			rela.addView(view, params);
			
			TextView prompt_title = (TextView) view.findViewById(R.id.prompt_title);
			TextView prompt_msg = (TextView) view.findViewById(R.id.prompt_msg);
			TextView prompt_click = (TextView) view.findViewById(R.id.prompt_click);
			
			prompt_title.setText(getActivity().getResources().getString(R.string.wish_act_title));
			prompt_msg.setText(getActivity().getResources().getString(R.string.wish_act_content));
			prompt_click.setText(getActivity().getResources().getString(R.string.wish_act_btn));
			
			prompt_click.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
									
					// Sends a broadcast with action "finish", then opens MainActivity and closes
					// the host activity.
					getActivity().sendBroadcast(new Intent("finish"));
					startActivity(new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				}
			});
			
			view.setVisibility(View.GONE);
		}	
	
		
	/**
	 * Acts only on maps whose "from" is "CollectActivityFragment". If objectType is "11" and
	 * isLove is 0, it removes the first item with that objectId; for example, objectId 42 removes
	 * item 42. A missing key or a wrong type throws, and the empty catch ignores it.
	 */
	public void onEventMainThread(Map<String, Object> map){
		try{
			if (map != null) {
				String from = (String) map.get("from");
				if (from != null && from.equals("CollectActivityFragment")) {

					int objectId = (Integer) map.get("objectId");
					String type = (String) map.get("objectType");
					int isLove = (Integer) map.get("isLove");

					if (type.equals("11") && isLove == 0) {// 取消喜欢时从列表中移除
						for (int i = 0; i < listData.size(); i++) {
							if (listData.get(i).getObjectId() == objectId) {
								listData.remove(i);
								break;
							}
						}
						mAdapter.setData(listData);
					}

				}
			}
		}catch(Exception e){}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters in onDestroy, not onDestroyView, which is why onCreateView checks
		// isRegistered first.
		EventBus.getDefault().unregister(this);
	}
}
