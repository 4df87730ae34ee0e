/*
 * Lists the opened cities held by the application in a bare ListView, with a title chosen by which
 * extra key the caller set.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.adapter.AreaSelectAdapter;

/**
 * 选择出发地（extra "出发地"）或目的地（extra "目的地"）：开通的城市列表，选中即返回
 */
public class SelectDestiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any intent without the 出发地 key, including one with no extras at all, gets the
		// destination title.
		setTitle(getIntent().hasExtra("出发地") ? "出发地" : "目的地");
		AreaSelectAdapter adapter = new AreaSelectAdapter(this);
		// Uses the list cached in App, which is parsed from the string array on first use and then
		// reused.
		adapter.setData(MyApplication.getInstance().getOpenedCitys());
		ListView lv = new ListView(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finish();
			}
		});
		setContentView(lv);
	}
}
