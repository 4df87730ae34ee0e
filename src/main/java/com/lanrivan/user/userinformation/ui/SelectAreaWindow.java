/*
 * Shows a dialog that loads cities with their districts from the server, lets the user pick a city
 * and a district in two grids and type a street address, then returns the choice through a
 * Handler. The response fills three shared lists: citylistData for the city grid, allArealistData
 * with one district list per city at the same index, and arealistData for the district grid,
 * seeded with the first city's districts. Tapping a city makes its adapter post SELECT_CITY to the
 * inner handler, which swaps in that city's district list. Submit packs both selections and the
 * composed address into a map.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.SelectTextAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *完善资料弹出窗口选择区域
 */
public class SelectAreaWindow extends AlertDialog implements View.OnClickListener {

	private Context context;
	// 地区网络数据集合
	private List<List<KeyValue>> allArealistData=new ArrayList<List<KeyValue>>();
	private List<KeyValue> arealistData=new ArrayList<KeyValue>();
	
	private List<KeyValue> citylistData=new ArrayList<KeyValue>();
	
	
	private Handler mHandler;
	private int what;
	private EditText etAddress;
	private GridView gvArea,gvCity;
	// 城市网格适配器
	private SelectTextAdapter mCityAdapter,mAreaAdapter;
	// 输入法
	private InputMethodManager mInputMethodManager;

	public SelectAreaWindow(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public SelectAreaWindow(Context context, Handler mHandler,int what) {
		super(context);
		this.context=context;
		this.mHandler=mHandler;
		this.what=what;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.window_select_area);

		findView();
		initView();
		loadingNetData();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		// Each adapter gets the inner handler and its own code, but only SELECT_CITY is acted on
		// there; SELECT_AREA falls through to default.
		mCityAdapter=new SelectTextAdapter(context,citylistData,handler,SELECT_CITY);
		gvCity.setAdapter(mCityAdapter);
		mAreaAdapter=new SelectTextAdapter(context,arealistData,handler,SELECT_AREA);
		gvArea.setAdapter(mAreaAdapter);
	}

	private void findView() {

		gvArea=(GridView)findViewById(R.id.gv_area);
		gvCity=(GridView)findViewById(R.id.gv_city);
		etAddress=(EditText)findViewById(R.id.et_address);
		findViewById(R.id.tv_submint).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String address=etAddress.getText().toString();
		// Only an empty address blocks submit; any non-empty text is accepted as typed.
		if(address!=null&&address.equals("")){
			Toast.makeText(context, "详细地址不能为空..", Toast.LENGTH_LONG).show();
		}else{
			StringBuffer buffer=new StringBuffer();
			// Puts back 市 after the city name and 区 after the district name, so city A, district B
			// and address C give A市B区C; district names had their trailing 区 removed when loaded.
			buffer.append(mCityAdapter.getSekected().value).append("市").append(mAreaAdapter.getSekected().value).append("区").append(address);
			Map<String, Object> map=new HashMap<String, Object>();
			// Mind the keys: county carries the selected district KeyValue and area carries the
			// selected city KeyValue.
			map.put("county", mAreaAdapter.getSekected());
			map.put("area", mCityAdapter.getSekected());
			map.put("address", buffer.toString());
			mHandler.obtainMessage(what, map).sendToTarget();
			dismiss();
		}
	}
	
	public static final int SELECT_CITY=1001;
	public static final int SELECT_AREA=1002;
	
	/**
	 * Receives taps reported by the two adapters; for SELECT_CITY, msg.obj must be the tapped
	 * position as an Integer, and that position indexes allArealistData.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SELECT_CITY:
				int position=(Integer)msg.obj;
				// Points the district grid at the stored list for that city rather than copying
				// into arealistData, so arealistData keeps only the first city's districts.
				mAreaAdapter.setData(allArealistData.get(position));
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 加载网络数据
	 */
	private void loadingNetData(){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryAvailableCityAndCountry";
		// 服务器请求
		Map<String, Object> map=new HashMap<String, Object>();
		
		
		JSONObject requestJson = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestJson, new com.android.volley.Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// 返回标志
				if (response.optString("flag").equals("Y")) {
					JSONArray jsonArr = response.optJSONArray("list");
					Gson gson=new Gson();
					List<KeyValue> citylist =new ArrayList<KeyValue>();
					List<List<KeyValue>> arealist =new ArrayList<List<KeyValue>>();
					if (jsonArr != null && jsonArr.length() > 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jsonObj = jsonArr.optJSONObject(i);
							// Each top-level entry is a city: areaId and areaname form its
							// KeyValue, and its countryList supplies that city's districts.
							KeyValue kv = new KeyValue(jsonObj.optString("areaId"),jsonObj.optString("areaname"));
							citylist.add(kv);
							
							JSONArray areaJsonArr= jsonObj.optJSONArray("countryList");
							List<KeyValue> areaChildlist =new ArrayList<KeyValue>();
							for (int j = 0; j < areaJsonArr.length(); j++) {
								JSONObject areaJsonObj = areaJsonArr.optJSONObject(j);
								String areaname=areaJsonObj.optString("areaname");
								// Both suffix cases cut from the last 区 onward, so a name ending
								// in 新区 keeps 新 and a name ending in a plain 区 loses just that
								// character; other names stay whole.
								if(areaname.endsWith("新区")){
									areaname=areaname.substring(0, areaname.lastIndexOf("区"));
								}else if(areaname.endsWith("区")){
									areaname=areaname.substring(0, areaname.lastIndexOf("区"));
								}
								KeyValue areaKv = new KeyValue(areaJsonObj.optString("areaId"),areaname);
								areaChildlist.add(areaKv);
							}
							arealist.add(areaChildlist);
						}
					}
					
					// All three lists are replaced together so the index alignment holds;
					// arealist.get(0) exists because arealist gains one entry per city.
					if(citylist.size()>0&&arealist.size()>0){
						allArealistData.clear();
						arealistData.clear();
						citylistData.clear();
						
						allArealistData.addAll(arealist);
						arealistData.addAll(arealist.get(0));
						citylistData.addAll(citylist);
						
						
						mCityAdapter.setData(citylistData);
						mAreaAdapter.setData(arealistData);
					}else{
						Toast.makeText(context, "暂无数据...", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "数据加载失败...", Toast.LENGTH_LONG).show();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "数据加载失败...", Toast.LENGTH_LONG).show();
				LogUtil.e(SelectAreaWindow.class.toString(), error.getMessage());
			}
		});

		MyApplication.addToRequestQueue(request);
	}
}
