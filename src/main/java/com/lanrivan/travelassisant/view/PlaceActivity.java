/*
 * Shows the current user's visited places in a grid. onCreate queues a Volley GET for the
 * footprint list, keyed by MyApplication's user id. The response is parsed by Gson into
 * AlreadyGone and passed through getbeanCallback into a myHandler message, and the handler creates
 * or refreshes the grid adapter. Tapping a cell stores that entry's object id and type in
 * MyApplication, then opens TouristDetailActivity.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.bean.AlreadyGone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 去过
 */

public class PlaceActivity extends Activity implements
		View.OnClickListener {
	private GridView gv;
	private AlreadyGone alreadygonebean;
		private ArrayList<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place);
		String alreadyurl = "http://203.0.113.10:1980/travelAssistant_1.1/footprint/queryFootPrint?userId="
				+ MyApplication.getUserId_2();
		// The request is only queued here. Volley delivers the response on the main thread after
		// onCreate returns, so gv is already assigned when the handler uses it.
		initData(alreadyurl, new getbeanCallback() {
			@Override
			public void onSuccess(AlreadyGone result) {
				alreadygonebean = result;
				Message msg = Message.obtain(myHandler);
				msg.what = UPDATEUI;
				msg.obj = alreadygonebean;
				msg.sendToTarget();
			}
		});
		initViews();
		setListeners();
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The grid gets an adapter only after alreadygonebean is assigned, so any
				// clickable cell already has data at this index.
				Integer objectId = alreadygonebean.getList().get(position).getObjectId();
				String objectType = alreadygonebean.getList().get(position).getObjectType();
				// The id and type are handed over through MyApplication statics, not through
				// Intent extras.
				MyApplication.setObjectId(objectId);
				MyApplication.setObjectType(objectType);
				startActivity(new Intent(PlaceActivity.this,TouristDetailActivity.class));
			}
		});
	}

	private void initData(String alreadyurl, final getbeanCallback callback) {
		RequestQueue placeQueue = MyApplication.getHttpQueue();
		StringRequest placeRequest = new StringRequest(Request.Method.GET,
				alreadyurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String alreadygoneString = response;
						Gson gson = new Gson();
						AlreadyGone alreadybean = gson.fromJson(
								alreadygoneString, AlreadyGone.class);
						// Passes the parsed bean to the callback from onCreate, which stores it
						// and posts UPDATEUI.
						callback.onSuccess(alreadybean);
					}

				}, new Response.ErrorListener() {
					// On an error the grid keeps no adapter and stays empty; a toast says the load failed.
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(PlaceActivity.this, "网络异常,加载失败", Toast.LENGTH_SHORT).show();
						
					}

				});
		placeQueue.add(placeRequest);
	}

	private void initViews() {
		gv = (GridView) findViewById(R.id.fragment_place_gv);
	}

	private void setListeners() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Message.what code that makes myHandler load a new AlreadyGone into the grid.
	 */
	protected static final int UPDATEUI = 0;

	Handler myHandler = new Handler() {
		// Held by the handler, so the first UPDATEUI creates the adapter and later ones reuse it.
		private myadapter myadapterm;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEUI:
				AlreadyGone alreadybean = (AlreadyGone) msg.obj;
				if (myadapterm == null) {
					myadapterm = new myadapter(PlaceActivity.this, alreadybean);
					gv.setAdapter(myadapterm);
				} else {
					// Swaps in the new bean, and notifyDataSetChanged makes the grid call getCount
					// and getView again.
					myadapterm.setAlreadygonebean(alreadybean);
					myadapterm.notifyDataSetChanged();
				}
				break;

			}
		}
	};

	class myadapter extends BaseAdapter {
		private Context context;
		LayoutInflater inflater;
		AlreadyGone alreadygonebean;

		public myadapter(Context context, AlreadyGone bean) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.alreadygonebean = bean;
		}

		public AlreadyGone getAlreadygonebean() {
			return alreadygonebean;
		}

		public void setAlreadygonebean(AlreadyGone alreadygonebean) {
			this.alreadygonebean = alreadygonebean;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the entry for this cell fresh from the bean, so a bean swapped in by
			// setAlreadygonebean shows on the next redraw.
			AlreadyGone.Viewspot gonebean = alreadygonebean.getList().get(
					position);
			ViewHolder holder;
			// A view is inflated and its children looked up only when the grid has none to
			// recycle; recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.fragment_place_gv_item, parent, false);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView
						.findViewById(R.id.place_gv_item_image);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.place_gv_item_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.place_gv_item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(gonebean.getObjectName());
			BitmapUtils bu = new BitmapUtils(getApplicationContext());
			// Loads the picture from its path into the cell's image view. The icon view is looked
			// up but not set here.
			bu.display(holder.iv, gonebean.getPicture().getPicPath());
			return convertView;
		}

		class ViewHolder {
			ImageView iv;
			TextView title;
			ImageView icon;
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;

		}

		@Override
		public Object getItem(int position) {
			return alreadygonebean.getList().get(position);
		}

		@Override
		public int getCount() {
			// The cell count always matches the current bean's list size.
			return alreadygonebean.getList().size();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces the grid to redraw whenever the activity comes back to the foreground.
		gv.invalidate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
