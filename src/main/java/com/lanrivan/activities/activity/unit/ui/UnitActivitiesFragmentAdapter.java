/*
 * Binds ActivitiesDetail rows to item_unit_activities views for the fragment's list. The list
 * reference is shared with the caller and is swapped by setList or setData. getView inflates a row
 * once, keeps its child views in a ViewHolder stored as the view tag, and fills image, title,
 * place, date, status, join count, first tag and price. An exception anywhere in binding ends
 * binding for that row, but the view is still returned.
 */
package com.lanrivan.activities.activity.unit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 单位活动ListView adapter
 * 
 */
public class UnitActivitiesFragmentAdapter extends BaseAdapter {
	private Context context;
	private List<ActivitiesDetail> list;// 数据集合
	LayoutInflater inflater;// 用于填充convertview

	/**
	 * Does not notify the list; the caller must call notifyDataSetChanged, as the fragment does.
	 */
	public void setList(List<ActivitiesDetail> list) {
		this.list = list;
	}

	// 构造
	public UnitActivitiesFragmentAdapter(Context context,
			List<ActivitiesDetail> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivitiesDetail bean = (ActivitiesDetail) list.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it; the ListView attaches it.
			convertView = inflater.inflate(R.layout.item_unit_activities,
					parent,false);
			holder = new ViewHolder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.loc_tv = (TextView) convertView.findViewById(R.id.loc_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.part_in_tv = (TextView) convertView
					.findViewById(R.id.part_in_tv);
			holder.label_tv = (TextView) convertView.findViewById(R.id.label_tv);
			holder.prive_tv = (TextView) convertView.findViewById(R.id.prive_tv);
			holder.status_iv = (ImageView) convertView
					.findViewById(R.id.status_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// When there is no path, no image is requested and the view is cleared.
			if (bean.getPicPath() != null && !bean.getPicPath().equals("")) {
				ImageLoader.getInstance().displayImage(bean.getPicPath(),holder.pic_iv);
			} else {
				// Cancelling matters for recycled rows: a load started for an earlier row could
				// otherwise land in this view.
				ImageLoader.getInstance().cancelDisplayTask(holder.pic_iv);
				holder.pic_iv.setImageDrawable(null);
			}
			holder.title_tv.setText(bean.getObjectName());
			// City and county are joined with no separator.
			holder.loc_tv.setText(bean.getCity() + bean.getCounty());// 地点
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
				// The value is read as milliseconds since the epoch and shown as month and day,
				// "MM月dd日". Any failure here leaves the date blank.
				Date d = new Date(bean.getActivityDate());
				String time = formatter.format(d);
				holder.time_tv.setText(time);// 时间
			} catch (Exception e) {
				holder.time_tv.setText("");// 时间
			}

			// Only status "0" shows the status icon.
			if (bean.getStatus().equals("0")) {
				holder.status_iv.setVisibility(View.VISIBLE);
			} else {
				holder.status_iv.setVisibility(View.GONE);
			}
			holder.part_in_tv.setText(bean.getJoinCount() + "人参加");
			// Only the first tag is shown. An empty tag list shows no label.
			if (bean.getTagsList() != null && !bean.getTagsList().isEmpty()) {
				holder.label_tv.setText(((TagBean) bean.getTagsList().get(0)).getTagName());
			} else {
				holder.label_tv.setText("");
			}
			try {
				// Zero shows "免费"; otherwise the float is appended after "¥", so 30 shows as
				// "¥30.0" and 12.5 as "¥12.5".
				if(bean.getPrice()==0.0f){
					holder.prive_tv.setText("免费");
				}else {
					holder.prive_tv.setText("¥" + bean.getPrice());
				}
			} catch (Exception e) {
				holder.prive_tv.setText("免费");
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Rows have no ids of their own, so the position is used.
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

	/**
	 * Caches each row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView pic_iv;
		TextView title_tv;
		TextView label_tv;
		TextView prive_tv;
		TextView loc_tv;
		TextView time_tv;
		TextView part_in_tv;
		ImageView status_iv;
	}

	/**
	 * A null list is ignored and the current rows stay; otherwise the list is replaced and the
	 * view refreshed.
	 */
	public void setData(List<ActivitiesDetail> listData) {
		if (listData != null) {
			this.list = listData;
			this.notifyDataSetChanged();
		}
	}
}
