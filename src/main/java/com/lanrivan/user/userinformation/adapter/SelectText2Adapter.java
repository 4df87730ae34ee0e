/*
 * Shows each KeyValue's value as a plain TextView and lets the user pick at most one entry, drawn
 * red while the rest stay gray. The pick lives in selectedList, which getSelected returns;
 * clicking the picked entry again empties it. setData replaces the entries without touching the
 * selection.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;

import framework.utils.DpiToPx;

import java.util.ArrayList;
import java.util.List;

public class SelectText2Adapter extends BaseAdapter{
	
	private Context context;
	private List<KeyValue> listData;
	/**
	 * Holds zero or one entry, since a click clears it before adding, which is why getView only
	 * checks index 0.
	 */
	private List<KeyValue> selectedList=new ArrayList<KeyValue>();

	
	public SelectText2Adapter(Context context, List<KeyValue> listData) {
		this.context = context;
		this.listData = listData;
	}

	public List<KeyValue> getSelected(){
		return selectedList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textView.setTextSize(DpiToPx.pxToDip(context, context.getResources().getDimension(R.dimen.text_size_small)));
			textView.setTextColor(context.getResources().getColor(R.color.tvColorGray));
			convertView=textView;
			// The TextView is itself the row view, so the tag points back to it and getTag returns
			// the same view on reuse.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		final KeyValue kv = listData.get(position);
		textView.setText(kv.value);
		// Color is set on every bind because a recycled TextView may still be red from another
		// entry.
		if(selectedList.size()>0){
			if(selectedList.get(0).equals(kv)){
				textView.setTextColor(context.getResources().getColor(R.color.tvColorRed));
			}else{
				textView.setTextColor(context.getResources().getColor(R.color.tvColorGray));
			}
		}else{
			textView.setTextColor(context.getResources().getColor(R.color.tvColorGray));
		}
		// A new listener is attached each bind so it captures this position's KeyValue.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				// A second click on the picked entry deselects it and grays only this view;
				// picking another entry replaces the old choice and redraws the list so the
				// previously red row turns gray.
				if(selectedList.contains(kv)){
					selectedList.remove(kv);
					tv.setTextColor(context.getResources().getColor(R.color.tvColorGray));
				}
				else{
					selectedList.clear();
					selectedList.add(kv);
					tv.setTextColor(context.getResources().getColor(R.color.tvColorRed));
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	public void setData(List<KeyValue> listData2) {
		if(listData2!=null){
			this.listData = listData2;
			this.notifyDataSetChanged();
		}
	}

}
