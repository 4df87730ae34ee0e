/*
 * Swipe-menu list adapter that shows ViewSpot items as activity rows with a picture, name, a
 * date-and-place line, a status icon and a price. getView inflates item_join_activities only when
 * no recycled view is given, caches its widgets in a ViewHolder tag and rebinds them from the item
 * at that position. setData swaps in a new list and refreshes the view.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.swipemenulistview.BaseSwipListAdapter;
import framework.utils.DpiToPx;
import framework.utils.SystemUtil;

import java.util.List;

public class ActivityAdater extends BaseSwipListAdapter {
	private List<ViewSpot> listData;
	private Context context;

	private LayoutInflater inflater;
	private String[] dayNames = new String[] { "周日", "周一", "周二", "周三", "周四",
			"周五", "周六" };

	/**
	 * The list must not be null, because getCount calls size() on it directly.
	 */
	public ActivityAdater(Context context, List<ViewSpot> listData) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	/**
	 * A null list is ignored and the current rows stay.
	 */
	public void setData(List<ViewSpot> listData) {
		if (listData != null) {
			this.listData = listData;
			this.notifyDataSetChanged();
		}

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
		// Ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_join_activities,
					parent, false);
			holder = new ViewHolder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.tvActivityName = (TextView) convertView
					.findViewById(R.id.tv_activity_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.ivStatus = (ImageView) convertView
					.findViewById(R.id.status_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding silently skips the remaining fields of this row, which stay
		// blank; the row view is still returned.
		holder.tvActivityName.setText("");
		// The texts are cleared before binding so that a recycled row which fails part-way does
		// not show the previous item's values.
		holder.tvTime.setText("");
		holder.tvPrice.setText("");
		try {
			ViewSpot viewSpot = listData.get(position);
			// With a null or empty path, any pending load on the recycled ImageView is cancelled
			// and the image is cleared, so the old row's picture does not stay.
			if (viewSpot.getPicPath() != null&&!viewSpot.getPicPath().equals("")) {
				ImageLoader.getInstance().displayImage(
						viewSpot.getPicPath(), holder.pic_iv);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.pic_iv);
				holder.pic_iv.setImageDrawable(null);
			}

			// 状态为"0"时显示状态图标
			if (viewSpot.getStatus().equals("0")) {
				holder.ivStatus.setVisibility(View.VISIBLE);
			} else {
				holder.ivStatus.setVisibility(View.GONE);
			}
			holder.tvActivityName.setText(viewSpot.getObjectName());

			StringBuffer stringBuffer = new StringBuffer();
			// The line is the formatted activity date, three spaces, then city and county with no
			// separator; for example, city 杭州 and county 西湖区 end as "   杭州西湖区".
			stringBuffer
					.append(SystemUtil.formatDateTime(
							viewSpot.getActivityDate(), 9))
					.append("   ").append(viewSpot.getCity())
					.append(viewSpot.getCounty());

			holder.tvTime.setText(stringBuffer.toString());
			// The float comparison is exact, so only a price of 0 counts as free and is shown
			// green at text_20. Any other price shows "￥" plus the float in red at the default
			// size; for example, 25.0 gives "￥25.0".
			if (viewSpot.getPrice() == (float) 0) {
				holder.tvPrice.setText("免费");
				// getDimension returns pixels while setTextSize(float) takes sp, hence the
				// px-to-dip conversion.
				holder.tvPrice.setTextSize(DpiToPx.pxToDip(context,
						context.getResources().getDimension(R.dimen.text_20)));
				holder.tvPrice.setTextColor(context.getResources().getColor(
						R.color.tvColorGreen));

			} else {
				holder.tvPrice.setText("￥" + viewSpot.getPrice());
				holder.tvPrice
						.setTextSize(DpiToPx.pxToDip(context, context
								.getResources().getDimension(
										R.dimen.text_size_default)));
				holder.tvPrice.setTextColor(context.getResources().getColor(
						R.color.tvColorRed));
			}
		} catch (Exception e) {

		}

		return convertView;
	}

	/**
	 * Caches the row's views in the convertView tag so findViewById runs only when a row is
	 * inflated.
	 */
	class ViewHolder {
		public TextView tvActivityName, tvPrice, tvTime;
		public ImageView pic_iv, ivStatus;

	}

}
