/*
 * Shows an organizer's comments as a paged list, fetching pages of ten through GetUnitComment and
 * appending each to commentList. Data loads on every resume and on each footer pull, and a
 * "refresh" broadcast resets paging to the first page. A sequence number discards responses from
 * requests that a newer one has overtaken. When a touch scroll starts, a check 800 ms later posts
 * the hosting activity's show or hide code to its handler.
 */
package com.lanrivan.activities.activity.unit.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.activities.activity.unit.bean.ServerUnitCommBean;
import com.lanrivan.activities.activity.unit.server.GetUnitComment;
import com.lanrivan.activities.activity.ui.CommentActAdapter;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class UnitCommentFragment extends Fragment {
	private View view;
	private ListView listview;
	private GetUnitComment getData=new GetUnitComment();
	private  int unitId;
	private List<CommentBean> commentList;
	private CommentActAdapter adapter; 
	private PullToRefreshView pullToRefreshView;
	private int startIndex=0;
	private int pageSize=10;
	/**最近一次请求的序号*/
	private int requestSeq=0;
	private boolean receiverRegistered=false;
	
	/**
	 * Updated by onScroll; currentIndex is a snapshot of it taken when a touch scroll begins.
	 */
	private int firstVisibleIndex = 0;
	private int visibleComCount = 0;
	/**当前索引*/
	private int currentIndex=0;
	private int hide;
	private int show;
	private Handler handler;
	public UnitCommentFragment() {
	}
	/**
	 * The handler and the two message codes come from the hosting activity; with the no-argument
	 * constructor handler stays null and the scroll check returns early.
	 */
	public UnitCommentFragment(Handler handler,int hide, int show) {
		this.handler=handler;
		this.hide=hide;
		this.show=show;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_unit_activities,null);
		// Requires the arguments Bundle with unitId that the hosting activity sets.
		unitId =  getArguments().getInt("unitId");
		IntentFilter filter=new IntentFilter();
		filter.addAction("refresh");
		if (!receiverRegistered) {
			getActivity().registerReceiver(receiver, filter);
			receiverRegistered=true;
		}
		listview=(ListView) view.findViewById(R.id.listview);
		if (commentList == null) {
			commentList=new ArrayList<CommentBean>();
		}
		// When the view is recreated, an adapter from an earlier load is reattached so the list
		// does not come back empty.
		if (adapter != null) {
			listview.setAdapter(adapter);
		}
		pullToRefreshView=(PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setIsUpLoad(false);
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The footer is closed at once and the next page is requested from the current
				// startIndex.
				pullToRefreshView.onFooterRefreshComplete();
				initData();
			}
		});
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		pullToRefreshView.setLayoutParams(params);
		listview.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					currentIndex=firstVisibleIndex;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (handler == null) {
								return;
							}
							// Example: touch starts at item 0; if item 0 is still first 800 ms
							// later, show is sent; if item 3 is now first, hide is sent. Hide is
							// only sent when the scroll began at item 0, 2 or 4 and did not move
							// back up.
							if(currentIndex >= firstVisibleIndex&&firstVisibleIndex==0){
								handler.sendEmptyMessage(show);
							}else if (currentIndex <= firstVisibleIndex&&(currentIndex==0||currentIndex==2||currentIndex==4)) {
								handler.sendEmptyMessage(hide);
							}
						}
					}, 800);
					break;
				}
			
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisibleIndex = firstVisibleItem;
				visibleComCount = totalItemCount;
			}});
		return view;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("UnitCommentFragment");
		initData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("UnitCommentFragment");
	}
	
	/**
	 * 获取服务器数据
	 */
	private void initData(){
		// seq is captured by the callback and compared on return.
		final int seq=++requestSeq;
		getData.getData( unitId,startIndex,pageSize, new GetUnitComment.CallBack() {
			@Override
			public void response(String response) {
				if (seq != requestSeq) {
					return;
				}
				Gson gson = new Gson();
				ServerUnitCommBean bean = gson.fromJson(response, ServerUnitCommBean.class);
				init2(bean);
				// startIndex steps by 10, matching pageSize (0, 10, 20), for each successful page,
				// even when the page came back empty.
				if (bean.getFlag().equals("Y")&&bean.getObject()!=null) {
					startIndex=startIndex+10;
				}
			}});
	}

	protected void init2(ServerUnitCommBean bean) {
		if (bean.getFlag().equals("Y")&&bean.getObject()!=null) {
			List<CommentBean> list=bean.getObject().getCommentList();
			// An empty page leaves the current list and adapter untouched; when startIndex is 0
			// the list is cleared first, so the first page replaces old rows instead of appending
			// to them.
			if (list.size() > 0) {
				if (startIndex == 0) {
					commentList.clear();
				}
				commentList.addAll(list);
				// The adapter is created on the first non-empty page and then only refreshed with
				// the same list.
				if (adapter==null) {
					adapter=new CommentActAdapter(getActivity(), commentList);
					listview.setAdapter(adapter);
				}else{
					adapter.setList(commentList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	BroadcastReceiver receiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if (action.equals("refresh")) {
				// Starting again from offset 0 makes init2 clear the list before adding the new
				// first page.
				startIndex=0;
				initData();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(receiver);
	}
}
