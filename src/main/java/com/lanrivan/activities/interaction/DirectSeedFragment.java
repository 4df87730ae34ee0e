/*
 * Shows a paged list of DirectSeedBean items fetched through ServerGetRelease, using the "from"
 * and "objectId" arguments as request parameters. Pulling down reloads from offset 0. Pulling up
 * appends the next 10 items from the current list size. Each response is parsed with Gson and
 * appended to the shared list behind the adapter, and the view2 prompt appears when nothing is
 * shown. An EventBus string "DirectSeedFragment_refresh" triggers the same reload, and also
 * removes the list header until the response arrives; isRefresh carries that state between the
 * event and the callback.
 */
package com.lanrivan.activities.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lanrivan.activities.interaction.bean.DirectSeedBean;
import com.lanrivan.activities.interaction.bean.DirectSeedJsonBean;
import com.lanrivan.activities.interaction.server.ServerGetRelease;
import com.lanrivan.activities.interaction.server.ServerGetRelease.CallBack;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.utils.SystemUtil;
import framework.view.PullToRefreshView;
import framework.view.PullToRefreshView.OnFooterRefreshListener;
import framework.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DirectSeedFragment extends Fragment {

	private PullToRefreshView pullToRefreshView;
	private ListView listview;
	private DirectSeedAdapter adapter;
	private ServerGetRelease server = new ServerGetRelease();
	private List<DirectSeedBean> list = new ArrayList<DirectSeedBean>();
	private View view, view2;
	/**
	 * startIndex is the offset of the next request and pageSize its item count; both are rewritten
	 * by each refresh path before initServer is called.
	 */
	private int startIndex = 0, pageSize = 10, objectId=0;
	private RelativeLayout rela;
	private View header;
	private boolean isRefresh = false;
	private String from;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_direct_seed, null);
		// getArguments() must not be null, so the fragment has to be created with a Bundle;
		// InteractionFragment supplies one.
		from = getArguments().getString("from", "InteractionFragment");
		objectId= getArguments().getInt("objectId", 0);
		listview = (ListView) view.findViewById(R.id.listview);
		header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_padtop, null);
		// The header is added before setAdapter and is not selectable.
		listview.addHeaderView(header, null, false);
		adapter = new DirectSeedAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		pullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pullToRefreshView);
		String upTime = SystemUtil.getCurrentDate();
		EventBus.getDefault().register(this);
		// Must run before initServer, because the response callback toggles view2.
		initNoData();
		pullToRefreshView.setLastUpdated("更新于：" + upTime);
		pullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Reloads as many items as were shown, e.g. 25 items gives a request of 25
						// from offset 0, or 8 when the list is empty. The list is cleared first,
						// so the response replaces the items rather than duplicating them.
						pullToRefreshView.onHeaderRefreshComplete();
						startIndex = 0;
						if (list.size() == 0) {
							pageSize = 8;
						} else {
							pageSize = list.size();
						}
						list.clear();
						adapter.notifyDataSetChanged();
						initServer();
					}
				});
		pullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						pullToRefreshView.onFooterRefreshComplete();
						// Continues after the items already loaded, e.g. 20 shown gives offset 20
						// with 10 items.
						startIndex = list.size();
						pageSize = 10;
						initServer();
					}
				});
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pullToRefreshView.setLayoutParams(param);
		initServer();
		if(from.equals("JoinActDetailActivity")){
		}
		return view;
	}

	private void initServer() {
		server.getRelease(startIndex, pageSize,objectId,from,new CallBack() {
			@Override
			public void response(String response) {
				// Only flag "Y" is handled; any other flag leaves the list and prompt unchanged.
				DirectSeedJsonBean bean = new Gson().fromJson(response,
						DirectSeedJsonBean.class);
				if (bean.getFlag().equals("Y")) {
					List<DirectSeedBean> l = bean.getList();
					if (l.size() > 0) {
						list.addAll(l);
						if (list.size() > 0) {
							view2.setVisibility(View.GONE);
							if (adapter == null) {
								adapter = new DirectSeedAdapter(getActivity(),
										list);
								listview.setAdapter(adapter);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							// isRefresh is set only by the refresh event, which removed the
							// header, so the header is put back once the response arrives.
							if (isRefresh) {
								isRefresh = false;
								listview.addHeaderView(header);
							}
						} else {
							view2.setVisibility(View.VISIBLE);
						}
					} else {
						// An empty page moves startIndex back by pageSize, e.g. 20 becomes 10
						// after a footer request of 10. The prompt shows only if nothing is loaded
						// at all.
						startIndex = startIndex - pageSize;
						if (isRefresh) {
							isRefresh = false;
							listview.addHeaderView(header);
						}
						if (list.size() > 0) {
							view2.setVisibility(View.GONE);
						} else {
							view2.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * Other strings posted on the bus are ignored. This path matches the header pull but also
	 * drops the header and sets isRefresh so the callback restores it.
	 */
	public void onEventMainThread(String refresh) {
		if (refresh.equals("DirectSeedFragment_refresh")) {
			startIndex = 0;
			if (list.size() == 0) {
				pageSize = 8;
			} else {
				pageSize = list.size();
			}
			listview.removeHeaderView(header);
			isRefresh = true;
			list.clear();
			adapter.notifyDataSetChanged();
			initServer();
		}
	}

	/**
	 * Builds the empty-state prompt inside rela with texts from resources. It starts hidden and is
	 * shown only by the response callback.
	 */
	private void initNoData() {
		rela = (RelativeLayout) view.findViewById(R.id.rela);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view2 = LayoutInflater.from(getActivity()).inflate(R.layout.prompt,
				null);
		rela.addView(view2, param);
		TextView prompt_title = (TextView) view2.findViewById(R.id.prompt_title);
		TextView prompt_msg = (TextView) view2.findViewById(R.id.prompt_msg);
		TextView prompt_click = (TextView) view2.findViewById(R.id.prompt_click);
		prompt_title.setText(getActivity().getResources().getString(R.string.join_act_ds_title));
		prompt_msg.setText(getActivity().getResources().getString(R.string.join_act_ds_content));
		prompt_click.setText(getActivity().getResources().getString(R.string.join_act_ds_btn));
		prompt_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				// Passes this fragment's objectId on to ReleaseActivity; it is 0 when the argument
				// was absent.
				intent.putExtra("objectId", objectId);
				intent.setClass(getActivity(), ReleaseActivity.class);
				getActivity().startActivity(intent);
			}
		});
		view2.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		 // Reports this fragment to UMeng under a fixed page name, paired with the call in
		 // onPause.
		 UMeng.fragmentOnResume("DirectSeedFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		 UMeng.fragmentOnPause("DirectSeedFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
