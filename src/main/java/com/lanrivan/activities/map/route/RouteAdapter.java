/*
 * Feeds a list of RouteBean results into a list view, one row per route, all sharing the row
 * layout item_map_methods. getView inflates that layout only when no recycled view is passed in,
 * and it caches the child views in a ViewHolder kept as the view's tag. It then fills the row
 * according to the travel method reported by getItemViewType: bus, car or walk. setList only swaps
 * the list reference, and the list view shows the new data after notifyDataSetChanged is called.
 */
package com.lanrivan.activities.map.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.map.RouteBean;
import com.lanrivan.travelassisant.view.R;

import java.text.DecimalFormat;
import java.util.List;

public class RouteAdapter extends BaseAdapter {

	private List<RouteBean> list;
	LayoutInflater inflater;
	private DecimalFormat format;

	public void setList(List<RouteBean> list) {
		this.list = list;
	}

	public RouteAdapter(Context context, List<RouteBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// The pattern 0.00 keeps two decimals and at least one integer digit, so 0.25 prints as
		// 0.25 and 2 prints as 2.00.
		format = new DecimalFormat("0.00");
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		int method_type = list.get(position).getMethod();
		// 0: 公交, 1: 驾车, 2: 步行
		switch (method_type) {
		case 0:
			type = 0;
			break;
		case 1:
			type = 1;
			break;
		case 2:
			type = 2;
			break;
		default:
			// BaseAdapter returns 0 here, so an unknown method code is drawn like a bus route.
			type = super.getItemViewType(position);
			break;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteBean line = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the list view attaches the returned row itself.
			convertView = inflater.inflate(R.layout.item_map_methods, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.stepsNum_tv = (TextView) convertView
					.findViewById(R.id.stepsNum_tv);
			holder.bus_tv = (TextView) convertView.findViewById(R.id.bus_tv);
			holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (getItemViewType(position)) {
		case 0:
			// Set back to visible because a recycled row may come from a car or walk route that
			// hid this view.
			holder.bus_tv.setVisibility(View.VISIBLE);
			holder.icon_iv.setBackgroundResource(R.drawable.bus);
			holder.title.setText("路线" + (position + 1));
			// Dividing the time by 3600 gives hours: getTime 5400 yields 1.5, shown as 耗时1.50小时.
			holder.time.setText(
					"耗时" + format.format(line.getTime() / 3600.0F) + "小时");
			holder.bus_tv.setText(line.getNodeName());
			// Bus rows show the step count and walking distance, so 8 steps and a distance of 450
			// give 8站 步行450米.
			holder.stepsNum_tv.setText(line.getSteps() + "站 步行"
					+ line.getDistance() + "米");
			break;
		case 1:
			holder.icon_iv.setBackgroundResource(R.drawable.car);
			holder.title.setText("路线" + (position + 1));
			holder.time.setText(
					"耗时" + format.format(line.getTime() / 3600.0F) + "小时");
			holder.bus_tv.setVisibility(View.GONE);
			holder.stepsNum_tv.setText(line.getDistance() + "米");
			break;
		case 2:
			holder.icon_iv.setBackgroundResource(R.drawable.walk);
			holder.title.setText("路线" + (position + 1));
			holder.time.setText(
					"耗时" + format.format(line.getTime() / 3600.0F) + "小时");
			holder.bus_tv.setVisibility(View.GONE);
			holder.stepsNum_tv.setText(line.getDistance() + "米");
			break;

		default:
			break;
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes when the list is reordered
		// or replaced.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	class ViewHolder {
		ImageView icon_iv;
		TextView title, bus_tv, time, stepsNum_tv;
	}

}
