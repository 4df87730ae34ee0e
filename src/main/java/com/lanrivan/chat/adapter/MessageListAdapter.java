/*
 * Binds Conversation records to list rows, newest first. setListData sorts the given list by time,
 * stores it and refreshes the list; getView reuses rows through a ViewHolder kept in each row's
 * tag and fills in name, last message, avatar, time, a type icon and a read-state color. A list
 * passed to the constructor keeps its given order until setListData runs.
 */
package com.lanrivan.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.chat.bean.Conversation;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天消息列表adapter
 */
public class MessageListAdapter extends BaseAdapter{

	/**
	 * getCount, getItem and getView index this list directly, so the constructor needs a non-null
	 * list.
	 */
	private List<Conversation> listData;
	private Context context;

	public MessageListAdapter(Context context, List<Conversation> listData) {
		this.context = context;
		this.listData = listData;
	}

	/**
	 * A null list is ignored, so the old data stays and no refresh happens. The list passed in is
	 * sorted in place, so the caller's own list is reordered too.
	 */
	public void setListData(List<Conversation> listData) {
		if (listData != null) {
			Collections.sort(listData, new Comparator<Conversation>() {

				@Override
				public int compare(Conversation lhs, Conversation rhs) {
					// Descending by time: for times 200 and 100, the 200 record gets -1 and comes
					// first. Equal times return 0, and because Collections.sort is stable they
					// keep their incoming order.
					return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() < rhs.getTime() ? 1 : 0);
				}
			});
			this.listData = listData;
			notifyDataSetChanged();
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
		ViewHolder holder = null;
		// Views and their lookups are built once for each new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);
			holder.headpic = (ImageView) convertView.findViewById(R.id.headpic);
			holder.ivMsgType = (ImageView) convertView.findViewById(R.id.iv_msg_type);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.tvMsgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Conversation conversation = listData.get(position);
		holder.tvUserName.setText(conversation.getName());
		holder.tvMsgContent.setText(conversation.getLastMsgContent());
		// With no avatar URL, any load still pending on this recycled ImageView is cancelled
		// first, so it cannot replace the default picture set next.
		if (conversation.getHeadPic() != null && !conversation.getHeadPic().equals("")) {
			ImageLoader.getInstance().displayImage(conversation.getHeadPic(), holder.headpic);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
			holder.headpic.setImageResource(R.drawable.user);
		}
		String timeString = SystemUtil.formatDateTime(conversation.getTime(), 9);
		holder.tvMsgTime.setText(timeString);

		// Type 0 and every type not listed here share the chat icon; types 1 and 4 get their own
		// icons.
		switch (conversation.getType()) {
		case 0:
			holder.ivMsgType.setImageResource(R.drawable.icon32_chat_1);
			break;
		case 1:
			holder.ivMsgType.setImageResource(R.drawable.icon32_praise_1);
			break;
		case 4:
			holder.ivMsgType.setImageResource(R.drawable.icon32_wish_1);
			break;
		default:
			holder.ivMsgType.setImageResource(R.drawable.icon32_chat_1);
			break;
		}
		
		try{
			// Both branches set a color, so a recycled row never keeps the previous conversation's
			// color. An exception while setting it is caught and ignored.
			if (conversation.getIsRead() == 1) {
				holder.tvUserName.setTextColor(Colors.dark_grey);
			} else {
				holder.tvUserName.setTextColor(Colors.black);
			}
		} catch (Exception e) {
			
		}

		Log1.i("conversation", conversation.toString());
		return convertView;
	}

	class ViewHolder {
		public ImageView headpic;
		public ImageView ivMsgType;
		public TextView tvUserName;
		public TextView tvMsgTime;
		public TextView tvMsgContent;
	}
}
