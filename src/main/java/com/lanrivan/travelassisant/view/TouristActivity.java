/*
 * Runs a swipeable card stack of view spots and tracks the user's "wish" and "been there" counts.
 * onCreate restores the saved counts and starts two GET requests for the same spot list: one is
 * parsed into touristbean and bound to the card container, the other is kept as raw JSON for the
 * classify screen. The cards are revealed after a fixed two-second delay. A right swipe posts a
 * wish and a left swipe posts a footprint, each using the object id and type that the adapter's
 * getItem last stored in MyApplication. The returned counts come back through handler3, which
 * updates the labels. The bottom buttons leave for MainActivity with a code that tells the two
 * buttons apart.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.activities.find.SearchActivity;
import com.lanrivan.user.userinformation.ui.SettingsActivity;
import com.lanrivan.travelassisant.bean.TouristBean;
import com.lanrivan.travelassisant.bean.TouristBean.ViewBean;
import com.lanrivan.travelassisant.tool.CircleButtom;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.travelassisant.tool.swipecards.SwipeFlingAdapterView;
import com.lanrivan.travelassisant.tool.swipecards.SwipeFlingAdapterView.onFlingListener;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristActivity extends Activity implements OnClickListener,onFlingListener {
	private ImageButton ivSwitch,search;
	private SwipeFlingAdapterView flingContainer;
	private int i;
	private Myadapter myadapter;
	/**
	 * WISHGONE serves as both a handler3 message code and the "msg" extra that the wish button
	 * sends to MainActivity.
	 */
	protected static final int WISHGONE = 3;
	protected static final int ALREADYGO = 1;
	private static final int ALREADYCOUNTPAST = 2;
	private ImageView delete,history,wish,setting;
	private TextView  tvalready,tvwish;
	private String numwish;
	private String numfoot;
	private int count;
	/**
	 * This is the "msg" extra that the history button sends to MainActivity.
	 */
	private static final int SHOWNUM = 4;
	private String oldwishgone;
	private String oldalreadycount;
	/**
	 * Used as the SharedPreferences file name, not as a count.
	 */
	private static final String COUNTNUM="0";
	private SharedPreferences sp;
	/**
	 * Used only for the delayed reveal of the card stack in onCreate.
	 */
	private Handler handler2 = new Handler();
	public List<ViewBean> list2;

	/**
	 * Receives count strings from the swipe requests. WISHGONE and ALREADYCOUNTPAST also write the
	 * string into SharedPreferences, so onCreate and onResume can restore it.
	 */
	Handler handler3 = new Handler(){
		private Editor editor;

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case WISHGONE:
				String wishgone = (String) msg.obj;
				tvwish.setText(wishgone);

				// 存储打开想去的次数
				editor = sp.edit();
				editor.putString("wishgone", wishgone);
				editor.commit();

				break;
			case ALREADYCOUNTPAST:
				String alreadycount = (String) msg.obj;
				tvalready.setText(alreadycount);
				// 存储打开去过的次数
				editor = sp.edit();
				editor.putString("alreadycount", alreadycount);
				editor.commit();

				break;

			case ALREADYGO:
				String alreadygocount = (String) msg.obj;
				// ALREADYGO stores the count in MyApplication and reads it back from there for
				// display, without writing it to SharedPreferences.
				MyApplication.setAlreadygonecount(alreadygocount);

				tvalready.setText(MyApplication.getAlreadygonecount());

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	public TouristBean touristbean;
	/**
	 * Raw JSON from initData, forwarded to ClassifyActivity; it stays null until that request
	 * succeeds.
	 */
	String jsonValue2=null;
	final int OK = 0;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OK:
				Log.d("handler:", "ok");
				setAdapter(TouristActivity.this, touristbean);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tourist);
		initViews();
		
		//存储数据到本地
		sp = this.getSharedPreferences(COUNTNUM, MODE_PRIVATE);

		// 获取数据
		numwish = sp.getString("wishgone", "");
		numfoot = sp.getString("alreadycount", "");


		// 只存储想去数据
		if (numwish != null && numfoot == null) {
			tvwish.setText(numwish);
			tvalready.setText(MyApplication.getFootCount() + "");
			// 只存储去过数据
		} else if (numfoot != null && numwish == null) {
			tvalready.setText(numfoot);
			tvwish.setText(MyApplication.getWishCount() + "");
		} else {
			tvwish.setText(MyApplication.getWishCount() + "");
			tvalready.setText(MyApplication.getFootCount() + "");
		}



		// Only the delayed runnable below closes this dialog, not the request callbacks, so it
		// stays up for two seconds even when the request fails.
		ShowDialogTool.showProgressDialog(this, "正在为您拼命加载中...");

		// setAdapter in this callback uses flingContainer, which is assigned a few lines below, so
		// the response must arrive after that assignment.
		initDataself(new jsonStringCallback1() {

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				touristbean = gson.fromJson(result, TouristBean.class);
				setAdapter(TouristActivity.this, touristbean);
			}

		});
		initViews();
		// A second fetch of the same list, kept unparsed in jsonValue2.
		initData();

		setListeners();
		flingContainer = (SwipeFlingAdapterView) findViewById(R.id.frame);
		// The cards stay hidden until the delayed runnable shows them.
		flingContainer.setVisibility(View.INVISIBLE);
		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {

			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				// Passes no extras; the object id and type last stored by getItem remain in
				// MyApplication.
				Intent intent = new Intent();
				intent.setClass(TouristActivity.this,TouristDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left, R.anim.right);
			}
		});

		// 两秒后关闭加载框并显示卡片
		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowDialogTool.closeProgressDialog(TouristActivity.this);
				flingContainer.setVisibility(View.VISIBLE);
			}
		}, 2000);

	}
	@Override
	protected void onResume() {
		super.onResume();
	
		// 获取数据
		numwish = sp.getString("wishgone", "");
		numfoot = sp.getString("alreadycount", "");


		// 只存储想去数据
		if (numwish != null && numfoot == null) {
			tvwish.setText(numwish);
			tvalready.setText(MyApplication.getFootCount() + "");
			// 只存储去过数据
		} else if (numfoot != null && numwish == null) {
			tvalready.setText(numfoot);
			tvwish.setText(MyApplication.getWishCount() + "");
		} else {
			tvwish.setText(MyApplication.getWishCount() + "");
			tvalready.setText(MyApplication.getFootCount() + "");
		}
	
	}
	private void initData() {

		String touristurl =  "http://203.0.113.10:1980/travelAssistant_1.1/viewspot/queryAllViewSpot?startIndex=0";
		HttpUtils http = new HttpUtils();
		// Failures are ignored, which leaves jsonValue2 null.
		http.send(HttpMethod.GET, touristurl,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {


			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {


				jsonValue2 = response.result;

			}
		});
	}
	/**
	 * Card adapter over the bean passed from setAdapter, which is the activity's touristbean, so
	 * removeFirstObjectInAdapter edits the same list it reads.
	 */
	public class Myadapter extends BaseAdapter{
		private Context context;
		private LayoutInflater minflater;
		private TouristBean touristbean;
		public Myadapter(Context context,TouristBean touristbean){
			this.context = context;
			minflater = LayoutInflater.from(context);
			this.touristbean = touristbean;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {

			// getItem has a side effect: it records the card's object id and type in
			// MyApplication. wantToGo and alreadyGo send exactly those values, so a swipe request
			// refers to whichever card was last fetched here.
			Integer objectId = touristbean.getList().get(position).getObjectId();
			String objectType = touristbean.getList().get(position).getObjectType();
			MyApplication.setObjectId(objectId);
			MyApplication.setObjectType(objectType);
			return touristbean.getList().get(position);
			
		}

		@Override
		public int getCount() {
			return touristbean.getList().size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewBean viewBean = touristbean.getList().get(position);
			ViewHolder holder;
			if (convertView==null) {
				// Inflated against the parent but not attached, so the card layout's parameters
				// apply.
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
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();	
			}
			// A new BitmapUtils is built on every bind, and it loads picPath into the card image.
			BitmapUtils bu = new BitmapUtils(getApplicationContext());

			bu.display(holder.iv, viewBean.getPicPath());
			holder.tvTitle.setText(viewBean.getViewSpotName());
			holder.tvAddress.setText(viewBean.getViewSpotAddress());
			holder.intro.setText(viewBean.getIntro());
			holder.score.setText(viewBean.getAvgScore()+"");
			holder.comcount.setText(viewBean.getComCount()+"");
			holder.footcount.setText(viewBean.getFootPrintCount()+"");
			holder.wishcount.setText(viewBean.getWishCount()+"");
			// Only the first tag is shown; otherwise the text is cleared for recycled cards.
			if(viewBean.getTagsList().size()>0){
				holder.tag.setText(viewBean.getTagsList().get(0).getTagName());
			}else{
				holder.tag.setText("");
			}


			return convertView;
		}

		class ViewHolder{
			ImageView iv;
			TextView tvTitle;
			TextView tvAddress;
			TextView intro;
			TextView score;
			TextView comcount;
			TextView footcount;
			TextView wishcount;
			TextView tag;


		}

	}

	private void setAdapter(Context context,TouristBean bean) {
		// Builds a fresh adapter over bean and hands it, with this activity as the fling listener,
		// to the container.
		myadapter = new Myadapter(getApplicationContext(),bean);
		flingContainer.init(this, myadapter);
		flingContainer.invalidate();
	}

	public void removeFirstObjectInAdapter() {
		// The list must hold at least one entry; otherwise remove(0) throws
		// IndexOutOfBoundsException.
		touristbean.getList().remove(0);
		myadapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(float scrollProgressPercent) {
	}

	// 右划后显示想去
	@Override
	public void onRightCardExit(Object dataObject) {	
		// A right swipe records a wish; setPressed(true) then setPressed(false) toggles the wish
		// button's pressed state.
		wantToGo();
		wish.setPressed(true);
		wish.setPressed(false);

	}

	// 想去
	private void wantToGo() {


		RequestQueue wantqueue = MyApplication.getHttpQueue();
		// The object id and type come from MyApplication as getItem last set them; the user id
		// also comes from MyApplication.
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/wish/insertWish?objectId="+MyApplication.getObjectId()+"&objectType="+MyApplication.getObjectType()+"&userId="+MyApplication.getUserId_2()+"";

		JsonObjectRequest wantRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Listener<JSONObject>() {
			private String wishCountString;

			@Override
			public void onResponse(JSONObject response) {
				try {
					// getString throws JSONException when "wishCount" is absent; in that case no
					// message is sent and the label stays unchanged.
					wishCountString = response.getString("wishCount");

					// obtainMessage takes a pooled Message bound to handler3, which writes the
					// label and saves the count.
					Message msg = handler3.obtainMessage();
					msg.what=WISHGONE;
					msg.obj=wishCountString;
					handler3.sendMessage(msg);


				} catch (JSONException e) {

					e.printStackTrace();

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network or server error only shows a toast, and the counts stay unchanged.
				Toast.makeText(getApplicationContext(), "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		wantqueue.add(wantRequest);}

	// 去过
	@Override
	public void onLeftCardExit(Object dataObject) {
		// A left swipe records a footprint and toggles the history button's pressed state.
		alreadyGo();
		
		history.setPressed(true);
		history.setPressed(false);

	}
	private void alreadyGo() {
		RequestQueue alreadyqueue = MyApplication.getHttpQueue();
		String wantUrl = "http://203.0.113.10:1980/travelAssistant_1.1/footprint/insertFootPrint?objectId="+MyApplication.getObjectId()+"&objectType="+MyApplication.getObjectType()+"&userId="+MyApplication.getUserId_2()+"";
		JsonObjectRequest alreadyRequest = new JsonObjectRequest(Method.GET, wantUrl, null, new Listener<JSONObject>() {
			private String footcountString;

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Sent as ALREADYGO, so the count updates MyApplication and the label but is
					// not saved to SharedPreferences.
					footcountString=response.getString("footCount");
					Message msg = handler3.obtainMessage();
					msg.what=ALREADYGO;
					msg.obj=footcountString;
					handler3.sendMessage(msg);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		alreadyqueue.add(alreadyRequest);
	}
	// 下擦除
	@Override
	public void onBottomCardExit(Object dataObject) {

	}

	@Override
	public void onAdapterAboutToEmpty(int itemsInAdapter) {
		// Only refreshes the adapter and increments counter i; no further cards are fetched.
		myadapter.notifyDataSetChanged();
		Log.d("LIST", "notified");
		i++;
	}


	/**
	 * Passes the raw body to callback on success; failures call nothing, so touristbean and the
	 * card adapter are then never set.
	 */
	private void initDataself(final jsonStringCallback1 callback) {
		String touristurl =  "http://203.0.113.10:1980/travelAssistant_1.1/viewspot/queryAllViewSpot?startIndex=0";
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.GET, touristurl,new RequestCallBack<String>() {
			private String jsonValue;

			@Override
			public void onFailure(HttpException error, String message) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				jsonValue = response.result;
				callback.onSuccess(jsonValue);
			}
		});
	}


	private void initViews() {
		search = (ImageButton) findViewById(R.id.activity_tourist_search);
		// The search button starts disabled, although setListeners still registers its click
		// listener.
		search.setEnabled(false);
		ivSwitch = (ImageButton) findViewById(R.id.switchId);
		// The three action buttons are cast to CircleButtom but stored as ImageView.
		delete = (CircleButtom) findViewById(R.id.activity_tourist_delete);
		history = (CircleButtom) findViewById(R.id.activity_tourist_history);
		wish = (CircleButtom) findViewById(R.id.activity_tourist_wish);
		tvalready = (TextView) findViewById(R.id.activity_tourist_tv_already);
		tvwish = (TextView) findViewById(R.id.activity_tourist_tv_wish);
		setting = (ImageView) findViewById(R.id.activity_tourist_set);
	}

	private void setListeners() {
		setting.setOnClickListener(this);
		search.setOnClickListener(this);
		ivSwitch.setOnClickListener(this);
		wish.setOnClickListener(this);
		history.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Intent i1=null;
		switch (v.getId()) {
			case R.id.activity_tourist_set:
				intent = new Intent(TouristActivity.this, SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.switchId:
				Intent it = new Intent(TouristActivity.this, ClassifyActivity.class);
				// jsonValue2 is null if initData's request has not succeeded yet.
				it.putExtra("json", jsonValue2);
				startActivity(it);
				break;
			case R.id.activity_tourist_search:
				intent = new Intent(TouristActivity.this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_tourist_history:
				i1 = new Intent(TouristActivity.this, MainActivity.class);
				// Both the history and wish buttons finish this activity after starting
				// MainActivity; the extra SHOWNUM (4) or WISHGONE (3) tells the two apart.
				i1.putExtra("msg", SHOWNUM);
				startActivity(i1);
				finish();

				break;
			case R.id.activity_tourist_wish:
				Intent i = new Intent(TouristActivity.this, MainActivity.class);
				i.putExtra("msg", WISHGONE);
				startActivity(i);
				finish();
				break;

			default:
				break;

		}
	}
}
