/*
 * Shows a single DetailContentBean as a one-row list. The constructor stores the bean and creates
 * the inflater. getView inflates adress_item_layout and fills its two text views from the bean's
 * nested object.
 */
package com.lanrivan.travelassisant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivan.travelassisant.bean.DetailContentBean;
import com.lanrivan.travelassisant.view.R;

import java.util.List;
import java.util.Map;

public class ContentAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;
	Context context;
	private LayoutInflater inflater;
	private DetailContentBean detailbean;

	public ContentAdapter(Context context, DetailContentBean detailbean) {
	    this.detailbean = detailbean;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
    
	@Override
	public int getCount() {
		// Fixed at 1, so getView is asked only for position 0 and the bean is rendered once,
		// whatever it holds.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		 viewHolder_adress adress	;
		if(convertView ==null)
		{
			adress = new viewHolder_adress();
			convertView = inflater.inflate(R.layout.adress_item_layout, null);
			adress.content  = (TextView) convertView.findViewById(R.id.detail_contentId);
			adress.classify = (TextView) convertView.findViewById(R.id.classify);
			convertView.setTag(adress);
		}

		else
		{
		     adress = (viewHolder_adress) convertView.getTag();
		}
		// Requires detailbean and its nested object to be non-null; either being null makes
		// getView throw NullPointerException. The best-time string goes to the classify view and
		// the advice-time string to the content view.
		String classifyId = detailbean.getObject().getViewSpotBestTime();
		adress.classify.setText(classifyId);
		String contentId  = detailbean.getObject().getViewSpotAdviceTime();
		adress.content.setText(contentId);
		return convertView;
	}
	class viewHolder_adress 
	{
		TextView content;
		TextView classify;
	}

}
