/*
 * Shows the user's 想去 list as a grid whose items open a scenic-spot or activity detail screen when
 * tapped. Each onResume asks GetInformationString for the first page, passing handler and
 * UPDATEUI. The handler parses the JSON in msg.obj into a ViewBean that feeds the UserAdapter.
 * Pulling the footer asks for the next block of 8 only when the last block came back full, and the
 * handler places that block after the items already held in bean.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.UserAdapter;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.bean.Viewspot;
import com.lanrivan.user.userinformation.server.GetInformationString;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.PullToRefreshView;

public class WantActivity extends BaseActivity {

	private GridView gridView;
	private ViewBean bean;
	private UserAdapter adapter;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Belongs to this screen, so a new screen starts at 0. The page offset is sent again on every
	 * onResume.
	 */
	private int startIndex = 0;    // 用于分页
	
	/**
	 * Message code passed to getInformation and matched in handleMessage; the two must agree for a
	 * response to reach the grid.
	 */
	private final int UPDATEUI = 2;
	private GetInformationString getData=new GetInformationString();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_want_bottom);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("想去");
		setActivityTitleColor(Colors.white);
		findView();
		setTouchView(gridView);
		// The dialog stays up until an UPDATEUI message arrives and closes it.
		ShowDialogTool.showProgressDialog(this, "正在加载");
	}

	@Override
	public void initView() {

	}

	@Override
	public void findView() {
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				//objectType 1 是景点,objectType 11 是活动
				int objectId = ((Viewspot) bean.getList().get(position)).getObjectId();
				String objectType = ((Viewspot) bean.getList().get(position)).getObjectType();
				intent.putExtra("objectId", objectId);
				intent.putExtra("objectType", objectType);
				// Any other objectType starts no screen; objectId and objectType are put on the
				// intent before the type is checked.
				if ("1".equals(objectType)) {
					intent.putExtra("Type", 1);
					intent.setClass(WantActivity.this, SenicInfoActivity.class);
					startActivity(intent);
				}else if("11".equals(objectType)){
					intent.putExtra("Type", 11);
					intent.setClass(WantActivity.this, ActivitiesDetailActivity.class);
					startActivity(intent);
				}
			}
		});
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setIsUpLoad(false);
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						pullToRefreshView.onFooterRefreshComplete();
						// A further page is requested only when the last request filled a whole
						// block of 8. After a first load of 8 items, 8 - 8 = 0 equals startIndex
						// 0, so startIndex becomes 8. If that page brings 5 more, 13 - 8 = 5 no
						// longer equals 8, and pulling stops loading.
						if (bean!=null&& (bean.getList().size()-8) == startIndex) {
							startIndex += 8;
							initData(startIndex);
						}
					}
				});
		// Stretches the refresh view to fill its FrameLayout parent in both directions.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pullToRefreshView.setLayoutParams(params);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the screen, from the first page.
		startIndex = 0;
		initData(startIndex);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Drops the shared image loader's in-memory images while this screen is hidden.
		ImageLoader.getInstance().clearMemoryCache();
	}
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case UPDATEUI:
				ShowDialogTool.closeProgressDialog(WantActivity.this);
				// msg.obj is read as the response JSON string, and Gson maps it onto ViewBean.
				String str=(String) msg.obj;
				Log.i("aa","去过-->"+ str);
				Gson gson=new Gson();
				ViewBean viewBean=gson.fromJson(str,ViewBean.class);
				// A flag of "V" leaves the grid and bean unchanged, and item clicks read from
				// bean.
				if(!"V".equals(viewBean.getFlag()))
				{
					// A further page follows the items already shown.
					if (startIndex > 0) {
						// startIndex here is the field. After an onResume reload it is 0, so the
						// new list replaces the old one. After a footer pull it is 8, 16 and so
						// on, so the new items go after bean's existing ones.
						viewBean.getList().addAll(0, bean.getList());
					}
					bean=viewBean;
					// The adapter is built once, on the first accepted response; later responses
					// only swap its list.
					if (adapter == null) {
						adapter = new UserAdapter(WantActivity.this,bean.getList());
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setList(bean.getList());
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
				
			}
		}
	};
	/**
	 * The parameter shadows the field; callers pass the field's current value, which is also what
	 * the handler checks when the reply arrives.
	 */
	private void initData(int startIndex) {
		getData.getInformation("want", handler, UPDATEUI, startIndex);
		
	}


}
