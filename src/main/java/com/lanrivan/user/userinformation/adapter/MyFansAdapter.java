/*
 * Supplies one row per Sponsor to a list, showing the logo, name and description from the
 * item_my_fans layout. Rows are recycled through a ViewHolder kept in each view's tag, and logos
 * load asynchronously through the shared ImageLoader. setData swaps in a new list and redraws.
 */
package com.lanrivan.user.userinformation.adapter;

import android.content.Context;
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

public class MyFansAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list read by getCount, getItem and getView; only setData replaces it.
	 */
	private List<Sponsor> listData;

	public MyFansAdapter(Context context, List<Sponsor> listData) {
		this.context = context;
		this.listData = listData;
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
		ViewHolder viewHolder = null;
		// No recycled row is available, so the layout is inflated and its children cached in a
		// holder; a recycled row reuses the holder from its tag and skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_fans, parent, false);
			viewHolder.tvUserName=(TextView) convertView.findViewById(R.id.tv_user_name);
			viewHolder.tvUserSign=(TextView) convertView.findViewById(R.id.tv_user_sign);
			viewHolder.ivHeadPic=(ImageView) convertView.findViewById(R.id.iv_headPic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Sponsor sponsor= listData.get(position);
		// A missing or empty logo cancels any load still pending on this reused ImageView and
		// clears it, so an image meant for another sponsor cannot land in this row.
		if (sponsor.getSponsorLogo() != null && !sponsor.getSponsorLogo().equals("")) {
			ImageLoader.getInstance().displayImage(sponsor.getSponsorLogo(), viewHolder.ivHeadPic);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivHeadPic);
			viewHolder.ivHeadPic.setImageDrawable(null);
		}
		viewHolder.tvUserName.setText(sponsor.getSponsorName());
		viewHolder.tvUserSign.setText(sponsor.getSponsorDesc());
		return convertView;
	}

	public void setData(List<Sponsor> listData2) {
		// A null list is ignored and the current rows stay shown.
		if(listData2!=null){
			this.listData = listData2;
			this.notifyDataSetChanged();
		}
	}

	class ViewHolder {
		public TextView tvUserName;
		public TextView tvUserSign;
		public ImageView ivHeadPic;
	};

}
