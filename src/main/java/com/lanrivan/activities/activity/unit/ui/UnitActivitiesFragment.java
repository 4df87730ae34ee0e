/*
 * Shows a paged list of one unit's activities. onCreateView reads "unitId", wires the list, footer
 * and listeners, and calls initData for the first page. initData asks GetUnitAct for pageSize rows
 * from startIndex. Its callback parses the reply with Gson and hands it to init2, which replaces
 * or appends rows in activityList and creates or refreshes the adapter. The footer moves
 * startIndex on by a page, and scroll gestures post the show or hide code to the handler given in
 * the constructor.
 */
package com.lanrivan.activities.activity.unit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.activity.unit.bean.ServerUnitActBean;
import com.lanrivan.activities.activity.unit.server.GetUnitAct;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位活动
 * 
 */
public class UnitActivitiesFragment extends Fragment {
	private View view;
	private GetUnitAct getData =new GetUnitAct();
	private ListView listview;
	/**
	 * startIndex is the offset of the latest requested page. The footer adds 10 and a failed page
	 * subtracts pageSize, so they only stay in step while pageSize is 10.
	 */
	private int startIndex=0,pageSize=10;
	private PullToRefreshView pullToRefreshView;
	private List<ActivitiesDetail> activityList;
	private UnitActivitiesFragmentAdapter adapter;
	private int unitId;
	/**
	 * Both are written by onScroll and count the header row. visibleComCount holds the total item
	 * count.
	 */
	private int firstVisibleIndex = 0,visibleComCount=0;
	private int currentIndex=0;
	private Handler handler;
	/**
	 * hide and show are message codes for handler. With the no-argument constructor handler stays
	 * null and no messages are sent.
	 */
	private int hide,show;
	public UnitActivitiesFragment() {
		super();
	}
	public UnitActivitiesFragment(Handler handler, int hide, int show) {
		this.handler=handler;
		this.hide=hide;
		this.show=show;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unit_activities, null);
		// The arguments must be set before the view is created; getInt gives 0 when "unitId" is
		// absent.
		unitId=getArguments().getInt("unitId");
		listview = (ListView) view
				.findViewById(R.id.listview);
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_padtop, null);// 添加顶部的填充
		// The header takes list position 0, so row positions are one ahead of indexes in
		// activityList.
		listview.addHeaderView(header);
		//上拉加载
		pullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setIsUpLoad(false);
		initData();
		activityList = new ArrayList<ActivitiesDetail>();
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Completion is signalled before the next page is even requested, so the footer
				// resets at once.
				pullToRefreshView.onFooterRefreshComplete();
				// Offsets run 0, 10, 20 for successive footer pulls.
				startIndex = startIndex + 10;
				initData();
			}
		});
		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);  
		 pullToRefreshView .setLayoutParams(params); 
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With a header added, the ListView's adapter maps positions past the header and
				// returns null for the header itself, which the check below ignores.
				Object item = ((Adapter) parent.getAdapter()).getItem(position);
				if (item == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("objectId",
						((ActivitiesDetail) item).getObjectId());
				intent.setClass(getActivity(),
						ActivitiesDetailActivity.class);
				startActivity(intent);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_TOUCH_SCROLL:
					// The position at touch start is compared with the position 800 ms later.
					currentIndex = firstVisibleIndex;

					// 延时0.8秒后按滚动位置显示或隐藏
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (handler == null) {
								return;
							}

							// Show when the list is back at its top. Otherwise hide when the
							// gesture began at position 0, 2 or 4 and did not move upward. For
							// example, a start at 0 and a later position of 3 sends hide.
							if ((currentIndex >=firstVisibleIndex)&&firstVisibleIndex==0) {
								handler.sendEmptyMessage(show);
							} else if (
									(currentIndex <=firstVisibleIndex)&&(currentIndex == 0||currentIndex == 2||currentIndex==4)){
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
				// With the header included.
				firstVisibleIndex = firstVisibleItem;
				visibleComCount = totalItemCount;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("UnitActivitiesFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("UnitActivitiesFragment");
	}

	private void initData() {
		// requestIndex keeps the offset this reply belongs to, because startIndex may change
		// before the callback runs.
		final int requestIndex = startIndex;
		getData.getData(unitId,startIndex,pageSize,new GetUnitAct.CallBack() {
			@Override
			public void response(String data) {
				Gson gson = new Gson();
				ServerUnitActBean bean = gson.fromJson(data, ServerUnitActBean.class);
				// A failed or empty-object reply for a later page undoes the advance, but only if
				// no newer request has moved startIndex. For example, a failed request at 20 puts
				// startIndex back to 10, so the next pull asks for 20 again.
				if ((!bean.getFlag().equals("Y") || bean.getObject() == null)
						&& requestIndex > 0 && startIndex == requestIndex) {
					startIndex -= pageSize;
				}
				init2(bean, requestIndex);
			}
		});
	}

	// 展示数据
	protected void init2(ServerUnitActBean bean, int requestIndex) {
		if (bean.getFlag().equals("Y")) {
			if (bean.getObject() != null) {
				List<ActivitiesDetail> list = bean.getObject()
						.getActivityList();
				// An empty first page changes nothing. An empty later page only shows the "no more
				// data" toast.
				if (list.size() > 0) {
					// A request startIndex of 0 means the first page, so the old rows are replaced.
					// Later pages are appended.
					if (requestIndex==0) {
						activityList.clear();
					}
					activityList.addAll(list);
					if (adapter == null) {
						adapter = new UnitActivitiesFragmentAdapter(getActivity(),
								activityList);
						listview.setAdapter(adapter);
					} else {
						// The adapter gets the same list object back, so only the notify call is
						// needed to redraw.
						adapter.setList(activityList);
						adapter.notifyDataSetChanged();
					}
				}else{
					if(requestIndex!=0){
						Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了...", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

}
