/*
 * Shows a scrollable grid of 18 traveller-style tags, each with an icon and a label. The grid is
 * filled through a SimpleAdapter from maps built out of two parallel arrays. Tapping a tag only
 * shows its label in a toast.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterActivity extends Activity {

	// 滚动条
	private ScrollView scroll;
	// 网格布局
	private GridView gv;
	// 自定义的文字标签
	private TextView tv;
	
	private ArrayList<Map<String, Object>> data;
	 /**
	  * This array is parallel to filter_image. Index i in both describes the same tag, and both
	  * arrays hold 18 entries.
	  */
	 String[] filter_text = new String[] { "冒险", "设计", "背包客",
			"穷游", "商务", "亲子", "美食家", "生态", "历史", "当地",
			 "奢华", "夜生活", "户外", "宗教", "学生", "时尚",
			"素食者","健康" };
	/**
	 * getData loops over this array's length and reads filter_text at the same index. Adding an
	 * image without a label would therefore throw ArrayIndexOutOfBoundsException.
	 */
	int[] filter_image = new int[] { R.drawable.maoxianlan,
			R.drawable.sheji,  R.drawable.beibaoke,
			R.drawable.qiongyou, R.drawable.shangwu,
			R.drawable.qinzi, R.drawable.meishijia,
			R.drawable.shengtai, R.drawable.lishi,
			R.drawable.dangdi,  R.drawable.shehua,
			R.drawable.yeshenghuo, R.drawable.huwai,
			R.drawable.zongjiao,  R.drawable.xueshneg,
			R.drawable.shishang, R.drawable.sushizhe,R.drawable.jiangkan };
	private List<Map<String, Object>> filterList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter);
		initViews();
		scroll = (ScrollView) findViewById(R.id.scrollView1);
		// This runs after initViews so that tv is already set. Asking the scroll view to focus
		// that label scrolls it into view at the start.
		scroll.requestChildFocus(tv, null);
		setListeners();
		filterList = getData();

		//网格的适配器
					SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
							filterList,
							R.layout.activity_filter_grid_item, 	
							new String[] { "filter_image", "filter_text"}, 
							new int[] { R.id.filter_grid_item_image,R.id.filter_grid_item_text});
		gv.setAdapter(adapter);
		
	}
	private void initViews() {
	
		tv = (TextView) findViewById(R.id.buluo);
		gv = (GridView) findViewById(R.id.activity_filter_gv);
	}
	private void setListeners() {

		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid's positions come from the same arrays, so position indexes filter_text
				// directly.
				Toast.makeText(getApplicationContext(), filter_text[position],
						Toast.LENGTH_SHORT).show();

			}
		});
	}
	
	/**
	 * Builds one map per tag, keyed by the names the SimpleAdapter binds. It also stores the
	 * result in the data field.
	 */
	private List<Map<String, Object>> getData() {

		data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < filter_image.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("filter_image", filter_image[i]);
			map.put("filter_text", filter_text[i]);
			
			data.add(map);
		}
		return data;
	}

}
