/*
 * Dialog that lets the user narrow the activity list by type, area, time and a price range.
 * onCreate inflates the layout, wires the confirm button and the range seek bar, gives three grid
 * adapters one shared empty list, and then requests the filter choices from the server, whose
 * reply fills the adapters. The seek bar listener keeps the latest low and high positions in
 * fields. Confirming turns those positions into prices and hands them, with each grid's selection,
 * to ActivitiesFragment.instance before the dialog dismisses itself.
 */
package com.lanrivan.activities.activity.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrivan.activities.find.ActivitiesFragment;
import com.lanrivan.activities.find.adapter.GridViewAdapter;
import com.lanrivan.activities.find.adapter.GridViewAdapter2;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.view.SeekBarPressure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterActivitiesPopupWindow extends AlertDialog implements
		android.view.View.OnClickListener {

	
	private TextView confirm;
	private SeekBarPressure distanceSeekBar;
	private GridView gvType;
	private GridView gvArea;
	private GridView gvTime;

	private ScrollView mScrollView;
	/**
	 * True from onProgressBefore until onProgressAfter, that is, while the user is dragging the
	 * seek bar.
	 */
	private boolean isScreen;
	
	/**
	 * Empty list handed to all three adapters when they are built; they get real data later
	 * through setData when the server reply arrives.
	 */
	private List<KeyValue> listData = new ArrayList<KeyValue>();
	private GridViewAdapter typeAdapter;
	private GridViewAdapter areaAdapter;
	private GridViewAdapter2 timeAdapter;
	
	
	private String tags = "";
	/**
	 * Seek bar positions from the last onProgressChanged. If the bar is never touched, confirm
	 * sees these defaults of 0 and 100, which give a price range of 0 to 1000000.
	 */
	private double lowD = 0;
	private double highD = 100;
	private long rnd;
	private int id;
	private String areaId;
	

	public FilterActivitiesPopupWindow(Activity context, int id, String areaId, long rnd) {
		super(context);
		this.id = id;
		this.areaId = areaId;
		this.rnd = rnd;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activities_popup);
		// Views must be found before setListeners runs and before the adapters are attached. The
		// adapters must exist before loadingNetData, because its response callback calls setData
		// on them.
		initViews();
		setListeners();
		
		typeAdapter = new GridViewAdapter(getContext(), listData, 0);
		gvType.setAdapter(typeAdapter);
		
		areaAdapter = new GridViewAdapter(getContext(), listData, 1);
		gvArea.setAdapter(areaAdapter);
		
		timeAdapter = new GridViewAdapter2(getContext(), listData, 2);
		gvTime.setAdapter(timeAdapter);
		
		loadingNetData();
	}

	private void initViews() {
		
		confirm = (TextView) findViewById(R.id.confirm);
		distanceSeekBar = (SeekBarPressure) findViewById(R.id.distanceSeekBar);
		gvType = (GridView) findViewById(R.id.gv_type);
		gvArea = (GridView) findViewById(R.id.gv_area);
		gvTime = (GridView) findViewById(R.id.gv_time);
		
		
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		

	}
	
	private void setListeners() {
		
		confirm.setOnClickListener(this);
		distanceSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			
			@Override
			public void onProgressBefore() {
				isScreen = true;
			}
			
			@Override
			public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
				lowD = progressLow;
				highD = progressHigh;
			}
			
			@Override
			public void onProgressAfter() {
				isScreen = false;
			}
		});
	}
	
	private void loadingNetData() {
		// The query is keyed on Config.currentAreaId, and objectType is fixed.
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryFilterCondition?areaId=" + Config.currentAreaId + "&objectType=11";

		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, 
				url, 
				null, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Only a reply whose flag is "Y" updates the grids; any other reply leaves
						// them as they are.
						if (response.optString("flag").equals("Y")) {
							JSONArray areaListString = response.optJSONArray("areaList");
							JSONArray dicListString = response.optJSONArray("dicList");
							JSONArray dateListString = response.optJSONArray("dateList");
							List<KeyValue> areaList = new ArrayList<KeyValue>();
							List<KeyValue> typeList = new ArrayList<KeyValue>();
							List<KeyValue> timeList = new ArrayList<KeyValue>();
							// Each loop checks its array for null, so a missing key in the reply
							// yields an empty list rather than an exception.
							for (int i = 0; areaListString != null && i < areaListString.length(); i++) {
								JSONObject jsonObj = areaListString.optJSONObject(i);
								// Area entries use areaId as key and areaname as value; the two
								// loops below do the same with dictFlag/dictValue and range/day.
								KeyValue keyVuew = new KeyValue(
										jsonObj.optString("areaId"),
										jsonObj.optString("areaname"));
								areaList.add(keyVuew);
							}
							
							for (int i = 0; dicListString != null && i < dicListString.length(); i++) {
								JSONObject jsonObj = dicListString.optJSONObject(i);
								KeyValue keyVuew = new KeyValue(
										jsonObj.optString("dictFlag"),
										jsonObj.optString("dictValue"));
								typeList.add(keyVuew);
							}
							
							for (int i = 0; dateListString != null && i < dateListString.length(); i++) {
								JSONObject jsonObj = dateListString.optJSONObject(i);
								KeyValue keyVuew = new KeyValue(
										jsonObj.optString("range"),
										jsonObj.optString("day"));
								timeList.add(keyVuew);
							}

							typeAdapter.setData(typeList);
							areaAdapter.setData(areaList);
							timeAdapter.setData(timeList);
						}
					}
				}, 
				new Response.ErrorListener() {

                    // A failed request is ignored, so the grids keep whatever data they already
                    // had.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
				});
		
		// The request goes on the application-wide Volley queue. Volley runs its listeners on the
		// main thread, which lets them update the adapters directly.
		MyApplication.addToRequestQueue(request);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			
			// On a 0 to 100 position scale this maps linearly to 0 to 800: highD 50 gives 50 *
			// 0.01 * 800 = 400, and lowD 25 gives 200.
			float highPrice = (float) (highD * 0.01 * 800);
			float lowPrice = (float) (lowD * 0.01 * 800);
			// At the top of the bar the upper price becomes 1000000 instead of 800, so the range
			// is no longer capped at 800.
			if(highD >= 100){
				highPrice = 1000000;
			}
			// Passes each grid's current selection and the price pair to the fragment's static
			// instance, then closes the dialog.
			ActivitiesFragment.instance.setFilterParameter(areaAdapter.getAreaString(),
					typeAdapter.getTypeString(), timeAdapter.getSelectedTime(), lowPrice, highPrice);
			this.dismiss();
			break;
		}

	}


}
