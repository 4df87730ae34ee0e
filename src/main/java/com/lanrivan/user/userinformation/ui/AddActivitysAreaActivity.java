package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.SelectTextAdapter;
import com.lanrivan.user.userinformation.bean.MyAddActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.utils.ObjectToBytes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布活动 选择活动区域：城市、区县（可开放的城市）和详细地址，位置取所选城市的坐标
 */
public class AddActivitysAreaActivity extends BaseActivity implements View.OnClickListener {
	private static final int SELECT_CITY = 1001;
	private MyAddActivity myAddActivity;
	private EditText etAddress;
	private SelectTextAdapter mCityAdapter, mAreaAdapter;
	private JSONArray cityArr;
	private JSONObject cityJson; // 所选城市
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cityJson = cityArr.optJSONObject((Integer) msg.obj);
			List<KeyValue> list = new ArrayList<KeyValue>();
			JSONArray arr = cityJson.optJSONArray("countryList");
			for (int i = 0; i < arr.length(); i++) {
				list.add(new KeyValue(arr.optJSONObject(i).optString("areaId"), arr.optJSONObject(i).optString("areaname")));
			}
			mAreaAdapter.setData(list);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("活动地点");
		setContentView(R.layout.window_select_area);
		byte[] objByte = getIntent().getByteArrayExtra("myAddActivity");
		myAddActivity = objByte != null ? (MyAddActivity) ObjectToBytes.bytesToObject(objByte) : new MyAddActivity();
		findView();
		initView();
		loadingNetData();
	}

	@Override
	public void findView() {
		etAddress = (EditText) findViewById(R.id.et_address);
		findViewById(R.id.tv_submint).setOnClickListener(this);
	}

	@Override
	public void initView() {
		mCityAdapter = new SelectTextAdapter(this, new ArrayList<KeyValue>(), handler, SELECT_CITY);
		((GridView) findViewById(R.id.gv_city)).setAdapter(mCityAdapter);
		mAreaAdapter = new SelectTextAdapter(this, new ArrayList<KeyValue>(), null, 0);
		((GridView) findViewById(R.id.gv_area)).setAdapter(mAreaAdapter);
		if (myAddActivity.getAddress() != null) {
			etAddress.setText(myAddActivity.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		String address = etAddress.getText().toString().trim();
		KeyValue city = mCityAdapter.getSekected(), county = mAreaAdapter.getSekected();
		// 未重新选择时沿用原来的城市和区县
		if (city != null && county == null || city == null && myAddActivity.getCounty() == null) {
			Toast.makeText(this, "请选择城市和区域..", Toast.LENGTH_LONG).show();
		} else if (address.equals("")) {
			Toast.makeText(this, "详细地址不能为空..", Toast.LENGTH_LONG).show();
		} else {
			if (city != null) {
				myAddActivity.setCity(city.value);
				myAddActivity.setCounty(county.value);
				myAddActivity.setLatitude(cityJson.optDouble("latitude"));
				myAddActivity.setLongitude(cityJson.optDouble("longitude"));
			}
			myAddActivity.setAddress(address);
			Intent intent = new Intent();
			intent.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void loadingNetData() {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryAvailableCityAndCountry";
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						JSONArray jsonArr = response.optJSONArray("list");
						if (response.optString("flag").equals("Y") && jsonArr != null && jsonArr.length() > 0) {
							cityArr = jsonArr;
							List<KeyValue> citylist = new ArrayList<KeyValue>();
							for (int i = 0; i < jsonArr.length(); i++) {
								citylist.add(new KeyValue(jsonArr.optJSONObject(i).optString("areaId"), jsonArr.optJSONObject(i).optString("areaname")));
							}
							mCityAdapter.setData(citylist);
						} else {
							Toast.makeText(AddActivitysAreaActivity.this, "数据加载失败...", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(AddActivitysAreaActivity.this, "数据加载失败...", Toast.LENGTH_LONG).show();
					}
				});
		MyApplication.addToRequestQueue(request);
	}
}
