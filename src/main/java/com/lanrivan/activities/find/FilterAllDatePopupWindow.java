/*
 * Builds the filter dialog: on creation it fills an area grid and a type grid from a network
 * query, and on confirm it turns the chosen area, type, rating and distance range into filter
 * parameters for SenceFragment.setFilterParameter, then closes. The distance slider and rating bar
 * write into fields as the user moves them, and publishRequest reads those fields. The values sent
 * are therefore the last ones touched, or the defaults (rating 0, slider range 0 to 100) if
 * nothing was touched. Both grid adapters start on an empty shared list and get their real lists
 * only when the query reply has flag Y.
 */
package com.lanrivan.activities.find;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrivan.activities.find.adapter.GridViewAdapter;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.view.MyratingBar;
import framework.view.SeekBarPressure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 筛选popupWindow */
public class FilterAllDatePopupWindow extends AlertDialog implements
		View.OnClickListener {
	private TextView confirm;
	private MyratingBar ratingbar_comment;
	/**
	 * Stays 0 until the rating bar reports a change; publishRequest sends it as a string, so the
	 * default goes out as "0.0".
	 */
	private float currentrating = 0f; // 设置默认选中的评分
	private ScrollView mScrollView;

	private GridViewAdapter typeAdapter;
	private GridViewAdapter areaAdapter;
	private GridView gvType;
	private GridView gvArea;
	private List<KeyValue> listData = new ArrayList<KeyValue>();

	private SeekBarPressure distanceSeekBar;

	private boolean isScreen;
	/**
	 * Slider positions on the bar's own scale, defaulting to the full 0 to 100 range;
	 * publishRequest converts them into distances.
	 */
	private double lowD = 0;
	private double highD = 100;

	private Context context;

	private Map<Integer, String> mMap;
	private ArrayList<Map<String, Object>> data;
	private List<Map<String, Object>> list;

	public FilterAllDatePopupWindow(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews can find its children. loadingNetData runs last
		// because its reply writes into the adapters and views that initViews creates.
		this.setContentView(R.layout.filter_all_popup);
		initViews();
		setListeners();
		loadingNetData();
	}

	private void initViews() {
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		confirm = (TextView) findViewById(R.id.confirm);
		distanceSeekBar = (SeekBarPressure) findViewById(R.id.distanceSeekBar);
		ratingbar_comment = (MyratingBar) findViewById(R.id.app_ratingbar_comment);

		gvType = (GridView) findViewById(R.id.gv_type);
		gvArea = (GridView) findViewById(R.id.gv_area);

		// Both adapters begin on the same empty listData; setData later gives each its own list
		// from the reply.
		typeAdapter = new GridViewAdapter(context, listData, 0);
		gvType.setAdapter(typeAdapter);

		areaAdapter = new GridViewAdapter(context, listData, 1);
		gvArea.setAdapter(areaAdapter);
	}

	private void setListeners() {
		confirm.setOnClickListener(this);
		ratingbar_comment.setOnRatingBarChangeListener(new RatingBarChangeListener());
		distanceSeekBar
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@Override
					public void onProgressBefore() {
						isScreen = true;
					}

					@Override
					public void onProgressChanged(SeekBarPressure seekBar,
							double progressLow, double progressHigh) {
						// Only the latest range is kept; nothing is sent until confirm is tapped.
						lowD = progressLow;
						highD = progressHigh;
					}

					@Override
					public void onProgressAfter() {
						isScreen = false;

					}
				});
	}

	class RatingBarChangeListener implements
			android.widget.RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// A rating of 0, such as a cleared bar, is stored as 4.5 rather than 0; any other
			// rating is kept as given.
			if (0f == rating) {
				currentrating = 4.5f;
			} else {
				currentrating = rating;
			}
		}
	}

	private void publishRequest() {
		// 通过SeekBar的距离,计算距离的实际长度
		double highDistance = highD * 0.01 * 80;
		// Each slider position is scaled by 0.8, so the top of the bar means 80. For example, lowD
		// 25 and highD 50 give distances 20 and 40.
		double lowDistance = lowD * 0.01 * 80;
		// With the high thumb at the end of the bar, 10000 is sent instead of 80, so the filter's
		// upper limit reaches far past the slider's own scale.
		if (highD >= 100) {
			highDistance = 10000;
		}
		String areaString = areaAdapter.getAreaString();
		String typeString = typeAdapter.getTypeString();
		SenceFragment.instance.setFilterParameter(areaString, typeString, currentrating+"",
				lowDistance, highDistance);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			// Parameters are handed over before the dialog is dismissed.
			publishRequest();
			dismiss();
			break;
		}
	}

	// 加载网络数据
	private void loadingNetData() {
		// Queries filter options for the current area with objectType 1. The reply carries
		// areaList entries (areaId, areaname) and dicList entries (dictFlag, dictValue).
		String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryFilterCondition?areaId="
				+ Config.currentAreaId + "&objectType=1";
		JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Only a reply with flag Y updates the grids. Any other reply, and any
						// request error (the error listener is empty), leaves them as they were.
						if (response.optString("flag").equals("Y")) {
							JSONArray areaListString = response
									.optJSONArray("areaList");
							JSONArray dicListString = response
									.optJSONArray("dicList");
							KeyValue keyVuew;
							JSONObject jsonObj;
							List<KeyValue> areaList = new ArrayList<KeyValue>();
							List<KeyValue> typeList = new ArrayList<KeyValue>();
							// A missing array stops the loop at once, so that grid gets an empty
							// list.
							for (int i = 0; areaListString != null
									&& i < areaListString.length(); i++) {
								jsonObj = areaListString.optJSONObject(i);
								keyVuew = new KeyValue(
										jsonObj.optString("areaId"),
										jsonObj.optString("areaname"));
								areaList.add(keyVuew);
							}

							for (int i = 0; dicListString != null
									&& i < dicListString.length(); i++) {
								jsonObj = dicListString.optJSONObject(i);
								keyVuew = new KeyValue(
										jsonObj.optString("dictFlag"),
										jsonObj.optString("dictValue"));
								typeList.add(keyVuew);
							}

							areaAdapter.setData(areaList);
							typeAdapter.setData(typeList);
							// After filling, the area grid is made non-focusable and the scroll
							// view is moved back to its top.
							gvArea.setFocusable(false);
							mScrollView.fullScroll(ScrollView.FOCUS_UP);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// The request joins the application's shared Volley queue, so onResponse runs later, after
		// onCreate has returned.
		MyApplication.addToRequestQueue(request);
	}
}
