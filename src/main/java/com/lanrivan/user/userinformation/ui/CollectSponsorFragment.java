/*
 * Shows the sponsors the current user follows as a paged, swipeable list, fetched with POST
 * requests that carry JSON bodies. onCreateView builds the list, registers the fragment on the
 * default EventBus, builds the empty-state prompt and requests the first page. Footer pulls move
 * startIndex on by pageSize and request the next page, whose parsed Sponsor objects are appended
 * to listData, the list given to the adapter. Tapping a row opens the sponsor's unit screen;
 * swiping offers share, which launches a share screen, and delete, which posts a request about
 * that sponsor and drops the row locally only on success. A posted String event can also show the
 * empty-state prompt, and the fragment unregisters from EventBus in onDestroy.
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

import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.MyFocusAdater;
import com.lanrivan.user.userinformation.bean.Sponsor;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.swipemenulistview.SwipeMenu;
import framework.swipemenulistview.SwipeMenuCreator;
import framework.swipemenulistview.SwipeMenuItem;
import framework.swipemenulistview.SwipeMenuListView;
import framework.utils.DpiToPx;
import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的关注
 */
public class CollectSponsorFragment extends Fragment{
	private View fView;
	private Activity activity;
	private PullToRefreshView pefreshView;
	private MyFocusAdater mAdapter;
	private RelativeLayout rela;
	/**
	 * Empty-state prompt built in initNoData; an empty first page or the EventBus string event
	 * shows it, and nothing in this class hides it again.
	 */
	private View view;
	
	/**
	 * Offset of the next page, starting at 0; 0 marks the first page, whose rows replace listData.
	 */
	private int startIndex;
	private int pageSize = 10;
	private SwipeMenuListView mListView;
	
