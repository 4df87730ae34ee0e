/*
 * Shows the ticket prices of one activity. onCreate reads the activity's id, name, time, address,
 * group id, list position and origin from the launching Intent, shows a progress dialog, then
 * initView asks GetPriceData for the prices of that id. Gson parses the reply into a
 * ServerPriceBean. On flag "Y" its price list and the Intent values go to PriceActivityAdapter,
 * which handles the join and buy taps. Otherwise the server message is toasted and the screen
 * closes.
 */
package com.lanrivan.activities.activity.price;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.price.bean.ServerPriceBean;
import com.lanrivan.activities.activity.price.server.GetPriceData;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

/**
 * 活动的价格页面
 * 
 */
public class PriceActivity extends BaseActivity {
	private ListView listview; // 所有的价钱信息
	private GetPriceData getData = new GetPriceData(); // 得到总价格信息
	private int activityId; // 活动id
	private String activityName; // 活动名称
	private long activityTime; // 活动时间
	private String activityAddr; // 活动地址
	private ServerPriceBean bean; // 价格的所有信息
	private int selectedPosition; // 活动在列表的位置
	private String from; // 活动是从哪个地方跳过来的
	private String groupId; // 服务器中的组Id,便于传值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("参加");
		setActivityTitleColor(Colors.white);
		// 得到活动Id，活动名字，活动时间和活动地址
		activityId=getIntent().getIntExtra("activityId", 0);
		activityName=getIntent().getStringExtra("activityName");
		activityTime=getIntent().getLongExtra("activityTime", 0);
		activityAddr=getIntent().getStringExtra("activityLoc");
		groupId=getIntent().getStringExtra("groupId");
		selectedPosition=getIntent().getIntExtra("selectedPosition", 0);
		from=getIntent().getStringExtra("from");
		UMeng.init(false);
		findView();
		// The dialog is closed only inside the price callback, so it stays up until a reply
		// arrives.
		ShowDialogTool.showProgressDialog(PriceActivity.this, "正在加载数据");
		initView();
	}

	@Override
	public void findView() {
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.rula_tv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//当点击购票需知之后，跳转到购票需知的页面
						startActivity(new Intent(getApplicationContext(),
								PriceNeedInfoActivity.class));
					}
				});
	}

	@Override
	public void initView() {
		// 得到价钱
		getData.getData(activityId, new GetPriceData.CallBack() {
			@Override
			public void response(String response) {
				ShowDialogTool.closeProgressDialog(PriceActivity.this);
				Gson gson = new Gson();
				bean = gson.fromJson(response, ServerPriceBean.class);
				// Only the exact flag "Y" counts as success; a "Y" reply whose list is null leaves
				// the list empty and the screen open.
				if (bean.getFlag().equals("Y")) {
					if (bean.getList() != null) {
						// 将信息封装到Adapter中去，在Adpater里面监听购票的事件，便于对价格的监听
						PriceActivityAdapter adapter = new PriceActivityAdapter(
								PriceActivity.this, bean.getList(), activityId,from,selectedPosition,groupId);
						// 传参时间、活动名字和地址
						adapter.setParams(activityName, activityTime,
								activityAddr);
						listview.setAdapter(adapter);
					}
				} else {
					Toast.makeText(getApplicationContext(), bean.getMsg(),
							Toast.LENGTH_SHORT).show();
					PriceActivity.this.finish();
				}
			}
		});
	}
	/**
	 * 统计应用启动数据
	 */
	protected void onResume(){
		super.onResume();
		// Reports this screen under the name "PriceActivity", matching the name used in onPause so
		// both calls refer to one page.
		UMeng.activityOnResume(this,"PriceActivity");
	}
	
	protected void onPause(){
		super.onPause();
		UMeng.activityOnPause(this, "PriceActivity");
	}
}
