/*
 * Shows a ListView whose item taps all open HistoryScanActivity. An inline BaseAdapter is held as
 * a field, and initData performs an asynchronous xUtils GET that stores the raw body in
 * alreadygoneString, parses it with Gson into an AlreadyGone and hands that to the supplied
 * callback.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanrivan.travelassisant.bean.AlreadyGone;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

public class TripActivity extends Activity implements OnClickListener {
	private ListView lv;
	/**
	 * Public and written from the response callback; holds the latest raw response body and stays
	 * null until one arrives.
	 */
	public String alreadygoneString = null;
	private AlreadyGone alreadygonebean;
	private List<Map<String, Object>> list;

	BaseAdapter myadapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return 0;
		}

		class ViewHolder {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip);
		// initViews must run first, because setListeners dereferences lv.
		initViews();
		setListeners();
	}
	

	private void setListeners() {
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row opens the same HistoryScanActivity; neither position nor id is passed
				// on.
				startActivity(new Intent(TripActivity.this,HistoryScanActivity.class));
			}
		});
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.fragment_trip_lv);
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The callback is invoked only from onSuccess, so on a failure it is never called; Gson
	 * returns null for an empty body, so the callback may receive null.
	 */
	private void initData(String alreadyurl, final getbeanCallback callback) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, alreadyurl,
				new RequestCallBack<String>() {
					private AlreadyGone alreadybean;

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						alreadygoneString = response.result;
						Gson gson = new Gson();
						alreadybean = gson.fromJson(alreadygoneString, AlreadyGone.class);
						callback.onSuccess(alreadybean);
					}
				});
	}
}
