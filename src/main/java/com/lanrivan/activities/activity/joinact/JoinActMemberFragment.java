/*
 * Lists the members of one activity. onCreateView reads objectId, binds the pull-to-refresh view
 * and the list, attaches the adapter, then sends a Volley POST with the activity id and user id. A
 * reply flagged "Y" is parsed element by element into ActivitysMember objects with Gson and passed
 * to the adapter. Pulling the footer advances the paging offset and sends the request again.
 */
package com.lanrivan.activities.activity.joinact;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitysMember;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinActMemberFragment extends Fragment{
	
	private Activity activity;
	private PullToRefreshView refresh;
	private ListView listView;
	private ActivityMemberAdapter mAdapter;
	private View view;
	/**
	 * Given to the adapter once, at creation; later replies arrive through setData rather than
	 * through this list.
	 */
	private List<ActivitysMember> listData = new ArrayList<ActivitysMember>();
	/**
	 * Grows by pageSize on each footer pull: 0, then 10, then 20.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	private int objectId;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_joinact_member, null);
		// A missing "objectId" argument gives 0.
		objectId = getArguments().getInt("objectId");
		findView();
		initView();
		loadingNetData();
		return view;
	}
	
	private void initView() {
		
		refresh.setIsUpLoad(false);
		refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The footer indicator is closed at once, before the next request is sent.
				refresh.onFooterRefreshComplete();
				startIndex += pageSize;
				loadingNetData();
			}
		});
		
		mAdapter = new ActivityMemberAdapter(activity, listData);
		listView.setAdapter(mAdapter);
	}
	
	private void findView(){
		refresh = (PullToRefreshView)view.findViewById(R.id.pullToRefreshView);
		listView = (ListView)view.findViewById(R.id.listview);
		//设置padding
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_padtop, null);
		// findView runs before initView, so the header is added before setAdapter, the order
		// ListView requires on older platform versions.
		listView.addHeaderView(header);
	}
	
	private void loadingNetData() {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryOrderInfoByActivityId";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("activityId", objectId);
		map.put("userId", MyApplication.getUserId());
		// The request body is a JSON object holding just activityId and userId.
		JSONObject jsonRequest = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("flag").equals("Y")){
					Gson gosn = new Gson();
					JSONArray list = response.optJSONArray("list");
					List<ActivitysMember> amList = new ArrayList<ActivitysMember>();
					// A missing "list" skips the loop. Each element is read back as a string and
					// parsed by itself, and elements that parse to null are dropped.
					for (int i = 0; list!=null && i < list.length(); i++) {
						String objString =  list.optString(i);
						if (objString!=null) {
							ActivitysMember am = 
									gosn.fromJson(objString, ActivitysMember.class);
							if (am!=null) {
								amList.add(am);
							}
						}
					}
					// An empty result leaves the rows already shown in place.
					if (amList.size()>0) {
						mAdapter.setData(amList);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network or server error only shows a toast; the request is not retried.
				Toast.makeText(activity, "数据获取失败，请检查网络...", Toast.LENGTH_SHORT).show();
			}
		});

		// Goes on the application-wide queue; Volley delivers both callbacks on the main thread.
		MyApplication.addToRequestQueue(request);
	}

}
