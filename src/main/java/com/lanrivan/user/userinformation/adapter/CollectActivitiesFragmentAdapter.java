/*
 * List adapter for collected activities: each ActivitiesDetail becomes an item_unit_activities row
 * with a picture, name, place, weekday and date, status icon, join count, first tag, price and a
 * menu button. Views are cached in a ViewHolder tag, and binding runs inside a try, so a failure
 * leaves the rest of that row unbound. Tapping the menu button opens MyActRightClickMenuActivity
 * near the button and passes the item's data as extras. setData replaces the list and refreshes;
 * setList only replaces it.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.interaction.MyActRightClickMenuActivity;
import com.lanrivan.configs.Config;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollectActivitiesFragmentAdapter extends BaseAdapter {

	private List<ActivitiesDetail> list;
	private Context context;
	LayoutInflater inflater;
	private String[] dayNames = new String[] { "周日", "周一", "周二", "周三", "周四",
			"周五", "周六" };

	/**
	 * Unlike setData, this does not call notifyDataSetChanged, so the list view is not told to
	 * redraw.
	 */
	public void setList(List<ActivitiesDetail> list) {
		this.list = list;
	}

	public CollectActivitiesFragmentAdapter(Context context,
			List<ActivitiesDetail> list) {
		super();
		this.inflater = LayoutInflater.from(context);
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

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before the try, so an out-of-range position throws to the caller. It
		// is final so the click listener can capture it.
		final ActivitiesDetail bean = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_unit_activities,
					parent, false);
			holder = new ViewHolder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.loc_tv = (TextView) convertView.findViewById(R.id.loc_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.part_in_tv = (TextView) convertView
					.findViewById(R.id.part_in_tv);
			holder.label_tv = (TextView) convertView
					.findViewById(R.id.label_tv);
			holder.prive_tv = (TextView) convertView.findViewById(R.id.prive_tv);
			holder.status_iv = (ImageView) convertView
					.findViewById(R.id.status_iv);
			holder.menu_iv = (ImageView) convertView.findViewById(R.id.menu_iv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (bean.getPicPath() != null && !bean.getPicPath().equals("")) {
				ImageLoader.getInstance().displayImage(bean.getPicPath(),
						holder.pic_iv);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.pic_iv);
				holder.pic_iv.setImageDrawable(null);
			}

			holder.title_tv.setText(bean.getObjectName());
			holder.loc_tv.setText(bean.getCity() + bean.getCounty());
		
			
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day - 1 indexes dayNames; a
			// Sunday gives index 0, "周日". The text is the weekday, a space, then the date in the
			// pattern MM月dd日.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(bean.getActivityDate());
			int day = calendar.get(Calendar.DAY_OF_WEEK);

			try {
				SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
				Date curDate = new Date(bean.getActivityDate());
				String dd = formatter.format(curDate);

				holder.time_tv.setText(dayNames[day - 1] + " " + dd);
			} catch (Exception e) {
				holder.time_tv.setText("");
			}

			// The icon is cleared first, then each matching check overwrites it, so the last match
			// wins: auditStatus "0" beats "1", and either beats status "0". For example, status
			// "0" with auditStatus "1" shows the ok icon, and a row that matches none stays blank.
			holder.status_iv.setImageDrawable(null);
			if (bean.getStatus().equals("0")) {
				holder.status_iv.setImageResource(R.drawable.wodehuodongye_cancel);

			}

			if (bean.getAuditStatus().equals("1")) {
				holder.status_iv.setImageResource(R.drawable.wodehuodongye_ok);

			}
			if (bean.getAuditStatus().equals("0")) {
				holder.status_iv.setImageResource(R.drawable.wodehuodongye_being);

			}

			holder.part_in_tv.setText("已有" + bean.getJoinCount() + "人参加");

			// Only the first tag is shown; an empty or null tag list shows no label.
			if (bean.getTagsList() != null && !bean.getTagsList().isEmpty()) {
				holder.label_tv.setText(((TagBean) bean.getTagsList().get(0)).getTagName());
			} else {
				holder.label_tv.setText("");
			}
			try {
				// The price counts as free only when it is exactly 0. Otherwise the text is "¥"
				// plus the float, so 30.0 gives "¥30.0", and any failure here falls back to "免费".
				if (bean.getPrice() == (float) 0) {
					holder.prive_tv.setText("免费");
				} else {
					holder.prive_tv.setText("¥" + bean.getPrice());
				}
			} catch (Exception e) {
				holder.prive_tv.setText("免费");
			}
					
			holder.menu_iv.setVisibility(View.VISIBLE);
			// 打开操作菜单，位置取自被点击的视图
			holder.menu_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					final Intent intent = new Intent();
					// Fills location with the screen x and y of the tapped button.
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					Log1.i("点击位置", "x=" + location[0] + "**y=" + location[1]);
					// If the button lies within 96dp of the screen bottom (Config.getHeight()), y
					// is raised 60dp so the menu stays on screen; x is then moved 96dp left and y
					// 36dp up. For example, a button 40dp above the bottom ends up 96dp higher in
					// total.
					if (location[1] >= Config.getHeight()
							- DpiToPx.dipToPx(context.getApplicationContext(), 96)) {
						location[1] -= DpiToPx.dipToPx(
								context.getApplicationContext(), 60);
					}
					intent.putExtra("x",
							location[0]
									- DpiToPx.dipToPx(
											context.getApplicationContext(), 96));
					intent.putExtra("y",
							location[1]
									- DpiToPx.dipToPx(
											context.getApplicationContext(), 36));
					int objectId = bean.getObjectId();
					intent.putExtra("objectId", objectId);
					intent.putExtra("detail", bean.getObjectName());
					intent.putExtra("status", bean.getStatus());
					// The whole bean is passed under the key "position", not an index.
					intent.putExtra("position", bean);
					intent.putExtra("url", bean.getPicPath());
					intent.putExtra("goUrl", bean.getUrl());
					intent.putExtra("from", "CollectActivityFragment");
					intent.setClass(context.getApplicationContext(),
							MyActRightClickMenuActivity.class);
					context.startActivity(intent);
			
					
				}
			});
			

		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Besides the shared widgets, this holder keeps menu_iv, which the attraction adapter's holder
	 * for the same layout does not have.
	 */
	class ViewHolder {
		ImageView pic_iv;
		TextView title_tv, loc_tv, time_tv, prive_tv, part_in_tv,label_tv;
		ImageView status_iv,menu_iv;

	}

	/**
	 * Null input is ignored, so the current rows stay.
	 */
	public void setData(List<ActivitiesDetail> listData) {
		if (listData != null) {
			this.list = listData;
			this.notifyDataSetChanged();
		}
		
	}
}
