/*
 * Shows a swipeable stack of recommended places and topics fetched from the server, and records
 * each swipe or button press on the server as a footprint, a wish or a dislike. Network callbacks
 * do not touch views directly; they post Messages to handler3, which updates the badge counts,
 * saves them in SharedPreferences and rebuilds the card adapter. The current card's id and type
 * pass through MyApplication: getItem and item clicks store them, and wantToGo, alreadyGo and
 * dontwantGo read them back to build request URLs. Views are bound in onCreateView, listeners in
 * onStart and preferences in onResume, and later steps rely on that order.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.bean.TouristBean;
import com.lanrivan.travelassisant.tool.CircleButtom;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.travelassisant.tool.swipecards.SwipeFlingAdapterView;
import com.lanrivan.travelassisant.view.ClassifyActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.activities.find.SearchActivity;
import com.lanrivan.user.userinformation.ui.SettingsActivity;
import com.lanrivan.travelassisant.view.SubjectlActivity;
import com.lanrivan.travelassisant.view.TouristDetailActivity;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游景点模块
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message code for the dislike badge; it must stay distinct from the codes 1 to 7 below
	 * because handler3 switches on all of them together.
	 */
	protected static final int DISLIKECOUNT = 8;
	public TextView tvalready, tvwish, dontgocount;
	public List<TouristBean.ViewBean> list2;
	/**
	 * HAVEGO and WISHGONE messages carry the new footprint and wish counts as Strings in msg.obj.
	 */
	public static final int HAVEGO = 1, ALREADYCOUNTPAST = 2, WISHGONE = 3, SHOWNUM = 4;
	private int lastItemPosition;
	/**
	 * Used as the SharedPreferences file name in onResume, not as a count.
	 */
	public static final String COUNTNUM = "0";
	private String numwish, numfoot;
	private String oldwishgone, oldalreadycount;
	private static final int OLDCOUNT = 5, HOMEDATA = 6;
	protected static final int HOMEDATARESUME = 7;
	protected int i;

	/**
	 * Read once in onCreateView; when false, no request is sent from there and testid shows the
	 * last-page image instead of cards.
	 */
	private boolean isNet = true;
	public ImageButton ivSwitch, search;
	public ImageView delete, history, wish, setting;

	public Handler handler2 = new Handler();
	/**
	 * Set by each successful recommend-list response, and the same instance goes to the adapter
	 * through the HOMEDATA message, so removing items from its list in the fling listener also
	 * shrinks what the adapter shows.
	 */
	public TouristBean touristbean;
	/**
	 * Assigned in onResume; handler3 writes counts through it, so HAVEGO, WISHGONE and
	 * DISLIKECOUNT messages must not arrive before the first onResume.
	 */
	public SharedPreferences sp;
	private TouristCardAdapter myadapter;
	private View view;
	/**
	 * Number of cards left; onClick and the fling exit callbacks skip the server call when it is
	 * 0, so actions do nothing once the stack is empty.
	 */
	private int listSize = 0;
	private ImageView testid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);

		isNet = SystemUtil.isNetworkAvailable(getActivity().getApplicationContext());

		if (isNet) {
			// The list is requested now and again after 2500 ms; each response is parsed with Gson
			// and posted as HOMEDATA, so a later response replaces the adapter built from an
			// earlier one.
			initDataself(new jsonStringCallback() {

				@Override
				public void onSuccess(String result) {
					Gson gson = new Gson();
					touristbean = gson.fromJson(result, TouristBean.class);
					Message msg = handler3.obtainMessage();
					msg.what = HOMEDATA;
					msg.obj = touristbean;
					msg.sendToTarget();

				}

			});
			// The loading dialog stays up for the fixed 2500 ms delay, not until a response
			// arrives.
			ShowDialogTool.showProgressDialog(getActivity(), "正在拼命加载中...");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					initDataself(new jsonStringCallback() {

						@Override
						public void onSuccess(String result) {
							Gson gson = new Gson();
							touristbean = gson.fromJson(result, TouristBean.class);
							Message msg = handler3.obtainMessage();
							msg.what = HOMEDATA;
							msg.obj = touristbean;
							msg.sendToTarget();

						}

					});
					// After the delay the badges are refreshed again and the card container that
					// initViews hid is shown; initViews has run by then, because it runs before
					// onCreateView returns.
					Message msg = handler3.obtainMessage();
					msg.what = OLDCOUNT;
					msg.sendToTarget();
					flingContainer.setVisibility(View.VISIBLE);
					ShowDialogTool.closeProgressDialog(getActivity());

				}
			}, 2500);
			// Queued rather than handled inline: handleMessage runs later on handler3's looper,
			// after initViews below has bound tvwish, tvalready and dontgocount.
			Message msg = handler3.obtainMessage();
			msg.what = OLDCOUNT;
			msg.sendToTarget();
		}
		initViews();
		return view;
	}

	/**
	 * Refetches the recommend list on each resume but keeps only the raw JSON text in jsonValue2,
	 * so the cards are not rebuilt; a failed request is ignored without any message.
	 */
	private void initData() {

		if (!isNet) {
			Toast.makeText(getActivity().getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
		} else {

			String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=" + MyApplication.getUserId_2();
			RequestQueue httpHomeQueue = MyApplication.getHttpQueue();
			@SuppressWarnings("deprecation")
			JsonObjectRequest homeRequest = new JsonObjectRequest(Method.GET, touristurl, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					jsonValue2 = response.toString();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
			httpHomeQueue.add(homeRequest);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		sp = getActivity().getSharedPreferences(COUNTNUM, Context.MODE_PRIVATE);
		System.out.println("主页面获得焦点");
		} 
		

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("主页面start方法调用");
		// Runs on every onStart and sets the same listeners again; it needs the views bound by
		// initViews, which onCreateView calls before onStart.
		initListerner();

	}

	/**
	 * 初始化监听器
	 */
	private void initListerner() {
		delete.setOnClickListener(this);
		history.setOnClickListener(this);
		ivSwitch.setOnClickListener(this);
		wish.setOnClickListener(this);
		setting.setOnClickListener(this);

		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {

			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {

				Intent intent = new Intent();
				// itemPosition indexes touristbean's list, which the fling listener shrinks from
				// the front, so position 0 is the top card.
				String objectType = touristbean.getList().get(itemPosition).getObjectType();
				int objectId = touristbean.getList().get(itemPosition).getObjectId();
				// Type "1" is a place: its id and type are stored in MyApplication before the
				// detail screen opens. Type "8" is a topic, passed by Bundle under the keys
				// SubjectId and SubjectTitle.
				if ("1".equals(objectType)) {
					// 跳转景点页面
					MyApplication.setObjectId(objectId);
					MyApplication.setObjectType(objectType);
					intent.setClass(getActivity(), TouristDetailActivity.class);
				} else if ("8".equals(objectType)) {

					// 跳转到专题页面
					int SubjectId = touristbean.getList().get(itemPosition).getObjectId();
					String SubjectTitle = touristbean.getList().get(itemPosition).getObjectName();
					Bundle bundle = new Bundle();
					bundle.putInt("SubjectId", SubjectId);
					bundle.putString("SubjectTitle", SubjectTitle);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), SubjectlActivity.class);
				}
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left, R.anim.right);// 进入动画
			}
		});

		// Set a listener to tell the swipe actions for cards that have
		// disappeared from the container.
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

			@Override
			public void removeFirstObjectInAdapter() {
				// this is the simplest way to delete an object from the Adapter
				// (/AdapterView)
				touristbean.getList().remove(0);
				listSize = touristbean.getList().size();
				if (touristbean.getList().size() == 0) {
					testid.setBackgroundResource(R.drawable.lastpage);
				}
				myadapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				System.out.println("左滑");
				// A left swipe records a footprint for the object last stored in MyApplication;
				// the press and release pair on history only flashes its pressed state.
				if (listSize != 0) {
					alreadyGo();
					history.setPressed(true);
					history.setPressed(false);
				}
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				System.out.println("右滑");
				// A right swipe records a wish in the same way and flashes the wish button.
				if (listSize != 0) {
					wantToGo();
					wish.setPressed(true);
					wish.setPressed(false);
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				// Only refreshes the adapter and increments the counter i; no more cards are
				// requested here.
				myadapter.notifyDataSetChanged();
				Log.d("LIST", "notified");
				i++;

			}

			@Override
			public void onScroll(float scrollProgressPercent) {

			}

			@Override
			public void onBottomCardExit(Object dataObject) {

			}
		});

	}

	/**
	 * Sends the current object, read from MyApplication rather than from the list, to the wish
	 * endpoint; the reply's wishCount string is posted as WISHGONE so handler3 updates the badge
	 * on its own thread. A reply without wishCount throws JSONException, which is printed, and the
	 * badge stays unchanged.
	 */
	protected void wantToGo() {
		// 以下是http网络请求
		RequestQueue wantqueue = MyApplication.getHttpQueue();
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/wish/insertWish?objectId=" + MyApplication.getObjectId() + "&objectType=" + MyApplication.getObjectType()
				+ "&userId=" + MyApplication.getUserId_2();
		@SuppressWarnings("deprecation")
		JsonObjectRequest wantRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {
			private String wishCountString;

			@Override
			public void onResponse(JSONObject response) {
				try {
					wishCountString = response.getString("wishCount");

					Message msg = handler3.obtainMessage();
					msg.what = WISHGONE;
					msg.obj = wishCountString;
					handler3.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The reply can come after the fragment is detached, when getActivity() returns
				// null, and the toast is skipped in that case.
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		wantqueue.add(wantRequest);

	}

	
	/**
	 * Same flow as wantToGo, but against the footprint endpoint: footCount comes back and is
	 * posted as HAVEGO.
	 */
	protected void alreadyGo() {
		RequestQueue alreadyqueue = MyApplication.getHttpQueue();
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/footprint/insertFootPrint?objectId=" + MyApplication.getObjectId() + "&objectType=" + MyApplication.getObjectType()
				+ "&userId=" + MyApplication.getUserId_2();
		@SuppressWarnings("deprecation")
		JsonObjectRequest alreadyRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {
			private String footcountString;

			@Override
			public void onResponse(JSONObject response) {
				try {
					footcountString = response.getString("footCount");

					Message msg = handler3.obtainMessage();
					msg.what = HAVEGO;
					msg.obj = footcountString;
					handler3.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		alreadyqueue.add(alreadyRequest);

	}

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the fragment; every view and preference update from network callbacks goes through
	 * it. The editor field is reused across cases, and each write is committed synchronously.
	 */
	Handler handler3 = new Handler() {

		private SharedPreferences.Editor editor;

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case DISLIKECOUNT:
				// For the three action replies the new count is shown and the badge made visible
				// even when the count is "0"; the value is saved under dontgocount, alreadycount
				// or wishgone.
				String dislikecountnum = (String) msg.obj;

				if (!dontgocount.isShown()) {
					dontgocount.setVisibility(View.VISIBLE);
				}
				dontgocount.setText(dislikecountnum);
				editor = sp.edit();
				editor.putString("dontgocount", dislikecountnum);
				editor.commit();
				break;
			case HAVEGO:

				String alreadycount = (String) msg.obj;
				if (!tvalready.isShown()) {
					tvalready.setVisibility(View.VISIBLE);
				}
				// The footprint count is also stored in MyApplication; the wish and dislike counts
				// are not.
				MyApplication.setAlreadygonecount(alreadycount);
				tvalready.setText(alreadycount);
				editor = sp.edit();
				editor.putString("alreadycount", alreadycount);
				editor.commit();

				break;

			case WISHGONE:
				String wishgone = (String) msg.obj;
				if (!tvwish.isShown()) {
					tvwish.setVisibility(View.VISIBLE);
				}
				tvwish.setText(wishgone);
				editor = sp.edit();
				editor.putString("wishgone", wishgone);
				editor.commit();

				break;
			case OLDCOUNT:// 给前三个图标角标赋值
				// A null or empty count leaves that badge as it is; "0" hides the badge but keeps
				// its space (INVISIBLE), and any other value shows it. For example, a wishCount of
				// "3" makes tvwish visible with the text 3.
				if (!"".equals(MyApplication.getWishCount()) && MyApplication.getWishCount() != null) {

					String wishCount = MyApplication.getWishCount();
					if ("0".equals(wishCount)) {
						tvwish.setVisibility(View.INVISIBLE);
					} else {
						if (!tvwish.isShown()) {
							tvwish.setVisibility(View.VISIBLE);
						}
					}
					tvwish.setText(wishCount);
				}
				if (!"".equals(MyApplication.getFootCount()) && MyApplication.getFootCount() != null) {

					String footCount = MyApplication.getFootCount();
					if ("0".equals(footCount)) {
						tvalready.setVisibility(View.INVISIBLE);
					} else {
						if (!tvalready.isShown()) {
							tvalready.setVisibility(View.VISIBLE);
						}
					}
					tvalready.setText(footCount);
				}
				if (!"".equals(MyApplication.getDislikeCount()) && MyApplication.getDislikeCount() != null) {

					String dislikeCount = MyApplication.getDislikeCount();
					if ("0".equals(dislikeCount)) {
						dontgocount.setVisibility(View.INVISIBLE);
					} else {
						if (!dontgocount.isShown()) {
							dontgocount.setVisibility(View.VISIBLE);
						}
					}
					dontgocount.setText(dislikeCount);
				}
				break;

			case HOMEDATA:

				// 更新图片，传递参数将原图片刷掉
				TouristBean touristbean = (TouristBean) msg.obj;

				// Each HOMEDATA builds a new adapter around the message's bean, replacing the old
				// card stack, and resets listSize to that bean's list size.
				listSize = touristbean.getList().size();
				myadapter = new TouristCardAdapter(getActivity(), touristbean);
				flingContainer.setAdapter(myadapter);
				myadapter.notifyDataSetChanged();
				if (!isNet) {
					testid.setBackgroundResource(R.drawable.lastpage);
				}

				break;

			default:
				break;
			}

		}

	};
	
	
	/**
	 * Card adapter over the bean's list; it keeps a reference to that list, not a copy, and
	 * getView reuses item views through ViewHolder.
	 */
	public class TouristCardAdapter extends BaseAdapter {
		private LayoutInflater minflater;
		private Context context;
		private TouristBean touristbean;
		private View comvertViewnopic;

		public TouristCardAdapter(Context context, TouristBean touristbean) {
			this.context = context;

			minflater = LayoutInflater.from(context);
			this.touristbean = touristbean;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent/* 父容器 */) {
			TouristBean.ViewBean viewbean = touristbean.getList().get(position);

			ViewHolder holder = null;// 当创建成功后将数据放在 此holder中，再进行回收复用

			if (convertView == null)// null只代表没有放进布局，没有放进去，所以哪儿来的holder呢
			{
				// 根据getView执行的次数，将xml布局找出来，实例化一个view对象
				convertView = minflater.inflate(R.layout.item, parent, false);

				holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.tourist_image);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tourist_title);
				holder.tvAddress = (TextView) convertView.findViewById(R.id.tourist_adress);
				holder.intro = (TextView) convertView.findViewById(R.id.textView3);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				holder.comcount = (TextView) convertView.findViewById(R.id.comcount);
				holder.footcount = (TextView) convertView.findViewById(R.id.footcount);
				holder.wishcount = (TextView) convertView.findViewById(R.id.wishcount);
				holder.tag = (TextView) convertView.findViewById(R.id.tag);
				holder.subject_iv = (ImageView) convertView.findViewById(R.id.subject_iv);

				convertView.setTag(holder);// 将holder添加至view
			}

			else {
				// view就被重用了
				holder = (ViewHolder) convertView.getTag();// 取出存储在converView的holder
			}
			// ImageLoader loads the picture from picPath asynchronously. Numeric fields become
			// text by concatenation with "". Only the first tag is shown, and an empty tag list
			// gives a blank tag.
			ImageLoader.getInstance().displayImage(viewbean.getPicPath(), holder.iv);

			if (viewbean.getObjectType().equals("8")) {
				holder.subject_iv.setVisibility(View.VISIBLE);
			}

			holder.tvTitle.setText(viewbean.getObjectName());
			holder.tvAddress.setText(viewbean.getObjectAdress());
			holder.intro.setText(viewbean.getIntro());
			holder.score.setText(viewbean.getAvgScore() + "");
			holder.comcount.setText(viewbean.getComCount() + "");
			holder.footcount.setText(viewbean.getFootPrintCount() + "");
			holder.wishcount.setText(viewbean.getWishCount() + "");
			if (viewbean.getTagsList().size() > 0) {
				holder.tag.setText(viewbean.getTagsList().get(0).getTagName());
			} else {
				holder.tag.setText("");
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// 返回item的id
			return position;
		}

		/**
		 * Besides returning the bean, this stores the bean's id and type in MyApplication. The
		 * swipe and button actions send that stored pair, so it refers to whichever position
		 * getItem was last called for.
		 */
		@Override
		public Object getItem(int position) {
			Integer objectId = touristbean.getList().get(position).getObjectId();
			String objectType = touristbean.getList().get(position).getObjectType();
			MyApplication.setObjectId(objectId);
			MyApplication.setObjectType(objectType);
			return touristbean.getList().get(position);
		}

		/**
		 * The count follows the shared list, so removals made by the fling listener show after
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {

			return touristbean.getList().size();
		}

		class ViewHolder {
			ImageView iv;
			TextView tvTitle, tvAddress, score, comcount, footcount, wishcount, tag;
			ImageView subject_iv;
			TextView intro;
		}

	}

	protected void setAdapter(FragmentActivity activity, TouristBean touristbean) {

	}

	private SwipeFlingAdapterView flingContainer;
	/**
	 * Raw JSON of the last recommend-list response, written by both initData and initDataself.
	 */
	String jsonValue2 = null;

	/**
	 * Fetches the recommend list for the user id held in MyApplication and passes the JSON text to
	 * callback2 on success. On failure callback2 is not called; a toast is shown only if the
	 * fragment is still attached.
	 */
	private void initDataself(final jsonStringCallback callback2) {// 调用回调接口给数据赋值
		// 以下是http网络请求
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=" + MyApplication.getUserId_2();
		RequestQueue httpHomeQueue2 = MyApplication.getHttpQueue();
		@SuppressWarnings("deprecation")
		JsonObjectRequest homeRequest2 = new JsonObjectRequest(Method.GET, touristurl, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				jsonValue2 = response.toString();
				callback2.onSuccess(jsonValue2);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
				}
			}
		});
		httpHomeQueue2.add(homeRequest2);
	}

	private void initViews() {

		// The container starts hidden and is shown by the delayed task in onCreateView. search is
		// disabled and gets no listener from initListerner.
		flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.frame);
		flingContainer.setVisibility(View.INVISIBLE);
		search = (ImageButton) view.findViewById(R.id.activity_tourist_search);
		search.setEnabled(false);
		
		ivSwitch = (ImageButton) view.findViewById(R.id.switchId);
		// These casts assume the layout declares CircleButtom views at these ids; any other view
		// type throws ClassCastException.
		delete = (CircleButtom) view.findViewById(R.id.activity_tourist_delete);
		history = (CircleButtom) view.findViewById(R.id.activity_tourist_history);
		wish = (CircleButtom) view.findViewById(R.id.activity_tourist_wish);
		tvalready = (TextView) view.findViewById(R.id.activity_tourist_tv_already);
		tvwish = (TextView) view.findViewById(R.id.activity_tourist_tv_wish);
		dontgocount = (TextView) view.findViewById(R.id.activity_tourist_tv_dontgo);
		setting = (ImageView) view.findViewById(R.id.activity_tourist_set);
		testid = (ImageView) view.findViewById(R.id.testid);
		if (!isNet) {
			testid.setBackgroundResource(R.drawable.lastpage);
		}

	}

	@Override
	public void onClick(View v) {

		// The delete, footprint and wish buttons act on the object last stored in MyApplication
		// and do nothing when no cards remain; the other ids open screens.
		switch (v.getId()) {
		case R.id.activity_tourist_delete:

			if (listSize != 0) {
				dontwantGo();
			}
			break;
		
			
		case R.id.activity_tourist_set:
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.switchId:
			Intent it = new Intent(getActivity(), ClassifyActivity.class);
			startActivity(it);
			break;
		case R.id.activity_tourist_search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.activity_tourist_history:
			if (listSize != 0) {
				alreadyGo();
			}
			break;
		case R.id.activity_tourist_wish:
			if (listSize != 0) {
				wantToGo();
			}
			break;
		}

	}

	/**
	 * Same flow as wantToGo, but against the dislike endpoint: dislikeCount is posted as
	 * DISLIKECOUNT via sendToTarget.
	 */
	private void dontwantGo() {
		// 以下是http网络请求
		RequestQueue dontwantGoqueue = MyApplication.getHttpQueue();
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/insertDislike?objectId=" + MyApplication.getObjectId() + "&objectType=" + MyApplication.getObjectType() + "&userId="
				+ MyApplication.getUserId_2();
		@SuppressWarnings("deprecation")
		JsonObjectRequest dontwantRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {
			private String dontwantString;
			private String dislikeCount;

			@Override
			public void onResponse(JSONObject response) {
				try {
					dislikeCount = response.getString("dislikeCount");
					Message msg = handler3.obtainMessage();
					msg.what = DISLIKECOUNT;
					msg.obj = dislikeCount;
					msg.sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		dontwantGoqueue.add(dontwantRequest);

	}

}
