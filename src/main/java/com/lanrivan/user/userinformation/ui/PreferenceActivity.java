/*
 * Lets the user pick activity preferences from a grid of labeled icons and saves the chosen
 * indexes as one comma-separated string through ServerPerference. Each ItemPreference's status, 0
 * or 1, is the selection state shared by the click toggle, save and the handler. On every resume
 * the stored preferences are requested, and the reply arrives on handler as a UPUI message
 * carrying a JSON string; items whose index matches are marked selected and the grid is refreshed.
 * The progress dialog opened in onCreate or save is closed when that reply is handled.
 */
package com.lanrivan.user.userinformation.ui;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.PreferenceAdapter;
import com.lanrivan.user.userinformation.bean.ItemPreference;
import com.lanrivan.user.userinformation.server.ServerPerference;

import framework.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "Recycle", "HandlerLeak" })
public class PreferenceActivity extends BaseActivity {
	private PreferenceAdapter adapter;
	private GridView gridView;
	private String[] items;
	private String[] indexs;
	private TypedArray selected;
	private TypedArray unselected;
	private List<ItemPreference> list;
	private final int UPUI = 0;
	// Read from the "first" intent extra; the back arrow is shown only when it is 0.
	private int first = 0;//0否
	private ServerPerference server = new ServerPerference();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferfence);
		hideActivityTitle();
		gridView = (LineGridView) findViewById(R.id.gridview);
		findViewById(R.id.return_lin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.save_lin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save();
					}
				});
		first = getIntent().getIntExtra("first", 0);
		if (first==0) {
			setTitleLeftImage(R.drawable.icon38_return_2);
		}
		setActivityTitle("偏好");
		setActivityTitleColor(Colors.white);
		setTouchView(gridView);
		TextView rigth = new TextView(this);
		rigth.setText("确认");
		rigth.setTextColor(Colors.white);
		rigth.setTextSize(16);
		setTitleRigth(rigth);
		ShowDialogTool.showProgressDialog(PreferenceActivity.this, "正在更新数据，请稍后...");

		items = getResources().getStringArray(R.array.activities_label);
		indexs = getResources().getStringArray(R.array.preference_index);
		selected = getResources().obtainTypedArray(
				R.array.activities_selected_iv);
		unselected = getResources().obtainTypedArray(
				R.array.activities_unselected_iv);
		list = new ArrayList<ItemPreference>();
		// items, indexs, selected and unselected are parallel arrays read at the same i, and the
		// loop is bounded by items.length; a missing icon entry yields id 0, which getDrawable
		// rejects with Resources.NotFoundException.
		for (int i = 0; i < items.length; i++) {
			ItemPreference item = new ItemPreference();
			item.setName(items[i]);
			item.setSelectIcon(getResources().getDrawable(
					selected.getResourceId(i, 0)));
			item.setUnselectIcon(getResources().getDrawable(
					unselected.getResourceId(i, 0)));
			item.setIndex(indexs[i]);
			item.setStatus(0);
			list.add(item);
		}
		// Both TypedArrays are released only after every drawable has been fetched; they cannot be
		// read after recycle.
		selected.recycle();
		unselected.recycle();
		findView();
	}

	@Override
	public void findView() {
		adapter = new PreferenceAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click updates both the item's status and the visible cell directly, so the
				// grid shows the change without a data refresh.
				TextView item = (TextView) view.findViewById(R.id.item_tv);
				if (list.get(position).getStatus() == 0) {
					list.get(position).setStatus(1);
					item.setTextColor(Colors.red);
					item.setCompoundDrawables(null, list.get(position)
							.getSelectIcon(), null, null);
				} else {
					list.get(position).setStatus(0);
					item.setTextColor(Colors.black);
					item.setCompoundDrawables(null, list.get(position)
							.getUnselectIcon(), null, null);
				}
			}
		});
	}

	public void save() {
		String result = "";
		int m = 0;
		// Example: if the items with indexes "1" and "3" are selected, result becomes "1,3," with
		// a trailing comma, and m is 2.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getStatus() == 1) {
				result += list.get(i).getIndex() + ",";
				m++;
			}
		}
		// At least one selection is required before anything is sent.
		if (m >= 1) {
			// 调用接口
			ShowDialogTool.showProgressDialog(PreferenceActivity.this, null);
			Log1.i("设置偏好", result);
			server.setPreference(PreferenceActivity.this, result);
		} else {
			Toast.makeText(PreferenceActivity.this, "最少选择1个偏好", Toast.LENGTH_SHORT).show();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPUI:
				ShowDialogTool.closeProgressDialog(PreferenceActivity.this);
				String result = (String) msg.obj;
				JSONObject object;
				try {
					object = new JSONObject(result);
					// JSONObject.get throws JSONException when "flag" is absent, which the catch
					// below handles; only "Y" updates the grid.
					if (object.get("flag").equals("Y")) {
						String userHobby = object.getJSONObject("hobby").getString(
								"userHobby");
						if (userHobby != null) {
							// Splitting "1,3," gives ["1","3"], because trailing empty strings are
							// dropped. Matching items are set to 1, and nothing is reset to 0, so
							// items already selected stay selected.
							String[] hobbyIndexes = userHobby.split(",");
							for (int i = 0; i < list.size(); i++) {
								for (int m = 0; m < hobbyIndexes.length; m++) {
									if (list.get(i).getIndex().equals(hobbyIndexes[m])) {
										list.get(i).setStatus(1);
										break;
									}
								}
							}
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A malformed reply leaves the grid as it was; the dialog has already been
					// closed above.
					e.printStackTrace();
				}
				break;
			}
		};
	};

	@Override
	public void initView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume, but the progress dialog is opened only in onCreate and save.
		server.getPerference(handler, UPUI);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the callbacks on both icons of every item so the drawables no longer point back
		// to views of this activity.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).getSelectIcon().setCallback(null);
			list.get(i).getUnselectIcon().setCallback(null);
		}
	}
}
