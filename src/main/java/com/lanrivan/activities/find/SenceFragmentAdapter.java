/*
 * Binds each spot in the fragment's list to a tourist_content_item row, showing name, intro, view
 * count, address and a picture loaded by ImageLoader. Row views are reused through a ViewHolder
 * kept as the view tag, so child lookups happen only when a row is first inflated. The adapter
 * keeps the list reference it is given, so changes the fragment makes to that list appear once
 * setListData calls notifyDataSetChanged.
 */
package com.lanrivan.activities.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SenceFragmentAdapter extends BaseAdapter {
	private List<ViewSpot> listData;
	private Activity activity;
	private LayoutInflater inflater;

	public SenceFragmentAdapter(Activity activity, List<ViewSpot> listData) {
		this.listData = listData;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewSpot classifybean = listData.get(position);
		try {
			ViewHolder holder;
			// New rows are inflated once, and their child views are cached in the holder stored as
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					convertView = inflater.inflate(
							R.layout.tourist_content_item, parent, false);
					holder.name = (TextView) convertView
							.findViewById(R.id.tourist_content_item_name);
					holder.image = (ImageView) convertView
							.findViewById(R.id.tourist_item_image);
					holder.tvScanCount = (TextView) convertView
							.findViewById(R.id.tv_scan_count);
					holder.tvInfo = (TextView) convertView
							.findViewById(R.id.tv_info);
					holder.tvArea = (TextView) convertView
							.findViewById(R.id.tv_area);
					convertView.setTag(holder);
				} catch (Exception e) {
					return convertView;
				}
			} else {
				// Reused rows get their cached child views back from the tag.
				holder = (ViewHolder) convertView.getTag();
			}

			String name = classifybean.getObjectName();
			String intro = classifybean.getIntro();
			String imagepic = classifybean.getPicPath();
			// The picture is loaded by path into the holder's image view, which replaces whatever
			// a reused row showed before.
			ImageLoader.getInstance().displayImage(imagepic, holder.image);

			holder.name.setText(name);
			holder.tvInfo.setText(intro);
			// Shows the view count followed by a fixed suffix.
			holder.tvScanCount.setText(classifybean.getCount() + "人浏览");
			holder.tvArea.setText(classifybean.getObjectAdress());

		} catch (Exception e) {
		}

		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView tvScanCount;
		public TextView tvInfo;
		public TextView tvArea;
		public ImageView image;
	}

	public void setListData(List<ViewSpot> list) {
		// A null list is ignored and the current data stays; the same list passed again still
		// triggers a redraw.
		if (list != null) {
			this.listData = list;
			this.notifyDataSetChanged();
		}
	}
}
