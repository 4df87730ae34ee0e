/*
 * Adapts a ViewBean's list of places to grid cells, each showing the place's picture and name. The
 * fragment that owns it swaps the bean with setBean and then calls notifyDataSetChanged, since
 * setBean alone does not redraw the grid.
 */
package com.lanrivan.user.userinformation.giveup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.bean.Viewspot;
import com.nostra13.universalimageloader.core.ImageLoader;

 class FragmentAdapter extends BaseAdapter {
	private Context context;
	ViewBean footbean;
	LayoutInflater inflater;
	
	/**
	 * Overwritten on every getView call with that row's item; it holds no state between calls.
	 */
	private Viewspot beandetail;
	
	public ViewBean getFootbean() {
		return footbean;
	}

	public void setBean(ViewBean footbean) {
		this.footbean = footbean;
	}

	public FragmentAdapter(Context context,ViewBean bean) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		footbean = bean;
	}
	
	/**
	 * Reuses the recycled cell and its ViewHolder from the tag when one is given, and inflates a
	 * new cell only when convertView is null.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder holder = null;
		beandetail = footbean.getList().get(position);
		if(convertView==null){
			convertView = inflater.inflate(R.layout.fragment_place_gv_item, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView)convertView.findViewById(R.id.place_gv_item_image);
			holder.icon = (ImageView)convertView.findViewById(R.id.place_gv_item_icon);
			holder.title = (TextView)convertView.findViewById(R.id.place_gv_item_tv);
			
			convertView.setTag(holder);	
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String wishpic = beandetail.getPicPath();
        // The picture is loaded from its path by the image loader into the cell's image view, so
        // it can appear after the cell is returned.
        ImageLoader.getInstance().displayImage(wishpic, holder.iv);
        
		
		holder.title.setText(beandetail.getObjectName());
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		ImageView icon;
		TextView title;	
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return footbean.getList().get(position);
	}

	/**
	 * Requires footbean and its list to be set, since the count is read from them directly.
	 */
	@Override
	public int getCount() {
		return footbean.getList().size();
	}
}
