/*
 * Shows a list with two row kinds. Position 0 uses a header layout with date and destination
 * views, and every other position uses an item layout with one label and an image from the
 * matching map. getItemViewType and getViewTypeCount make the ListView recycle a view only into
 * rows of its own kind, so the tag cast in getView gets the holder type it stored.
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

public class ScanAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;
	Context context;

	final int  VIEW_TYPE = 2 ;
	final int  TYPE_1    = 0 ;
	final int  TYPE_2    = 1 ;
	public ScanAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		
		// Example: with four maps, position 0 is TYPE_1 and positions 1 to 3 are TYPE_2; the map
		// at index 0 is never read.
		return position==0? TYPE_1:TYPE_2;
		
	}
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 2, each within
		// 0..1, because the ListView uses these values to index its recycle bins.
		return VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder1 holder1;
		ViewHolder2 holder2 = null;
		
		int type = getItemViewType(position);
		if(convertView ==null)
		{
		   switch (type) {
			case TYPE_1:
				convertView = View.inflate(context, R.layout.plan_scan_day_item, null);
				 holder1 = new ViewHolder1();
				 holder1.tvDate = (TextView) convertView.findViewById(R.id.plan_scan_item_date);
				 holder1.tvDesti = (TextView) convertView.findViewById(R.id.plan_scan_item_desti);
				convertView.setTag(holder1);
				
				break;
				
			case TYPE_2:
				convertView = View.inflate(context, R.layout.plan_scan_item, null);
				 holder2 = new ViewHolder2();
				 holder2.tourist_01 = (TextView) convertView.findViewById(R.id.plan_scan_item01);
				 holder2.iv = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder2);
				break;

			default:
				break;
			} 
		}
		
		else
		{
			switch (type) {
			case TYPE_1:
				 holder1 = (ViewHolder1) convertView.getTag();
				
				break;
				
			case TYPE_2:
				 holder2 = (ViewHolder2) convertView.getTag();
				break;

			}
		}
		

		
		//2、数据的绑定
		
		switch (type) {
		// The header row binds no data, so its date and destination views keep what the layout
		// supplies.
		case TYPE_1:
			break;
		case TYPE_2:
			// Item maps need a non-null "tourist01" value and an Integer resource id under
			// "images". holder2 is assigned on both the inflate and reuse paths for TYPE_2, so it
			// is non-null here.
			String tourist01 = list.get(position).get("tourist01").toString();
			int images = (Integer) list.get(position).get("images");
			
			holder2.tourist_01.setText(tourist01);
			holder2.iv.setImageResource(images);
			break;
		}
		
		
		
		
		return convertView;
	}
	
    public class ViewHolder1 
	{
		TextView tvDate;
		TextView tvDesti;
	}
	public class ViewHolder2 
	{
		TextView tourist_01;
		ImageView iv;
	}
	




	
}
