/*
 * Shows a full-width grid popup in which each label is paired with the icon at the same index. A
 * tap does not call back directly: it posts the result to the caller's Handler, so the result
 * arrives on the thread that runs that handler's looper, and then the popup closes.
 */
package com.lanrivan.travelassisant.tool;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选弹窗：按标签（部落）筛选。选中第 i 个标签时向 handler 发消息 1，内容是以 "startIndex=" 结尾的
 * 推荐列表地址（标签编号 tagContent 为 i+1，与详情页的标签编号一致）
 */
public class FilterAllDatePopupWindow extends PopupWindow {

	/**
	 * The label and icon arrays are matched by index and must stay the same length (18 each now).
	 * The loop walks filter_text, so a shorter filter_image throws ArrayIndexOutOfBoundsException.
	 * Order matters, because a label's position plus one is the tag number that gets sent.
	 */
	private String[] filter_text = { "冒险", "设计", "背包客", "穷游", "商务", "亲子", "美食家", "生态", "历史", "当地",
			"奢华", "夜生活", "户外", "宗教", "学生", "时尚", "素食者", "健康" };
	private int[] filter_image = { R.drawable.maoxianlan, R.drawable.sheji, R.drawable.beibaoke, R.drawable.qiongyou,
			R.drawable.shangwu, R.drawable.qinzi, R.drawable.meishijia, R.drawable.shengtai, R.drawable.lishi,
			R.drawable.dangdi, R.drawable.shehua, R.drawable.yeshenghuo, R.drawable.huwai, R.drawable.zongjiao,
			R.drawable.xueshneg, R.drawable.shishang, R.drawable.sushizhe, R.drawable.jiangkan };

	public FilterAllDatePopupWindow(Activity context, OnClickListener itemsOnClick, final Handler handler) {
		super(context);
		View view = View.inflate(context, R.layout.activity_filter, null);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < filter_text.length; i++) {
			// These map keys must match the "from" array given to SimpleAdapter below. That array
			// binds filter_image to the image view and filter_text to the text view.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("filter_image", filter_image[i]);
			map.put("filter_text", filter_text[i]);
			data.add(map);
		}
		GridView gv = (GridView) view.findViewById(R.id.activity_filter_gv);
		gv.setAdapter(new SimpleAdapter(context, data, R.layout.activity_filter_grid_item, new String[] {
				"filter_image", "filter_text" }, new int[] { R.id.filter_grid_item_image, R.id.filter_grid_item_text }));
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Example: tapping the third cell (position 2) sends tagContent=3. dismiss runs
				// only after the message is queued, so the handler still receives it.
				handler.obtainMessage(1, "http://203.0.113.10:1980/travelAssistant_1.1/queryRecommendList?userId=0&tagContent="
						+ (position + 1) + "&startIndex=").sendToTarget();
				dismiss();
			}
		});
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 0xB0000000 is black with alpha 0xB0 (176 of 255), so the content behind the popup shows
		// through dimmed.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
