/*
 * Backs a city selection list. Each row shows the lower-cased pyName, the area name, and a
 * background image loaded through Universal Image Loader. A marker appears only when the city's
 * area id equals Config.currentAreaId. Rows are recycled, and each one keeps its views in a
 * ViewHolder stored in the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.lanrivan.travelassisant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.configs.Config;
import com.lanrivan.travelassisant.bean.CityObj;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectAdapter extends BaseAdapter{

	private Activity activity;
	private List<CityObj> listData;
	private CityObj selectedCity;
	
	public AreaSelectAdapter(Activity activity) {
		this.activity = activity;
		listData = new ArrayList<CityObj>();
	}
	
	/**
	 * Null is ignored, so listData is never null and getCount never fails. The list is kept by
	 * reference, so the caller's later edits show after the next notifyDataSetChanged.
	 */
	public void setData(List<CityObj> listData) {
		if (listData!=null) {
			this.listData = listData;
			notifyDataSetChanged();
		}
	}

	public CityObj getSelectedCity() {
		return selectedCity;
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
		// The id is just the position, so ids do not stay with a city when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_select, null);
        	viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
        	viewHolder.tvCityNameCN = (TextView) convertView.findViewById(R.id.tv_city_name_cn);
        	viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        	viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
        	convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        CityObj cityObj = listData.get(position);
        // In a recycled row, the else branch cancels any pending load for this ImageView and
        // clears it. Without that, an earlier city's picture could appear for a city that has no
        // image.
        if (cityObj.getBackground_img()!=null) {
			ImageLoader.getInstance().displayImage(cityObj.getBackground_img(), viewHolder.ivPic);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivPic);
			viewHolder.ivPic.setImageDrawable(null);
		}
        // getPyName must not be null here, or toLowerCase throws.
        viewHolder.tvCityName.setText(cityObj.getPyName().toLowerCase());
        viewHolder.tvCityNameCN.setText(cityObj.getAreaname());
        // Both branches set visibility because a recycled row may still show the marker from
        // another city.
        if(Config.currentAreaId == cityObj.getAreaId()){
        	viewHolder.ivSelected.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.ivSelected.setVisibility(View.GONE);
        }
        viewHolder.ivPic.setTag(cityObj);
		return convertView;
	}
	
	class ViewHolder{
		public TextView tvCityName,tvCityNameCN;
		public ImageView ivPic,ivSelected;
	}

}
