/*
 * Platform (not support-library) fragment whose view comes from a fading action bar helper.
 * onAttach configures the helper with a red background, a header image layout and a content layout
 * and installs it on the activity; onCreateView then asks it to create the view. The list inside
 * gets an unselectable footer and one row per entry in items, shown in the city text view. The
 * open button opens the drawer panel given to setDrawerLayout.
 */
package com.lanrivan.travelassisant.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanrivan.travelassisant.tool.actionbar.FadingActionBarHelper;
import com.lanrivan.travelassisant.tool.actionbar.FadingActionBarHelperBase;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstFragment extends Fragment implements View.OnClickListener {
	private View view, rootview, view1;
	private ListView lv, frist_lv;
	private ImageView open;
	public DrawerLayout layout;
	private Context context;
	private HashMap<String, Object> map;
	private List<Map<String, Object>> data;
	private List<Map<String, Object>> listItems;
	private Button bt;
	String tv1[] = { "行程概览" };
	String tv2[] = { "民治" };
	String tv3[] = { "深圳" };

	private String[] items = { "深圳" };

	private Bundle mArguments;
	private FadingActionBarHelperBase mFadingHelper;

	public void setDrawerLayout(DrawerLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This local view shadows the view field, which stays the drawer panel used by onClick.
		View view = mFadingHelper.createView(inflater);
		view1 = View.inflate(getActivity(), R.layout.detail_scan_item, null);
		open = (ImageView) view.findViewById(R.id.open);
		open.setOnClickListener(this);
		lv = (ListView) view.findViewById(R.id.fragment_first_lv);
		// The footer is added before setAdapter, which older platform versions require; false
		// makes it unselectable.
		lv.addFooterView(view1, null, false);

		// 给listview设置城市列表
		data = getData();
		 SimpleAdapter adapter = new SimpleAdapter(getActivity(), data,
		 R.layout.add_plan_head, new String[] { "item" }, new int[] {
		 R.id.city });
		 lv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mArguments = getArguments();
		int actionBarBg = R.drawable.red;
		mFadingHelper = new FadingActionBarHelper()
				.actionBarBackground(actionBarBg)
				.headerLayout(R.layout.add_plan_scan_head_image)
				.contentLayout(R.layout.fragment_firstday)
				.lightActionBar(actionBarBg == R.drawable.red);
		// Runs in onAttach so the helper is ready before onCreateView calls createView on it.
		mFadingHelper.initActionBar(activity);
	}

	/**
	 * Wraps each city in items as a map under the key item; with one entry this yields one row.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list_item = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < items.length; i++) {
			map = new HashMap<String, Object>();
			map.put("item", items[i]);
			list_item.add(map);
		}
		return list_item;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open:
			if (!layout.isDrawerOpen(view)) {
				layout.openDrawer(view);
			}
			break;

		default:
			break;
		}
	}
}
