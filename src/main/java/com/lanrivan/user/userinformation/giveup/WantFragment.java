/*
 * Fills a user's wish-list tab: a header showing counts and a grid of places, placed in the top
 * and bottom layouts that init passes to UserFragmentBase. onResume and the footer pull both call
 * initData, which hands handler, the code UPDATEWISHUI and the offset in startIndex to
 * GetInformationString. The UPDATEWISHUI case parses the String it receives into a ViewBean and
 * installs it in a FragmentAdapter. The grid's scroll listener calls showUserInformation or
 * hideUserInformation 800 ms after a drag starts. A tap looks up the item at that position in
 * wishGoneBean.
 */
package com.lanrivan.user.userinformation.giveup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.lanrivan.user.userinformation.base.UserFragmentBase;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.server.GetInformationString;
import com.lanrivan.user.userinformation.server.ServerUserInformation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.CircleImageView;
import framework.view.PullToRefreshView;

public class WantFragment extends UserFragmentBase {

	private ServerUserInformation getUserInformation = new ServerUserInformation();

	private CircleImageView headpic_iv;
	private TextView userPersionSign;
	private TextView fanscount;
	private TextView count;
	private TextView place;
	private TextView diqutext;
	private TextView mapText;
	private GridView gridView;
	private PullToRefreshView pullToRefreshView;
	private FragmentAdapter adapter;
	private View view;

	private GetInformationString getData = new GetInformationString();
	/**
	 * Values of msg.what; handler's switch acts on LOADDATA and UPDATEWISHUI.
	 */
	private final int LOADDATA = 0;
	private final int UPDATEWISHUI = 2;
	private final int WISHGONE = 4;

	private int firstVisibleIndex = 0; // 第一个可视项索引
	private int visibleComCount = 0; // 总項數
	private int currentIndex = 0; // 开始滑动时的可视项索引

	@Override
	public void init(View view) {
		// Kept because finView looks every widget up in this view, so init has to run before
		// finView.
		this.view = view;
		setTopLayout(R.layout.fragment_want_top);
		setBottomLayout(R.layout.fragment_want_bottom);
	}

	@Override
	public void finView() {
		initAnimation(300);

		headpic_iv = (CircleImageView) view.findViewById(R.id.headpic);
		userPersionSign = (TextView) view.findViewById(R.id.userPersionSign);
		fanscount = (TextView) view.findViewById(R.id.fanscount);
		count = (TextView) view.findViewById(R.id.count);
		place = (TextView) view.findViewById(R.id.place);
		diqutext = (TextView) view.findViewById(R.id.diqutext);
		mapText = (TextView) view.findViewById(R.id.mapText);
		gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滑动中

					// Snapshot taken as the finger starts dragging; onScroll keeps moving
					// firstVisibleIndex meanwhile, and the delayed check compares the two.
					currentIndex = firstVisibleIndex;
					// A new Handler per drag, bound to the UI thread's looper; several drags
					// within 800 ms queue several checks, each reading currentIndex and
					// firstVisibleIndex as they are when it runs.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Starting at row 0 and still at 0: show. Starting at 0 and now at 2:
							// 0 <= 2 and 0 is one of 0, 2, 4, so hide. Starting at 6 and now at
							// 10: neither branch matches and nothing changes.
							if (currentIndex >= firstVisibleIndex
									&& firstVisibleIndex == 0) {
								showUserInformation();
							} else if (currentIndex <= firstVisibleIndex
									&& (currentIndex == 0 || currentIndex == 2 || currentIndex == 4)) {
								hideUserInformation();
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
				// Only items of type "1" open SenicInfoActivity, with Type 1 added; for any other
				// type the built Intent is dropped.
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
						// The footer indicator is closed at once, before the next page is
						// requested, so it never waits for the reply.
						pullToRefreshView.onFooterRefreshComplete();
						// startIndex belongs to this instance, so onResume requests from the
						// current offset, not from 0. Offsets go 0, 8, 16.
						startIndex = startIndex + 8;
						initData(startIndex);
					}
				});

		// -1 is MATCH_PARENT, so the pull view fills its parent both ways.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		pullToRefreshView.setLayoutParams(params);
	}

	/**
	 * Queues the head picture request through MyApplication.addToRequestQueue and sets the bitmap
	 * on headpic_iv on reply. A max size of 0, 0 tells Volley not to scale down, and RGB_565 uses
	 * two bytes per pixel. Errors are ignored, leaving the current picture.
	 */
	private void initHeadImage() {
		String headUrl = "";
		ImageRequest headRequest = new ImageRequest(headUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						headpic_iv.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(headRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sends a fresh request whose reply replaces wishGoneBean and the adapter
		// content.
		initData(startIndex);
		getDataFromNet();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the process-wide ImageLoader singleton, so bitmaps cached by other screens are
		// dropped too and decoded again when next shown.
		ImageLoader.getInstance().clearMemoryCache();// 待确定位置正确性
	}

	/**
	 * The only path for list data: tab key "want", the reply's message code and the offset.
	 */
	private void initData(int startIndex) {
		getData.getInformation("want", handler, UPDATEWISHUI, startIndex);
	}

	private void getDataFromNet() {
	}

	private ViewBean wishGoneBean;
	private int startIndex = 0;

	/**
	 * Built during field initialisation on the thread that creates the fragment, normally the UI
	 * thread, so handleMessage may touch the views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADDATA:
				// Expects msg.obj to be a UserMsgBean; a fans count of 12 shows as "|  12粉丝".
				UserMsgBean userbean = (UserMsgBean) msg.obj;
				String wishcountdata = userbean.getUser().getWishCount();
				String fanscountdata = "|  " + userbean.getUser().getFansCount()
						+ "粉丝";
				count.setText(wishcountdata);
				fanscount.setText(fanscountdata);
				break;
			case UPDATEWISHUI:
				String response = (String) msg.obj;
				Log.i("aa", "想去-->" + response);
				Gson gson = new Gson();
				// The bean is kept only when the flag is not "V". Such replies leave the bean and
				// the adapter as they are.
				ViewBean bean = gson.fromJson(response, ViewBean.class);
				if (!"V".equals(bean.getFlag())) {
					wishGoneBean = bean;
					// The adapter is created and attached once; later accepted replies only swap
					// its bean. Pages are not merged here, so a footer page at offset 8 replaces
					// the shown items instead of adding to them.
					if (adapter == null) {
						adapter = new FragmentAdapter(getActivity(),
								wishGoneBean);
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setBean(wishGoneBean);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	};

}
