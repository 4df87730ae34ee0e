/*
 * Shows a grid of eighteen search categories, each an icon paired with a label, and closes the
 * screen when the cancel text or any grid cell is tapped. onCreate removes the title bar, sets the
 * layout and background, looks up the views, attaches the listeners, then builds the row list from
 * the two parallel arrays and binds it to the grid through a SimpleAdapter.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouristSearchActivity extends Activity implements OnClickListener {
	private TextView tvCancel;
	private GridView gv;
	/**
	 * Icon resources, index-matched to searchText; getData pairs entry i of each array, so both
	 * must keep the same length and order.
	 */
	int[] serachImage = { R.drawable.shangwu_1, R.drawable.qinzi_1,
			R.drawable.meishijia_1, R.drawable.shengtai_1, R.drawable.maoxian_1,
			R.drawable.shishang_1, R.drawable.sushizhe_1, R.drawable.jiankang_1,
			R.drawable.sheji_1, R.drawable.beibaoke_1, R.drawable.qiongyou_1,
			R.drawable.lishi_1, R.drawable.dangdi, R.drawable.shehua_,
			R.drawable.yeshenghuo_1, R.drawable.huwai_1, R.drawable.zongjia_1,
			R.drawable.xuesheng_1 };

	String[] searchText = { "商业", "亲子", "美食", "生态", "冒险", "时尚", "素食",
			"健康", "设计", "背包客", "穷游", "历史", "当地", "奢华", "夜生活", "户外", "宗教",
			"学生" };
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除TITLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The layout is set only after the window feature is requested above, because
		// requestWindowFeature fails once content has been added.
		setContentView(R.layout.activity_tourist_search);
		Drawable drawable = getResources().getDrawable(R.drawable.bkcolor);
		getWindow().setBackgroundDrawable(drawable);
		initViews();
		setListeners();
		list = getData();

		// The from-keys must match the map keys written in getData; the image key maps to an
		// ImageView so the Integer resource id is shown as a picture, and the text key maps to a
		// TextView.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				list, R.layout.tourist_search_select_gv_item, new String[] {
						"serachImage", "searchText" }, new int[] {
						R.id.select_gv_item_image, R.id.select_gv_item_tv });
		gv.setAdapter(adapter);

	}

	private void initViews() {
		tvCancel = (TextView) findViewById(R.id.activity_tourist_serarch_cancel_tv);
		gv = (GridView) findViewById(R.id.activity_tourist_search_gv);
	}

	private void setListeners() {
		tvCancel.setOnClickListener(this);
		// Picking any category only closes the screen; the tapped position is not read.
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TouristSearchActivity.this.finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_tourist_serarch_cancel_tv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one map per label, so the row count follows searchText.length; a shorter serachImage
	 * would make the loop throw ArrayIndexOutOfBoundsException. The list field itself is replaced
	 * as well as returned.
	 */
	private List<Map<String, Object>> getData() {
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < searchText.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("serachImage", serachImage[i]);
			map.put("searchText", searchText[i]);
			list.add(map);
		}
		return list;
	}
}
