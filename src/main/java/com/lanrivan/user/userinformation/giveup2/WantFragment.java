/*
 * Shows the "want" list as a paged grid inside a host screen, and sends the host its show or hide
 * code through handler2. onResume resets startIndex to 0 and calls initData. Each footer pull adds
 * 8 and requests the next page. handler parses each reply into a ViewBean, merges it into
 * wishGoneBean and hands the list to the UserAdapter. A tap reads the item at the same position
 * from wishGoneBean and may open SenicInfoActivity.
 */
package com.lanrivan.user.userinformation.giveup2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.UserAdapter;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.server.GetInformationString;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.PullToRefreshView;

public class WantFragment extends Fragment {

	private GridView gridView;
	private PullToRefreshView pullToRefreshView;
	private UserAdapter adapter;
	private View view;

	private Handler handler2;
	private int hide;
	private int show;

	private int firstVisibleIndex = 0; // 第一个可视项索引
	private int visibleComCount = 0; // 总項數
	private int currentIndex = 0; // 开始滑动时的可视项索引

	/**
	 * Used when the system recreates the fragment; hide and show are then 0.
	 */
	public WantFragment() {
		super();
	}

	/**
	 * handler2 is null after a restore, and then the scroll check sends nothing.
	 */
	public WantFragment(Handler handler2, int hide, int show) {
		super();
		this.handler2 = handler2;
		this.hide = hide;
		this.show = show;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to container.
		view = inflater.inflate(R.layout.fragment_want_bottom, container, false);
		finView();

		return view;
	}

	public void finView() {

		gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滑动中

					// Row at the start of the drag; the delayed check below compares it with the
					// row 800 ms later.
					currentIndex = firstVisibleIndex;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (handler2 == null) {
								return;
							}
							// A drag from row 0 still resting on row 0 sends show. A drag from row
							// 2 to row 6 sends hide, since 2 <= 6 and 2 is one of 0, 2, 4. A drag
							// from row 8 to row 12 sends nothing.
							if (currentIndex >= firstVisibleIndex
									&& firstVisibleIndex == 0) {
								handler2.sendEmptyMessage(show);
							} else if (currentIndex <= firstVisibleIndex
									&& (currentIndex == 0 || currentIndex == 2 || currentIndex == 4)) {
								handler2.sendEmptyMessage(hide);
							}
						}
					}, 800);
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisibleIndex = firstVisibleItem;
				visibleComCount = totalItemCount;
			}

		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				// position is looked up in the most recently accepted bean, which every accepted
				// response replaces.
				int objectId = wishGoneBean.getList().get(position)
						.getObjectId();
				String objectType = wishGoneBean.getList().get(position)
						.getObjectType();
				intent.putExtra("objectId", objectId);
				intent.putExtra("objectType", objectType);
				// Only items of type "1" start SenicInfoActivity with Type 1; other taps do
				// nothing.
				if ("1".equals(objectType)) {
					intent.putExtra("Type", 1);
					intent.setClass(getActivity(), SenicInfoActivity.class);
					startActivity(intent);
				}
			}
		});

		pullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setIsUpLoad(false);
		// 设置上拉加载更多
		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Closed at once, so the footer indicator never waits for the reply.
						pullToRefreshView.onFooterRefreshComplete();
						// startIndex belongs to this instance. onResume reloads from 0. Offsets go
						// 0, 8, 16.
						startIndex = startIndex + 8;
						initData(startIndex);
					}
				});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		pullToRefreshView.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A reply handled while startIndex is 0 replaces the whole list.
		startIndex = 0;
		initData(startIndex);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache();// 待确定位置正确性
	}

	private ViewBean wishGoneBean;
	private int startIndex = 0;
	private GetInformationString getData = new GetInformationString();
	private final int UPDATEWISHUI = 2;

	/**
	 * The reply arrives at handler with code UPDATEWISHUI and the response String in msg.obj.
	 */
	private void initData(int startIndex) {
		getData.getInformation("want", handler, UPDATEWISHUI, startIndex);
	}

	/**
	 * Created with the fragment on its thread, normally the UI thread, so it may touch the grid.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEWISHUI:
				String response = (String) msg.obj;
				Log.i("aa", "想去-->" + response);
				Gson gson = new Gson();
				ViewBean bean = gson.fromJson(response, ViewBean.class);
				// Replies with flag "V" leave the adapter and wishGoneBean unchanged.
				if (!"V".equals(bean.getFlag())) {
					// A further page follows the items already shown.
					if (startIndex > 0) {
						// The page at offset 8 gets the 8 items already loaded put in front,
						// giving 16 in load order. The check uses startIndex as it is when the
						// reply is handled.
						bean.getList().addAll(0, wishGoneBean.getList());
					}
					wishGoneBean = bean;
					// The adapter is created and attached once; later replies pass it the merged
					// list.
					if (adapter == null) {
						adapter = new UserAdapter(getActivity(),
								wishGoneBean.getList());
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setList(wishGoneBean.getList());
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
	};

}
