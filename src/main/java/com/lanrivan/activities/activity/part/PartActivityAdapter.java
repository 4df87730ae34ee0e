/*
 * Shows each participant as a small vertical cell with a round avatar above a one-line nickname.
 * The cell is built in code rather than inflated, and getView depends on its child order: child 0
 * is the image and child 1 is the text. The list must be non-null, since getCount reads its size
 * directly.
 */
package com.lanrivan.activities.activity.part;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.order.bean.UserPartBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;
import framework.view.CircleImageView;

import java.util.List;

/**
 * 参加的人：头像和昵称
 */
public class PartActivityAdapter extends BaseAdapter {
	private Activity activity;
	private List<UserPartBean> list;

	public PartActivityAdapter(Activity activity, List<UserPartBean> list) {
		this.activity = activity;
		this.list = list;
	}

	/**
	 * Only swaps the reference and does not notify, so the caller must refresh the view itself
	 * afterwards.
	 */
	public void setList(List<UserPartBean> list) {
		this.list = list;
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
		if (convertView == null) {
			LinearLayout ll = new LinearLayout(activity);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			// Sizes are given in dp and converted to pixels, so the 5 dp padding and the 40 dp
			// avatar look the same across screen densities.
			int padding = DpiToPx.dipToPx(activity, 5);
			ll.setPadding(padding, padding, padding, padding);
			int size = DpiToPx.dipToPx(activity, 40);
			ll.addView(new CircleImageView(activity), new LinearLayout.LayoutParams(size, size));
			TextView tv = new TextView(activity);
			tv.setSingleLine(true);
			tv.setTextSize(12);
			ll.addView(tv);
			convertView = ll;
		}
		// A recycled cell still shows the previous user, so both the image and the nickname are
		// set on every call to overwrite it.
		UserPartBean bean = list.get(position);
		ViewGroup ll = (ViewGroup) convertView;
		ImageLoader.getInstance().displayImage(bean.getPicPath(), (CircleImageView) ll.getChildAt(0));
		((TextView) ll.getChildAt(1)).setText(bean.getUserNickName());
		return convertView;
	}
}
