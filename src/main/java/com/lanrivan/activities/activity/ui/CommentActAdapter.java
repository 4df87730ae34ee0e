/*
 * Feeds a ListView with comment rows, each showing the commenter's avatar and nickname, the
 * trimmed comment text and its formatted creation date. Row views are recycled through a
 * ViewHolder stored as the view's tag. The adapter reads straight from the supplied list, which
 * setList can replace.
 */
package com.lanrivan.activities.activity.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.List;

public class CommentActAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<CommentBean> commentlist;

	public CommentActAdapter(Context context, List<CommentBean> commentlist) {
		this.commentlist = commentlist;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the reference is swapped. The list shows the new data after notifyDataSetChanged or the
	 * next layout pass.
	 */
	public void setList(List<CommentBean> commentlist) {
		this.commentlist = commentlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the cached holder
		// saves repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_act_item, parent, false);
			holder = new ViewHolder();
			holder.headpic = (ImageView) convertView.findViewById(R.id.headpic3);
			holder.guestuser = (TextView) convertView.findViewById(R.id.guestuser3);
			holder.comment = (TextView) convertView.findViewById(R.id.comment3);
			holder.comdata3 = (TextView) convertView.findViewById(R.id.comdata3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Avatar and nickname come from the attached user, and are cleared when there is none.
		if (commentlist.get(position).getUser() != null) {
			String pic = commentlist.get(position).getUser().getPicPath();
			ImageLoader.getInstance().displayImage(pic,
					holder.headpic);
			holder.guestuser.setText(commentlist.get(position).getUser()
					.getUserNickName());
		} else {
			ImageLoader.getInstance().displayImage(null, holder.headpic);
			holder.guestuser.setText("");
		}
		String comcontent = commentlist.get(position).getComComment();
		holder.comment.setText(comcontent.trim());
		String comdate = commentlist.get(position).getComCreateDate();
		// comCreateDate must be a decimal number string, because parseLong throws
		// NumberFormatException on anything else. The value is then shown with SystemUtil format
		// 11.
		long time = Long.parseLong(comdate);
		holder.comdata3.setText(SystemUtil.formatDateTime(time, 11));
		return convertView;
	}

	@Override
	public int getCount() {

		return commentlist.size();
	}

	@Override
	public Object getItem(int position) {

		return commentlist.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the item id.
		return position;
	}

	class ViewHolder {
		ImageView headpic;
		TextView guestuser;
		TextView comment;
		TextView comdata3;
		List<CommentBean> commentlist;
	}

}
