/*
 * Shows a full-screen grid of 18 labelled icons built from two parallel arrays. Tapping a cell
 * shows that cell's label in a short toast, and tapping the confirm text closes the screen.
 * Nothing about which cells were tapped is kept or returned.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceActivity extends Activity implements OnClickListener {
	
	private GridView gv;
	private List<Map<String, Object>> preferenceData;
	private TextView tvComfirm;
	/**
	 * Parallel to filter_image by index. getData loops over filter_image.length and reads
	 * filter_text[i], so this array must be at least as long as the image array.
	 */
	String[] filter_text = {"冒险","设计","背包客","穷游","商务","亲子","美食家","生态","历史","当地","奢华","夜生活","户外"
			,"宗教","学生","时尚","素食者","健康"};
	int[] filter_image = {R.drawable.maoxianlan,R.drawable.sheji,R.drawable.beibaoke,R.drawable.qiongyou
			,R.drawable.shangwu,R.drawable.qinzi,R.drawable.meishijia,R.drawable.shengtai,R.drawable.lishi
			,R.drawable.dangdi,R.drawable.shehua,R.drawable.yeshenghuo,R.drawable.huwai,R.drawable.zongjiao
			,R.drawable.xueshneg,R.drawable.shishang,R.drawable.sushizhe,R.drawable.jiangkan};
	private ArrayList<Map<String,Object>> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preference);
		
		// initViews has to run before setListeners, which attaches listeners to the gv and
		// tvComfirm fields that initViews fills in; reversing them would dereference null fields.
		initViews();
		setListeners();
		preferenceData = getData();
		// SimpleAdapter binds each row's "filter_image" value (an Integer drawable id) to the
		// ImageView and its "filter_text" value to the TextView. These keys must match the ones
		// put in getData.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				preferenceData, R.layout.activity_filter_grid_item, 
				new String[] { "filter_image", "filter_text" },
				new int[] { R.id.filter_grid_item_image,
								R.id.filter_grid_item_text });
		gv.setAdapter(adapter);
	}
	
	private void initViews(){
		gv = (GridView) findViewById(R.id.activity_preference_gv);
		tvComfirm = (TextView) findViewById(R.id.activity_preference_comfirm_tv);
	}
	
	private void setListeners(){
		tvComfirm.setOnClickListener(this);
		gv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions follow the order of the rows built in getData, so the position
				// indexes filter_text directly: tapping position 2 shows filter_text[2].
				Toast.makeText(getApplicationContext(),
						filter_text[position], Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Builds one map per index, stores the list in the data field and returns the same list
	 * object.
	 */
	private List<Map<String, Object>> getData() {
		data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < filter_image.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("filter_image", filter_image[i]);
			map.put("filter_text", filter_text[i]);
			data.add(map);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_preference_comfirm_tv:
			// Closes the screen without setting a result.
			finish();
			break;
		default:
			break;
		}
	}
}