	/**
	 * Single list shared with the adapter: loads append to it, a non-empty first page clears it
	 * first, and a successful delete removes from it.
	 */
	private List<Sponsor> listData = new ArrayList<Sponsor>();
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		fView = inflater.inflate(R.layout.activity_myfocus, null);
		findView();
		initView();
		// The check stops a second registration when onCreateView runs again for the same fragment
		// instance, because registration lasts until onDestroy, not until the view goes away.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Must run before loadingNetData, because an empty first page makes the response handler
		// use view.
		initNoData();
		loadingNetData();
		return fView;
	}
	public void findView(){
		mListView = (SwipeMenuListView) fView.findViewById(R.id.listView);
		pefreshView = (PullToRefreshView)fView.findViewById(R.id.pefreshView);
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_padtop, null);
		// The header takes list position 0; for it the wrapping adapter's getItem returns null,
		// which the click handler checks.
		mListView.addHeaderView(header);
	}
	public void initView(){
		pefreshView.setIsUpLoad(false);
		pefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pefreshView.onFooterRefreshComplete();
				// Advance one page before loading, e.g. 0 to 10; the error listener steps back if
				// the request fails.
				startIndex = startIndex+pageSize;
				loadingNetData();
			}
		});
		mAdapter = new MyFocusAdater(activity, listData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				Sponsor sponsor = (Sponsor) parent.getAdapter().getItem(position);
				if (sponsor == null) {
					return;
				}
				intent.putExtra("unitId", sponsor.getSponsorId());
				intent.putExtra("userId", sponsor.getUserId());
				// Passes the sponsor's id as unitId, along with its userId, to UnitActivity,
				// started from the application context.
				intent.setClass(getActivity().getApplicationContext(), UnitActivity.class);
				startActivity(intent);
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
				mListView.setMenuCreator(creator);
				
				// step 2. listener menu item click event
				mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						// index follows the order the menu items were added: 0 is share, 1 is
						// delete.
						Sponsor sponsor = (Sponsor) mAdapter.getItem(position);
						switch (index) {
							case 0:
								// share
								share(sponsor);
								break;
							case 1:
								// delete
								delete(sponsor, position);
								break;
						}
					return false;
					}
				});
	}
	private void share(Sponsor sponsor) {
		Intent intent = new Intent();
		intent.setClass(activity, ShareActivity.class);
		// Both the share text and the title come from the sponsor's name, and objectType is a
		// fixed "15".
		intent.putExtra("detail", "我在"+activity.getResources().getString(R.string.app_name)+"发现了："+sponsor.getSponsorName());
		intent.putExtra("title", sponsor.getSponsorName());
		intent.putExtra("objectId", sponsor.getSponsorId());
		intent.putExtra("objectType", "15");
		// A null or empty logo path becomes an empty string, so the url extra is always present.
		if(sponsor.getSponsorLogo()!=null&&!sponsor.getSponsorLogo().equals("")){
			intent.putExtra("url", sponsor.getSponsorLogo());
		}else{
			intent.putExtra("url", "");
		}
		String goUrl = "";
		intent.putExtra("goUrl", goUrl);
		activity.startActivity(intent);
	}
	private void delete(final Sponsor sponsor, final int position){
		/**
		 * 关注
		 */
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/followSponsor";
		Log1.i("设置关注url", url);
		// The JSON body carries userId, the sponsor id as objectId and a fixed objectType of "13".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("objectId", sponsor.getSponsorId());
		map.put("objectType", "13");
		JSONObject params = new JSONObject(map);
		Log1.i("设置关注params", params.toString());
		JsonObjectRequest requestc = new JsonObjectRequest(Request.Method.POST,url,params,new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				try {
					// A missing flag makes getString throw, which lands in the catch and shows the
					// failure toast; only "Y" removes the row.
					if (response.getString("flag").equals("Y")) {
						Toast.makeText(activity, "取消成功！", Toast.LENGTH_LONG).show();
						// Removes the sponsor captured at click time by equality and passes the
						// shorter list back to the adapter.
						listData.remove(sponsor);
						mAdapter.setList(listData);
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
		MyApplication.addToRequestQueue(requestc);
	}
	/**
	 * EventBus delivers posted String events to this method on the main thread; only the exact
	 * string "CollectSponsorFragment_nodata" shows the prompt, and any other string is ignored.
	 */
	public void onEventMainThread(String show){
		if(show.equals("CollectSponsorFragment_nodata")){
			view.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadingNetData(){
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryMyFollowSponsor";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		// Paging values go in the JSON body, not the URL; startIndex is read when the request is
		// built.
		map.put("startIndex", startIndex);
		map.put("pageSize", pageSize);
		JSONObject params = new JSONObject(map);
		JsonObjectRequest requestc = new JsonObjectRequest(Request.Method.POST,url,params,new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				String flag = response.optString("flag");
				Log1.i("主办方结果", response.toString());
				
				if(flag.equals("Y")){
					JSONArray jsonArr = response.optJSONArray("list");
					Sponsor sponsor = null;
					Gson gson=new Gson();
					List<Sponsor> list = new ArrayList<Sponsor>();
					if(jsonArr!=null&&jsonArr.length()>0){
						// Each element's JSON text is parsed into a Sponsor with Gson; elements
						// that parse to null are skipped.
						for(int i=0; i<jsonArr.length(); i++){
							String jsonString = jsonArr.optString(i);
							sponsor = gson.fromJson(jsonString, Sponsor.class);
		        			if(sponsor != null){
		        				list.add(sponsor);
		        			}
						}
					}
					if(list.size()>0){
						// A non-empty first page replaces the old rows and later pages are
						// appended; the prompt's visibility is left as it is.
						if(startIndex == 0){
							listData.clear();
						}
						listData.addAll(list);
						mAdapter.setList(listData);
					}else{
						// An empty first page shows the prompt; an empty later page only reports
						// that there is no more data.
						if(startIndex == 0){
							view.setVisibility(View.VISIBLE);
						}else{
							Toast.makeText(activity, "没有更多数据了...", Toast.LENGTH_LONG).show();
						}
					}
				}else{
					// A non-Y flag only shows a toast; startIndex keeps the value the footer pull
					// gave it.
					Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error, step back one page unless already at 0, e.g. a
				// failed request for 10 resets startIndex to 0, so the next pull asks for 10
				// again.
				if(startIndex > 0){
					startIndex = startIndex - pageSize;
				}
				Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
	    		LogUtil.e(CollectActivityFragment.class.toString(), error.getMessage());	
			}
		});
		MyApplication.addToRequestQueue(requestc);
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
		prompt_title.setText(getActivity().getResources().getString(R.string.sponsor_title));
		prompt_msg.setText(getActivity().getResources().getString(R.string.sponsor_content));
		prompt_click.setText(getActivity().getResources().getString(R.string.sponsor_btn));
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
		// Starts hidden until an empty first page or the EventBus event shows it.
		view.setVisibility(View.GONE);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreateView; without it the default EventBus would keep
		// a reference to this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
