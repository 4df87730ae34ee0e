/*
 * Dialog that lists the cities from MyApplication's opened-city list. Tapping one writes its id
 * and name into the shared Config fields, shows the name in the caller's TextView, broadcasts
 * UPDATE_AREA and closes.
 */
package com.lanrivan.user.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivan.configs.Config;
import com.lanrivan.configs.Constants;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.adapter.AreaSelectAdapter;
import com.lanrivan.travelassisant.bean.CityObj;
import com.lanrivan.travelassisant.view.R;

/**
 * 选择城市：选中后更新当前地区并广播 UPDATE_AREA，各列表按新城市重新加载
 */
public class DialogCity extends Dialog {

	private Activity activity;
	private TextView tvArea;

	public DialogCity(Activity activity, TextView tvArea, int theme) {
		super(activity, theme);
		this.activity = activity;
		this.tvArea = tvArea;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_city);
		final AreaSelectAdapter adapter = new AreaSelectAdapter(activity);
		adapter.setData(MyApplication.getInstance().getOpenedCitys());
		ListView lvArea = (ListView) findViewById(R.id.lv_area);
		lvArea.setAdapter(adapter);
		lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityObj city = (CityObj) adapter.getItem(position);
				// Config keeps the area id both as a string and as a number; both are set here so
				// readers of either form see the same city.
				Config.areaId = city.getAreaId() + "";
				Config.currentAreaId = city.getAreaId();
				Config.currentAreaName = city.getAreaname();
				tvArea.setText(Config.currentAreaName);
				// The broadcast goes out only after Config is updated, so receivers that reload on
				// UPDATE_AREA read the new city.
				activity.sendBroadcast(new Intent(Constants.UPDATE_AREA));
				dismiss();
			}
		});
	}
}
