/*
 * Shows the signup-success screen for one activity. onCreate reads the ids from the Intent, binds
 * the views and posts an UpdatePageData event. Each onResume then calls init, which fetches
 * participation data through GetPartData. On a "Y" flag, init stores the detail bean and calls
 * init2 to fill the header, tag, price and participant grid; any other flag shows the server
 * message and closes the screen. The title's right text cancels participation through CancelAct.
 * Both loading and cancelling post a map on EventBus carrying action, objectId, objectType and
 * count, and bean and serverBean stay null until the first successful reply.
 */
package com.lanrivan.activities.activity.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.order.bean.ServerOrderBean;
import com.lanrivan.activities.activity.order.bean.UserPartBean;
import com.lanrivan.activities.activity.part.server.CancelAct;
import com.lanrivan.activities.activity.part.server.GetPartData;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PartActivity extends BaseActivity {

	private ImageView pic_iv;
	private TextView title_tv, loc_tv, time_tv, part_in_tv, label_tv, prive_tv;
	private GetPartData server = new GetPartData();
	private ActivitiesDetail bean;
	private GridView gridview;
	private int activityId;
	private String groupId;
	private int priceId;
	private ServerOrderBean serverBean;
	private String from;
	/**
	 * Passed on with from in the UpdatePageData event posted from onCreate.
	 */
	private int selectedPosition;
	private String objectName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part);

		// 设置标题样式
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("报名成功");
		setActivityTitleColor(Colors.white);

		TextView right = new TextView(this);
		right.setText("取消参加");
		right.setTextColor(Colors.white);
		right.setTextSize(16);
		setTitleRigth(right);

		// Both int extras fall back to 0 when the Intent lacks them, and that 0 is then sent in
		// the fetch.
		activityId = getIntent().getIntExtra("activityId", 0);
		groupId = getIntent().getStringExtra("groupId");
		objectName = getIntent().getStringExtra("objectName");
		priceId = getIntent().getIntExtra("priceId", 0);
		selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
		from = getIntent().getStringExtra("from");
		UMeng.init(false);
		findView();
		initView();

		// Posted once per creation, before any data has loaded.
		UpdatePageData upd = new UpdatePageData(from, selectedPosition,
				activityId, 1);
		EventBus.getDefault().post(upd);
		// The dialog shown here is closed in init's reply listener.
		ShowDialogTool.showProgressDialog(PartActivity.this, "正在加载数据");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityOnResume(this, "PartActivity");
		// Loading in onResume refreshes the screen each time it returns to the front, for example
		// after coming back from a participant's UnitActivity.
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "PartActivity");
	}

	private void init() {
		server.getData(activityId, priceId, new GetPartData.CallBack() {

			@Override
			public void response(final String response) {
				ShowDialogTool.closeProgressDialog(PartActivity.this);
				// Any flag other than exactly "Y" takes the else branch, which closes this screen.
				serverBean = new Gson().fromJson(response, ServerOrderBean.class);
				if (serverBean.getFlag().equals("Y") ) {
					bean = serverBean.getObject();
					// Subscribers that take String events receive this refresh signal after every
					// successful load.
					EventBus.getDefault().post("JoinActFragment_refresh");
					init2();
				} else {
					Toast.makeText(getApplicationContext(),
							serverBean.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
				}

			}
		});

	}

	protected void init2() {
		ImageLoader.getInstance().displayImage(bean.getPicPath(), pic_iv);
		title_tv.setText(bean.getObjectName());
		long time = bean.getActivityDate();
		Date d = new Date(time);
		// Only month and day are shown; getActivityDate is read as epoch milliseconds and the year
		// is dropped.
		SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
		time_tv.setText(sf.format(d));
		loc_tv.setText(bean.getObjectAdress());
		part_in_tv.setText(bean.getJoinCount() + "人参加");
		
			// The addAct map carries the current joinCount, so listeners get the count from each
			// load.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("objectId", bean.getObjectId());
			map.put("objectType", bean.getObjectType());
			map.put("action", "addAct");
			map.put("count", bean.getJoinCount());
			EventBus.getDefault().post(map);
		

		// Only the first tag is shown, and the label is blanked when there are none.
		if (bean.getTagsList() != null && bean.getTagsList().size() > 0)
			label_tv.setText(bean.getTagsList().get(0).getTagName());
		else
			label_tv.setText("");
		// A price of 0 shows the free text; any other price is shown after a yen sign.
		if (bean.getPrice() == 0)
			prive_tv.setText("免费");
		else
			prive_tv.setText("¥ " + bean.getPrice());

		// The adapter is built on the first load only. Later loads swap in the new list and notify
		// the grid, so the grid keeps its adapter.
		if (adapter == null) {
			adapter = new PartActivityAdapter(PartActivity.this,
					serverBean.getUserDomainList());
			gridview.setAdapter(adapter);
		} else {
			adapter.setList(serverBean.getUserDomainList());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stays null until init2 runs after the first successful reply.
	 */
	private PartActivityAdapter adapter;

	@Override
	public void initView() {

	}

	@Override
	public void findView() {
		pic_iv = (ImageView) findViewById(R.id.pic_iv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		loc_tv = (TextView) findViewById(R.id.loc_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		part_in_tv = (TextView) findViewById(R.id.part_in_tv);
		label_tv = (TextView) findViewById(R.id.label_tv);
		prive_tv = (TextView) findViewById(R.id.prive_tv);

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes serverBean's list, which matches the grid because init2 gives
				// the adapter that same list.
				UserPartBean bean = serverBean.getUserDomainList().get(position);
				Intent intent = new Intent();
				// The participant's user id is passed as the unitId extra.
				intent.putExtra("unitId",
						bean.getUserId());
				intent.setClass(getApplicationContext(), UnitActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.chat_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When groupId is null or empty, a click on chat does nothing.
				if (groupId != null && !groupId.equals("")) {
					Intent intent = new Intent();
					intent.putExtra("objectId", activityId);
					intent.putExtra("objectName", objectName);
					intent.putExtra("from", "PartActivity");
					if (groupId != null && !groupId.equals(""))
						intent.putExtra("groupId", groupId);
					intent.setClass(PartActivity.this,
							JoinActDetailActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClickRightListener() {
		// The dialog is closed first thing in the reply, before the flag is read.
		ShowDialogTool.showProgressDialog(PartActivity.this, null);
		new CancelAct().cancel(activityId, new CancelAct.CallBack() {

			@Override
			public void response(JSONObject response) {
				try {
					ShowDialogTool.closeProgressDialog(PartActivity.this);
					// A reply without flag throws inside the try and is swallowed. A non-"Y" flag
					// shows nothing.
					if (response.get("flag").equals("Y")) {
						Toast.makeText(getApplicationContext(), "取消成功",
								Toast.LENGTH_SHORT).show();

						// count stays 0 when joinCount is missing or not an int, and 0 is then
						// what the cancelAct map carries.
						int count = 0;
						try {
							count = response.getInt("joinCount");
						} catch (Exception e) {
						}
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("action", "cancelAct");
						map.put("objectId", activityId);
						// Unlike the addAct map, objectType here is the fixed string "11", not the
						// bean's value.
						map.put("objectType", "11");
						map.put("count", count);
						EventBus.getDefault().post(map);
					}
				} catch (Exception e) {
				}
			}
		});
	}
}
