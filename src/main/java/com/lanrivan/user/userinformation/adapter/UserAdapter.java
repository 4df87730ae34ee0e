/*
 * Binds Viewspot items into grid cells of fragment_place_gv_item, showing each spot's picture and
 * name. The inflater is created once from the constructor's context, and cells are recycled
 * through a ViewHolder kept in the tag. setList swaps the list and redraws.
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
import com.lanrivan.user.userinformation.bean.Viewspot;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAdapter extends BaseAdapter{
	private List<Viewspot> list;
	LayoutInflater inflater;
	/**
	 * Takes the list as given and redraws at once.
	 */
	public void setList(List<Viewspot> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public UserAdapter(Context context,List<Viewspot> list) {
		inflater = LayoutInflater.from(context);
		this.list=list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Viewspot beandetail=list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the cell's grid layout
			// params; the grid attaches the returned view itself.
			convertView = inflater.inflate(R.layout.fragment_place_gv_item,parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.place_gv_item_image);
			holder.icon = (ImageView) convertView.findViewById(R.id.place_gv_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.place_gv_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        String wishpic=beandetail.getPicPath();
		// The picture loads asynchronously into the cached ImageView through the shared
		// ImageLoader.
		ImageLoader.getInstance().displayImage(wishpic,holder.iv);
		holder.title.setText(beandetail.getObjectName());
		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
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
		ImageView iv;
		ImageView icon;
		TextView title;
	}

}
