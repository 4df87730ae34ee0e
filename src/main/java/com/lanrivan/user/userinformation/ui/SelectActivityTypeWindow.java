/*
 * Shows a dialog that fetches activity types from the server, lets the user pick one in a grid and
 * hands the pick back through a Handler. onCreate inflates the layout, binds the views and builds
 * the adapter on the shared listData list, and only then starts the request, so the response
 * callback always finds the adapter in place. The submit click posts the adapter's selected item
 * as a message with the caller's what code and closes the dialog.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 *完善资料弹出窗口选择活动类型
 */
public class SelectActivityTypeWindow extends AlertDialog implements View.OnClickListener {
	private Context context;
	// 活动网络数据集合
	private  List<KeyValue> listData=new ArrayList<KeyValue>();
	private Handler mHandler;
	private int what;
	private GridView gridView;
	// 活动类型网格适配器
	private SelectTextAdapter mAdapter;
	// 输入法
	private InputMethodManager mInputMethodManager;

	public SelectActivityTypeWindow(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	/**
	 * Constructor for callers that want a result: onClick posts to mHandler with code what, and
	 * the themed constructor sets neither.
	 */
	public SelectActivityTypeWindow(Context context, Handler mHandler,int what) {
		super(context);
		this.context=context;
		this.mHandler=mHandler;
		this.what=what;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.window_select_activity_type);

		findView();
		initView();
		loadingNetData();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		// The adapter starts on the empty list; the grid fills only when loadingNetData's response
		// arrives.
		mAdapter=new SelectTextAdapter(context,listData,null,0);
		gridView.setAdapter(mAdapter);
	}

	private void findView() {

		gridView=(GridView)findViewById(R.id.gv_type);
		findViewById(R.id.tv_submint).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Sends whatever the adapter reports as selected at click time, with the caller's code,
		// and then closes the dialog.
		mHandler.obtainMessage(what, mAdapter.getSekected()).sendToTarget();
		dismiss();
	}
	/**
	 * 加载网络数据
	 */
	private void loadingNetData(){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryActType";
		// 服务器请求
		Map<String, Object> map=new HashMap<String, Object>();
		
		
		// An empty JSON object is posted as the request body.
		JSONObject requestJson = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestJson, new com.android.volley.Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// 返回标志
				if (response.optString("flag").equals("Y")) {
					// Each entry of dicList becomes a KeyValue of dictFlag and dictValue; a
					// missing or empty array gives an empty list and the no-data toast below.
					JSONArray jsonArr = response.optJSONArray("dicList");
					Gson gson=new Gson();
					List<KeyValue> list =new ArrayList<KeyValue>();
					if (jsonArr != null && jsonArr.length() > 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							
							JSONObject jsonObj = jsonArr.optJSONObject(i);
							KeyValue kv = new KeyValue(jsonObj.optString("dictFlag"),jsonObj.optString("dictValue"));
							list.add(kv);
						}
					}
					// The current items are replaced only when at least one came back, so an empty
					// reply leaves the grid showing what it had.
					if(list.size()>0){
						listData.clear();
						
						listData.addAll(list);
						
						mAdapter.setData(listData);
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
				LogUtil.e(SelectActivityTypeWindow.class.toString(), error.getMessage());
			}
		});

		// Volley delivers both listeners on the main thread, which is why they can update the
		// adapter and show toasts directly.
		MyApplication.addToRequestQueue(request);
	}
}
