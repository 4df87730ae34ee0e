/*
 * Binds a list of maps to rows of list_item. Each map supplies four tourist labels and an image
 * resource id, and rows whose first label matches one of three fixed strings also get a day and
 * destination text. getView reuses recycled rows through a ViewHolder stored in the view's tag, so
 * a row's views are looked up once.
 */
package com.lanrivan.travelassisant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;

import java.util.List;
import java.util.Map;

public class HistoryScanAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;
	Context context;

	public HistoryScanAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The constructor keeps the caller's list itself, not a copy, so later changes to it reach
		// the adapter directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflation and the seven findViewById lookups happen only for a new row. A recycled row
		// brings its holder back through the tag, which is why setTag must follow the lookups.
		if(convertView ==null)
		{
			convertView = View.inflate(context, R.layout.list_item, null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.plan_scan_item_date);
			holder.tvDesti = (TextView) convertView.findViewById(R.id.plan_scan_item_desti);
			holder.tourist_01 = (TextView) convertView.findViewById(R.id.plan_scan_item01);
			holder.tourist_02 = (TextView) convertView.findViewById(R.id.plan_scan_item02 );
			holder.tourist_03 = (TextView) convertView.findViewById(R.id.plan_scan_item03 );
			holder.tourist_04 = (TextView) convertView.findViewById(R.id.plan_scan_item04 );
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}
		
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//2、数据的绑定
		String tourist01 = list.get(position).get("tourist01").toString();
		String tourist02 = list.get(position).get("tourist02").toString();
		String tourist03 = list.get(position).get("tourist03").toString();
		String tourist04 = list.get(position).get("tourist04").toString();
		// Each map needs non-null values under "tourist01" to "tourist04" and an Integer under
		// "images". A missing key makes toString or unboxing throw NullPointerException, and
		// another type under "images" throws ClassCastException.
		int images = (Integer) list.get(position).get("images");
		
		holder.tourist_01.setText(tourist01);
		holder.tourist_02.setText(tourist02);
		holder.tourist_03.setText(tourist03);
		holder.tourist_04.setText(tourist04);
		holder.iv.setImageResource(images);
        // Cleared first because a recycled row may still show an earlier row's date and
        // destination; the checks below then overwrite them only for matching labels.
        holder.tvDate.setText("");
        holder.tvDesti.setText("");
        // Matching is exact, so the first label matches only with its trailing space. Only these
        // three tourist01 values fill the date and destination texts; other rows leave them empty.
        if(tourist01.equals("深圳-厦门 "))
        {
            holder.tvDate.setText("第1天");
            holder.tvDesti.setText("厦门(5月11号)");
        }
        if(tourist01.equals("环岛路"))
        {
            holder.tvDate.setText("第2天");
            holder.tvDesti.setText("厦门(5月12号)");
        }
        if(tourist01.equals("钢琴博物馆"))
        {
            holder.tvDate.setText("第3天");
            holder.tvDesti.setText("厦门(5月13号)");
        }
        
		return convertView;
	}
	
	class ViewHolder 
	{
		TextView tourist_01;
		TextView tourist_02;
		TextView tourist_03;
		TextView tourist_04;
		TextView tvDate;
		TextView tvDesti;
		ImageView iv;
	}


	
}
