/*
 * Shows a drawer list of three tour rows and places a DrawerFragment in the main content area.
 * onCreate removes the title bar and inflates the layout. initViews then finds the drawer and its
 * list, builds the rows from the parallel field arrays, attaches HistoryScanAdapter and adds the
 * fragment. The menu key opens or closes the drawer.
 */
package com.lanrivan.travelassisant.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.adapter.HistoryScanAdapter;
import com.lanrivan.travelassisant.fragment.DrawerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryScanActivity extends FragmentActivity {
	private ListView leftList;
	private DrawerLayout drawerLayout;
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_scan);
		initViews();
	}

	private void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.history_layout);
		leftList = (ListView) findViewById(R.id.left_drawer);
		// The source arrays are field initializers, so they are already filled when onCreate runs
		// and getListItem can read them.
		list = getListItem();
		HistoryScanAdapter adapter = new HistoryScanAdapter(
				HistoryScanActivity.this, list);
		leftList.setAdapter(adapter);
		leftList.setOnItemClickListener(itemListener);
		// Must run after leftList and drawerLayout are found, because the fragment is handed both
		// of them.
		initFragments();
	}

	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		DrawerFragment drawerFragment = new DrawerFragment();
		// The fragment gets the same drawer and list that onKeyDown toggles, so both act on one
		// drawer.
		drawerFragment.setDrawerLayout(drawerLayout, leftList);
		ft.add(R.id.main_content, drawerFragment);
		ft.commit();
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};
    /**
     * Parallel arrays: index i of each one forms row i, so any array shorter than tourist01 throws
     * ArrayIndexOutOfBoundsException in getListItem.
     */
    String[] tourist01 = { "深圳-厦门 ", "环岛路", "钢琴博物馆" };
    String[] tourist02 = { "鼓浪屿", "中山路", "世界名人蜡像馆" };
    String[] tourist03 = { "日光岩", "厦门台湾小吃街", "厦门海底世界" };
    String[] tourist04 = { "皓月园", "胡里山炮台", "万国建筑博览" };
    int[] images = {R.drawable.icon_feiji,R.drawable.jingdian,R.drawable.jingdian};
    
	/**
	 * Builds one map per index of tourist01, so three rows. Each map holds keys tourist01 to
	 * tourist04 plus "images"; for example, row 0 gets element 0 of each array and
	 * R.drawable.icon_feiji.
	 */
	private List<Map<String, Object>> getListItem() {
		List<Map<String, Object>> list_item = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < tourist01.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tourist01", tourist01[i]);
			map.put("tourist02", tourist02[i]);
			map.put("tourist03", tourist03[i]);
			map.put("tourist04", tourist04[i]);
			map.put("images", images[i]);
			list_item.add(map);
		}

		return list_item;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the menu key toggles the drawer. Every key, including menu, still goes to super, so
		// default handling is kept.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (drawerLayout.isDrawerOpen(leftList)) {
				drawerLayout.closeDrawer(leftList);
			} else {
				drawerLayout.openDrawer(leftList);
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
