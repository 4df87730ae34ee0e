/*
 * Shows a swipeable card panel of recommended spots, fetched a page at a time through GetData and
 * parsed with Gson into listData. Each card passed to onShow becomes viewBean and sets the
 * background through UpHomeBg. Five cards before the end of the loaded list, onShow requests the
 * next page. When a card vanishes, typeDetail 4 records a foot and 5 a want for viewBean through
 * SetUserWantOrFoot. An area-change broadcast clears the panel and list, sets startIndex back to 0
 * and reloads; the receiver is registered in onCreateView and removed in onDestroy.
 */
package com.lanrivan.user.recommend;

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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Constants;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.RandomCount;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.ReServerBean;
import com.lanrivan.user.recommend.cardview.CardSlidePanel;
import com.lanrivan.user.recommend.server.GetData;
import com.lanrivan.user.recommend.server.SetUserWantOrFoot;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;

import framework.utils.NavigationBarScreenAdapter;
import framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment3 extends Fragment implements View.OnClickListener {

	private View fragmentView;
	private ImageView iv_bg;
	private ImageView want;
	private ImageView foot;
	private RelativeLayout rela;
	private CardSlidePanel slidePanel;
	private ViewSpot viewBean;
	/**
	 * Offset for the next page request: 0 makes the response replace listData, any other value
	 * makes it append.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	private List<ViewSpot> listData = new ArrayList<ViewSpot>();
	/**
	 * Drawn once per fragment instance and sent unchanged with every page request, including
	 * reloads after an area change.
	 */
	private long rnd = new RandomCount().getCount();
	private GetData getData = new GetData();
	/**
	 * Last height seen for rela, so the layout listener repositions the buttons only when that
	 * height changes.
	 */
	private int height = 0;
	/**
	 * Height of the want button, captured on the first layout pass and reused for both buttons'
	 * placement.
	 */
	private int viewHeight = 0;
	private boolean isFirst = true;
	private SetUserWantOrFoot setWantOrFoot=new SetUserWantOrFoot();
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The card panel layout is inflated separately and added into the container frame inside
		// this layout.
		fragmentView = inflater.inflate(R.layout.fragment_home3, null);
		FrameLayout container_ = (FrameLayout) fragmentView
				.findViewById(R.id.container);
		View rootView = inflater.inflate(R.layout.recomend_card_panel, null);
		container_.addView(rootView);
		// The listeners set in initView use want, foot and iv_bg, which are assigned in the lines
		// below.
		initView(rootView);
		iv_bg = (ImageView) fragmentView.findViewById(R.id.iv_bg);
		want = (ImageView) fragmentView.findViewById(R.id.want);
		foot = (ImageView) fragmentView.findViewById(R.id.foot);
		want.setOnClickListener(this);
		foot.setOnClickListener(this);
		// The buttons stay unclickable until a successful response arrives or a card is shown.
		want.setClickable(false);
		foot.setClickable(false);
		rela = (RelativeLayout) fragmentView.findViewById(R.id.rela);

		// 注册广播接收器
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Constants.UPDATE_AREA);
		// Paired with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(receiver, iFilter);
		screenAdapter();
		refreshData();
		onSaveInstanceState(savedInstanceState);

		return fragmentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void screenAdapter() {
		rela.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// This listener runs on every layout pass, so the height check keeps
						// unchanged passes from moving the buttons again.
						if (height != rela.getHeight()) {
							height = rela.getHeight();
							if (isFirst) {
								viewHeight = want.getHeight();
								isFirst = false;
							}
							// A result of 0 or 1 picks which bottom padding dimension to subtract;
							// any other value leaves the buttons where they are.
							int m = NavigationBarScreenAdapter
									.measure(getActivity());
							if (m == 0) {
								// Example: window height 1920, viewHeight 150 and padding 100 give
								// y = 1920 - 300 - 100 = 1520, applied to both buttons.
								float y = SystemUtil
										.getWindowHeight(getActivity())
										- viewHeight
										* 2
										- getResources().getDimension(
												R.dimen.card_bottom_pad0);
								foot.setY(y);
								want.setY(y);

							} else if (m == 1) {
								float y = SystemUtil
										.getWindowHeight(getActivity())
										- viewHeight
										* 2
										- getActivity().getResources()
												.getDimension(
														R.dimen.card_bottom_pad1);
								foot.setY(y);
								want.setY(y);
							}

						}
					}
				});
	}

	public void refreshData() {
		getData.getData(startIndex, pageSize, rnd, new GetData.Callback() {

			@Override
			public void response(String response) {
				Gson gson = new Gson();
				ReServerBean bean = gson.fromJson(response, ReServerBean.class);
				// Only a flag of "Y" enables the buttons; any other flag leaves the list and panel
				// untouched.
				if (bean.getFlag().equals("Y")) {
					want.setClickable(true);
					foot.setClickable(true);
					// A null or empty list still leaves the buttons enabled but adds no cards.
					if (bean.getList() != null && bean.getList().size() > 0) {
						// startIndex 0 replaces listData and refills the panel. Later pages are
						// added to both, so listData.get(index) is the card on top.
						if (startIndex == 0) {
							listData = bean.getList();
							slidePanel.fillData(listData);
						} else {
							listData.addAll(bean.getList());
							slidePanel.appendData(bean.getList());
						}
					}
				}

			}
		});

	}

	private void initView(View rootView) {
		slidePanel = (CardSlidePanel) rootView
				.findViewById(R.id.image_slide_panel);
		CardSlidePanel.CardSwitchListener cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
			@Override
			public void onShow(int index) {
				want.setClickable(true);
				foot.setClickable(true);
				// 动态设置背景
				int m = index % listData.size();
				viewBean = listData.get(m);
				// getInstance retargets the shared updater at this fragment's iv_bg before loading
				// the picture.
				UpHomeBg.getInstance(iv_bg).upBg(viewBean.getPicPath());
				// With 10 cards loaded, showing index 5 requests the page starting at 10; exact
				// equality means each list size triggers at most one request.
				if (index == listData.size() - 5) {
					startIndex = listData.size();
					refreshData();
				}

			}

			@Override
			public void onCardVanish(int index, int type, int typeDetail) {
				want.setClickable(false);
				foot.setClickable(false);
				// A type of -1 only disables the buttons and records nothing.
				if (typeDetail==-1) {
					return;
				}
				if (typeDetail==4) {
					// viewBean is the card last passed to onShow, so the record goes to the card
					// that was on top.
					if (viewBean!=null) {
						setWantOrFoot.setFoot(viewBean.getObjectId(), viewBean.getObjectType());
					}
				}else if (typeDetail==5){
					if (viewBean!=null) {
						setWantOrFoot.setWant(viewBean.getObjectId(), viewBean.getObjectType());
					}
				}
			}

		};
		slidePanel.setCardSwitchListener(cardSwitchListener);
		slidePanel.setOnCardItemClickListener(new CardSlidePanel.OnCardItemClickListener() {

			@Override
			public void onClick(ViewSpot viewSpot) {
				String objectType = viewSpot.getObjectType();
				int objectId = viewSpot.getObjectId();
				Log1.i("type", objectType);
				// Type "1" opens the scenic page with id and type; "11" opens the activity detail
				// with the id only; other types do nothing.
				if ("1".equals(objectType)) {
					Intent intent = new Intent();
					intent.putExtra("objectId", objectId);
					intent.putExtra("objectType", objectType);
					intent.putExtra("from", "HomeFragment");
					intent.setClass(getActivity(), SenicInfoActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left,
							R.anim.right);
				} else if ("11".equals(objectType)) {
					Intent intent = new Intent();
					intent.putExtra("objectId", objectId);
					intent.putExtra("from", "HomeFragment");
					intent.setClass(getActivity(), ActivitiesDetailActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left,
							R.anim.right);
				}
			}
		});
	}

	/**
	 * 接受广播：更新
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Constants.UPDATE_AREA)) {
				// 地区变更后更新
				slidePanel.reset();
				want.setClickable(false);
				foot.setClickable(false);
				listData.clear();
				startIndex = 0;
				refreshData();

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("homefragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("homefragment");
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, since this fragment is the click listener for both buttons.
		switch (v.getId()) {
		case R.id.want:
			wantClick();
			break;

		case R.id.foot:
			footClick();
			break;
		}
	}
	/**
	 * The card is removed 500 ms later, while the 800 ms scale animation is still running; its
	 * vanish (typeDetail 5) records the want, as for a swipe.
	 */
	private void wantClick(){
		//添加缩放动画
		ObjectAnimator.ofFloat(want, "scaleX", 1.0f,1.5f,1.0f).setDuration(800).start();
		ObjectAnimator.ofFloat(want, "scaleY", 1.0f,1.5f,1.0f).setDuration(800).start();
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				slidePanel.vanishOnBtnClick(1);
			}
		}, 500);
	}

	private void footClick(){
		// Unlike wantClick, the 500 ms animation ends as the card is removed, and the panel is
		// told 0 instead of 1.
		ObjectAnimator.ofFloat(foot, "scaleX", 1.0f,1.5f,1.0f).setDuration(500).start();
		ObjectAnimator.ofFloat(foot, "scaleY", 1.0f,1.5f,1.0f).setDuration(500).start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				slidePanel.vanishOnBtnClick(0);
			}
		}, 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreateView.
		getActivity().unregisterReceiver(receiver);
	}

}
