/*
 * Lists group members from an inflated row with an avatar and a nickname, finding views through
 * the shared ViewHolder helper. A member with no picture path gets the default user icon instead
 * of a loaded image. setListData swaps the list without refreshing the view, so the caller must
 * notify afterwards.
 */
package com.lanrivan.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.travelassisant.adapter.ViewHolder;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群成员: 头像和昵称
 */
public class GrroupMemberAdapter extends BaseAdapter {

	private Context context;
	private List<UserInformation> listData;

	public GrroupMemberAdapter(Context context, List<UserInformation> listData) {
		this.context = context;
		this.listData = listData;
	}

	public void setListData(List<UserInformation> listData) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
		}
		UserInformation user = listData.get(position);
		ImageView headpic = ViewHolder.get(convertView, R.id.headpic);
		TextView tvUserName = ViewHolder.get(convertView, R.id.tv_userName);
		// Both null and an empty string count as having no picture.
		if (user.getPicPath() != null && !user.getPicPath().equals("")) {
			ImageLoader.getInstance().displayImage(user.getPicPath(), headpic);
		} else {
			// A recycled row may still have a load running for an earlier member. Cancelling it
			// stops that image from landing on this row after the default icon is set.
			ImageLoader.getInstance().cancelDisplayTask(headpic);
			headpic.setImageResource(R.drawable.user);
		}
		tvUserName.setText(user.getUserNickName());
		return convertView;
	}
}
