/*
 * selected holds the chosen position, or -1 when nothing is chosen. A tap sets it and redraws so
 * only that cell is red, then posts the position if there is a Handler. setData clears the choice
 * along with swapping the list.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;

import framework.utils.DpiToPx;

import java.util.List;

/**
 * 单选的文字格子：选中的显示为红色；点选时若有 Handler，以 what 发出所点的位置
 */
public class SelectTextAdapter extends BaseAdapter {

	private Context context;
	private List<KeyValue> listData;
	private Handler handler;
	private int what;
	private int selected = -1;

	public SelectTextAdapter(Context context, List<KeyValue> listData, Handler handler, int what) {
		this.context = context;
		this.listData = listData;
		this.handler = handler;
		this.what = what;
	}

	/** 选中的一项，未选时为 null */
	public KeyValue getSekected() {
		// Reads listData at the stored position, so the choice must be cleared whenever the list
		// changes, as setData does.
		return selected < 0 ? null : listData.get(selected);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// The text size is set only when a new TextView is made, and reused views keep it;
			// getDimension returns pixels, so the value is converted before setTextSize.
			textView.setTextSize(DpiToPx.pxToDip(context, context.getResources().getDimension(R.dimen.text_size_small)));
		}
		textView.setText(listData.get(position).value);
		textView.setTextColor(context.getResources().getColor(position == selected ? R.color.tvColorRed : R.color.tvColorGray));
		// A new listener is attached on every bind so that a reused view reports its current
		// position, not the one it was created for.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = position;
				notifyDataSetChanged();
				if (handler != null) {
					// The Message carries what as its code and the position boxed in obj.
					handler.obtainMessage(what, position).sendToTarget();
				}
			}
		});
		return textView;
	}

	public void setData(List<KeyValue> listData) {
		this.listData = listData;
		selected = -1;
		notifyDataSetChanged();
	}
}
