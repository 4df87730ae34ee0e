/*
 * Shows the current user's saved scenic spots as a paged, swipeable list loaded from a remote
 * service. onCreateView builds the list and its empty-state prompt, then requests the first page.
 * Each footer pull moves startIndex on by pageSize and requests the next page, and each successful
 * reply adds parsed ViewSpot objects to listData, the one list the adapter is given. Tapping a row
 * opens the spot's detail screen, and swiping shows two buttons: share launches a share screen,
 * and delete sends a request for that spot and removes it from listData only on success. Every
 * request goes through the application's shared Volley queue, whose callbacks run on the main
 * thread.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.CollectAttractionFragmentAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import framework.swipemenulistview.SwipeMenu;
import framework.swipemenulistview.SwipeMenuCreator;
import framework.swipemenulistview.SwipeMenuItem;
import framework.swipemenulistview.SwipeMenuListView;
import framework.utils.DpiToPx;
import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectAttractionFragment extends Fragment{
	private View fView;
	private PullToRefreshView pefreshView;
	private CollectAttractionFragmentAdapter mAdapter;
	/**
	 * Host activity captured in onAttach; it is the context for toasts, intents and menu items, so
	 * those calls assume the fragment is attached.
	 */
	private Activity activity;
	/**
	 * Single list instance shared with the adapter: loads append to it, a non-empty first page
	 * clears it first, and a successful delete removes from it.
	 */
	private List<ViewSpot> listData = new ArrayList<ViewSpot>();
	/**
	 * Rows requested per page, and the step by which startIndex moves forward on each footer pull
	 * and back on a failed load.
	 */
	private int pageSize = 10;
	private SwipeMenuListView listview;
	private RelativeLayout rela;
	/**
	 * Empty-state prompt built in initNoData; shown when the first page comes back empty, and
	 * hidden whenever a page brings rows.
	 */
	private View view;
	/**
	 * Offset of the next page to request, starting at 0; a value of 0 marks the first page, whose
	 * rows replace listData instead of extending it.
	 */
	private int startIndex;
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fView = inflater.inflate(R.layout.fragment_collect_attraction, null);
		// Order matters: initView creates mAdapter and initNoData creates the prompt view, and the
		// load's response handler uses both, so loadingNetData must come last.
		initView();
		initNoData();
		loadingNetData();
		return fView;
	}
	private void initView(){
		
		listview = (SwipeMenuListView)fView.findViewById(R.id.listview);
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_padtop, null);
		// The header takes list position 0, which is why the item click handler below checks for a
		// null item.
		listview.addHeaderView(header);
		pefreshView = (PullToRefreshView)fView.findViewById(R.id.pefreshView);
		pefreshView.setIsUpLoad(false);
		pefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pefreshView.onFooterRefreshComplete();
				// Advance before loading so the request asks for the next page, e.g. 0 becomes 10
				// with pageSize 10; loadingNetData steps back if that request fails.
				startIndex = startIndex+pageSize;
				loadingNetData();
			}
		});
		mAdapter = new CollectAttractionFragmentAdapter(activity, listData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 Intent intent = new Intent();
                 // Because of the header view, the list's adapter wraps mAdapter and returns null
                 // from getItem for the header row, which the check below ignores.
                 ViewSpot vs=(ViewSpot) parent.getAdapter().getItem(position);
                 if(vs==null){
                	 return;
                 }
                 int objectId=vs.getObjectId();
                 String objectType = vs.getObjectType();
                 intent.putExtra("objectId", objectId);
                 intent.putExtra("objectType", objectType);
                 // Hands the tapped spot's objectId and objectType, plus a fixed Type of 1, to the
                 // detail screen.
                 intent.putExtra("Type", 1);
                 intent.setClass(activity, SenicInfoActivity.class);
                 activity.startActivity(intent);
			}
		});
		// step 1. create a MenuCreator
				SwipeMenuCreator creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						// create "share" item
						SwipeMenuItem shareItem = new SwipeMenuItem(
								activity);
						// set item background
						shareItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
								0x3F, 0x25)));
						// set item width
						shareItem.setWidth(DpiToPx.dipToPx(activity, 80));
						shareItem.setIcon(R.drawable.arrow_left_2);
						// add to menu
						menu.addMenuItem(shareItem);

						// create "delete" item
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								activity);
						// set item background
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
								0x3F, 0x25)));
						// set item width
						deleteItem.setWidth(DpiToPx.dipToPx(activity, 80));
						deleteItem.setIcon(R.drawable.close_2);
						// add to menu
						menu.addMenuItem(deleteItem);
					}
				};
				// set creator
				listview.setMenuCreator(creator);
				
				// step 2. listener menu item click event
				listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						// index is the swiped button in the order the menu items were added above:
						// 0 is share and 1 is delete.
						ViewSpot viewSpot = (ViewSpot) mAdapter.getItem(position);
						
						switch (index) {
						case 0:
							// share
							share(viewSpot);
							break;
						case 1:
							// delete
							delete(viewSpot, position);
							break;
						}
						return false;
					}
				});
	}
	private void share(ViewSpot viewSpot) {
		Intent intent = new Intent();
		intent.setClass(activity, ShareActivity.class);
		// The share text joins the app name with the spot's intro; objectType is a fixed "15"
		// whatever the spot's own type.
		intent.putExtra("detail", "我在"+activity.getResources().getString(R.string.app_name)+"发现了："+viewSpot.getIntro());
		intent.putExtra("title", viewSpot.getObjectName());
		intent.putExtra("objectId", viewSpot.getObjectId());
		intent.putExtra("objectType", "15");
		// A null or empty picture path becomes an empty string, so the url extra is always a
		// string.
		if(viewSpot.getPicPath()!=null&&!viewSpot.getPicPath().equals("")){
			intent.putExtra("url", viewSpot.getPicPath());
		}else{
			intent.putExtra("url", "");
		}
		String goUrl = "";
		intent.putExtra("goUrl", goUrl);
		activity.startActivity(intent);
	}
	/**
	 * The row is removed locally only when the server answers with flag "Y". On any failure the
	 * list is left as it was. The row removed is the spot captured when the menu was clicked.
	 */
	private void delete(final ViewSpot viewSpot, final int position){
		// Identifies the spot by its objectId and objectType and the user by userId, all as query
		// parameters of a GET request.
		String wantUrl = "http://203.0.113.10:1990/travelAssistant_1.1/wish/insertWish?objectId="+viewSpot.getObjectId()+"&objectType="+viewSpot.getObjectType()+"&userId="+MyApplication.getUserId();
		Log1.i("活动，设置想去url", wantUrl);
		JsonObjectRequest jsonOR = new JsonObjectRequest(Request.Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				try {
					// getString throws when flag is absent, so a missing flag ends in the catch
					// and shows the same failure toast as a non-Y flag.
					if(response.getString("flag").equals("Y")){
						Toast.makeText(activity, "取消成功！", Toast.LENGTH_LONG).show();
						// Removes the spot captured at click time by equality, then hands the list
						// back to the adapter so the row disappears.
						listData.remove(viewSpot);
						mAdapter.setData(listData);
					}else{
						Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(activity, "取消失败！", Toast.LENGTH_LONG).show();
					}
				});
		MyApplication.addToRequestQueue(jsonOR);
	}
	private void loadingNetData(){
		// Snapshot of the offset this request asks for, so the failure handlers can tell whether a
		// later footer pull has already moved startIndex.
		final int requestIndex = startIndex;
		final String url = "http://203.0.113.10:1990/travelAssistant_1.1/wish/queryVsWish?userId="+MyApplication.getUserId()+"&startIndex="+startIndex+"&pageSize="+pageSize;
		JsonObjectRequest jsonOR = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				Log1.i("喜欢，景点列表", response.toString());
				// optString yields an empty string when flag is missing, which falls into the
				// failure branch instead of throwing.
				String flag = response.optString("flag");
				if(flag.equals("Y")){
					JSONArray jsonArr = response.optJSONArray("list");
					ViewSpot viewSpot = null;
					Gson gson=new Gson();
					List<ViewSpot> list = new ArrayList<ViewSpot>();
					if(jsonArr!=null&&jsonArr.length()>0){
						for(int i=0; i<jsonArr.length(); i++){
							// Each array element is taken as JSON text and parsed into a ViewSpot
							// with Gson; elements that parse to null are skipped.
							String jsonString = jsonArr.optString(i);
							viewSpot = gson.fromJson(jsonString, ViewSpot.class);
		        			if(viewSpot != null){
		        				list.add(viewSpot);
		        			}
						}
					}
					if(list.size()>0){
						view.setVisibility(View.GONE);
						// Checks the current startIndex: a first page replaces the old rows, so
						// loading from 0 again does not duplicate them.
						if(startIndex == 0){
							listData.clear();
						}
						listData.addAll(list);
						mAdapter.setList(listData);
						mAdapter.notifyDataSetChanged();
					}else{
						// An empty reply on the first page shows the prompt; on a later page it
						// only tells the user there is no more data.
						if(startIndex == 0){
							view.setVisibility(View.VISIBLE);
						}else{
							Toast.makeText(activity, "没有更多数据了...", Toast.LENGTH_LONG).show();
						}
					}
				}else{
					Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
					// Step back one page only if no later pull has changed the offset and this was
					// not the first page, e.g. a failed request for 20 resets startIndex to 10, so
					// the next pull asks for 20 again.
					if(startIndex == requestIndex && requestIndex > 0){
						startIndex = requestIndex - pageSize;
					}
				}
			}
		}, new Response.ErrorListener(){

			public void onErrorResponse(VolleyError error) {
				Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
				// Same rollback as for a non-Y flag, here for network and HTTP errors.
				if(startIndex == requestIndex && requestIndex > 0){
					startIndex = requestIndex - pageSize;
				}
    			LogUtil.e(CollectActivityFragment.class.toString(), error.getMessage());	
			}
			
		});
		MyApplication.addToRequestQueue(jsonOR);
	}
	private void initNoData(){
		rela = (RelativeLayout)fView.findViewById(R.id.rela);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view =  LayoutInflater.from(getActivity()).inflate(
				R.layout.prompt, null);
		// Added inside rela at full size with MATCH_PARENT params, so when visible it fills that
		// layout.
		rela.addView(view,params);
		TextView prompt_title = (TextView)view.findViewById(R.id.prompt_title);
		TextView prompt_msg = (TextView)view.findViewById(R.id.prompt_msg);
		TextView prompt_click = (TextView)view.findViewById(R.id.prompt_click);
		prompt_title.setText(getActivity().getResources().getString(R.string.wish_sence_title));
		prompt_msg.setText(getActivity().getResources().getString(R.string.wish_sence_content));
		prompt_click.setText(getActivity().getResources().getString(R.string.wish_sence_btn));
		prompt_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Broadcasts action "finish" to any receivers registered for it, then opens
				// MainActivity and closes the host activity.
				getActivity().sendBroadcast(new Intent("finish"));
				startActivity(new Intent(getActivity(), MainActivity.class));
				getActivity().finish();
			}
		});
		// Starts hidden; only loadingNetData shows it, when the first page is empty.
		view.setVisibility(View.GONE);
	}
}
