/*
 * Renders each Sponsor as an item_myfocus row with logo, name, and fan, follow and activity
 * counts. Child views are looked up once per inflated row and cached in a ViewHolder stored in the
 * view's tag, then refilled for every position. Logos go through the shared ImageLoader, and
 * setList replaces the data and triggers a redraw.
 */
package com.lanrivan.user.userinformation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.Sponsor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFocusAdater extends BaseAdapter {

	private Activity activity;
	/**
	 * Current sponsors; getCount, getItem and getView all index into it.
	 */
	private List<Sponsor> listData;

	public MyFocusAdater(Activity activity, List<Sponsor> list) {
		this.activity = activity;
		this.listData = list;
	}

	public void setList(List<Sponsor> data) {
		// Null input leaves the previous list in place.
		if (data != null) {
			this.listData = data;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// Fresh rows are inflated and their views cached; recycled rows take their holder back
		// from the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_myfocus, null);
			mViewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			mViewHolder.tvGradeCount = (TextView) convertView.findViewById(R.id.tv_grade_count);
			mViewHolder.tvFondCount = (TextView) convertView.findViewById(R.id.tv_fond_count);
			mViewHolder.tvFollowCount = (TextView) convertView.findViewById(R.id.tv_follow_count);
			mViewHolder.tvActivityCount = (TextView) convertView.findViewById(R.id.tv_activity_count);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		Sponsor item = listData.get(position);
		// With no logo, the pending load for this reused ImageView is cancelled and the drawable
		// cleared, so the logo from a previous row is not left behind.
		if (item.getSponsorLogo() != null && !item.getSponsorLogo().equals("")) {
			ImageLoader.getInstance().displayImage(item.getSponsorLogo(), mViewHolder.ivLogo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(mViewHolder.ivLogo);
			mViewHolder.ivLogo.setImageDrawable(null);
		}
		mViewHolder.tvTitle.setText(item.getSponsorName());
		// Appending "" turns each count into a String, so setText shows the number instead of
		// reading the int as a resource id.
		mViewHolder.tvFondCount.setText(item.getFansCount()+"");
		mViewHolder.tvFollowCount.setText(item.getFollowCount()+"");
		mViewHolder.tvActivityCount.setText(item.getActivityCount()+"");
		return convertView;
	}

	class ViewHolder {
		public ImageView ivLogo;
		public TextView tvTitle;
		public TextView tvGradeCount;
		public TextView tvFondCount;
		public TextView tvFollowCount;
		public TextView tvActivityCount;

	}

}
