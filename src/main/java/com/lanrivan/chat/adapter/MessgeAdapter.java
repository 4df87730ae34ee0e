/*
 * Shows the messages of one chat in a list, using three row layouts: messages from the logged-in
 * user, messages received in a one-to-one chat, and messages received in a group. getItemViewType
 * picks the layout by comparing each sender with EMChatManager's current user and by asking
 * GroupManage.isGroup about targetUser. getView inflates through createView only when no recycled
 * row is given, then binds time, avatar, optional nickname and text. userMap, supplied by
 * setListUserInfo, maps sender names to the profile data used for avatars, nicknames and the id
 * that onClick passes to UnitActivity.
 */
package com.lanrivan.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.adapter.ViewHolder;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信聊天消息adapter
 */
public class MessgeAdapter extends BaseAdapter implements View.OnClickListener {

	private List<EMMessage> listData;
	private Context context;
	/**
	 * Keyed by the sender string from getFrom. It starts empty, so lookups give null until
	 * setListUserInfo supplies a map.
	 */
	private Map<String, UserInformation> userMap = new HashMap<String, UserInformation>();
	private String targetUser;

	private static final int TYPE_SENT_TXT = 0;
	private static final int TYPE_RECEIVE_TXT = 1;
	private static final int TYPE_GROUP_RECEIVE_TXT = 2;
	/**
	 * Must match the number of types above: the list keeps one recycle pool per type and expects
	 * getItemViewType to return 0 to TYPE_COUNT - 1.
	 */
	private static final int TYPE_COUNT = 3;
	private LayoutInflater LInflater = null;

	public MessgeAdapter(Context context, List<EMMessage> listData,
			String targetUser) {
		this.context = context;
		this.listData = listData;
		this.targetUser = targetUser;
		LInflater = LayoutInflater.from(context);
	}

	/**
	 * A null map is ignored. No refresh is triggered, so new names and pictures appear only when
	 * rows are next bound.
	 */
	public void setListUserInfo(Map<String, UserInformation> userMap) {
		if (userMap != null) {
			this.userMap = userMap;
		}
	}

	public void setListDatqa(List<EMMessage> listData) {
		if (listData != null) {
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
		EMMessage msg = listData.get(position);
		int viewType = getItemViewType(position);
		if (convertView == null) {
			convertView = createView(viewType, parent);
		}
		TextView tvTxt = (TextView) ViewHolder.get(convertView,
				R.id.tv_message);
		TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		TextView tvUserName = (TextView) ViewHolder.get(convertView,
				R.id.tv_userName);
		ImageView headpic = (ImageView) ViewHolder.get(convertView,
				R.id.headpic);

		String msgTimeString = SystemUtil.formatDateTime(msg.getMsgTime(),
				11);
		tvTime.setText(msgTimeString);

		// Own messages get the user's picture from MyApplication and no click listener. With no
		// picture the view keeps what it already showed, which in a sent-row layout is only ever
		// the own avatar or the layout's default.
		if (EMChatManager.getInstance().getCurrentUser()
				.equals(msg.getFrom())) {
			if (MyApplication.getUserHeadPic() != null
					&& !MyApplication.getUserHeadPic().equals("")) {
				ImageLoader.getInstance().displayImage(
						MyApplication.getUserHeadPic(), headpic);
			}
		} else {
			// The position is stored on every bind because a recycled row now stands for a
			// different message; onClick reads it back.
			headpic.setTag(position);
			headpic.setOnClickListener(this);
			UserInformation user = userMap.get(msg.getFrom());
			// Clear what a recycled row showed for its previous sender before binding this one.
			ImageLoader.getInstance().cancelDisplayTask(headpic);
			headpic.setImageResource(R.drawable.user);
			// In a group the name is cleared first, so a sender without a profile or nickname does
			// not show the previous sender's name. Outside a group tvUserName is not touched.
			if (GroupManage.isGroup(targetUser)) {
				tvUserName.setText("");
			}
			if (user != null) {
				if (user.getPicPath() != null
						&& !user.getPicPath().equals("")) {
					ImageLoader.getInstance().displayImage(user.getPicPath(),
							headpic);
				}
				if (GroupManage.isGroup(targetUser)) {
					if (user.getUserNickName() != null) {
						tvUserName.setText(user.getUserNickName());
					}
				}
			}
		}

		// Each branch casts the body to TextMessageBody, so the list must hold only text messages.
		switch (viewType) {
		case TYPE_SENT_TXT:
			TextMessageBody textMessageBody = (TextMessageBody) msg.getBody();
			tvTxt.setText(textMessageBody.getMessage());
			break;
		case TYPE_RECEIVE_TXT: {
			TextMessageBody txtBody = (TextMessageBody) msg
					.getBody();
			tvTxt.setText(txtBody.getMessage());
		}
			break;

		case TYPE_GROUP_RECEIVE_TXT: {
			TextMessageBody txtBody = (TextMessageBody) msg
					.getBody();
			tvTxt.setText(txtBody.getMessage());
		}
			break;

		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage msg = listData.get(position);
		// Example: with current user "a", a message from "a" gives TYPE_SENT_TXT. One from "b"
		// gives TYPE_RECEIVE_TXT, or TYPE_GROUP_RECEIVE_TXT when targetUser is a group.
		String userName = EMChatManager.getInstance().getCurrentUser();
		if (userName.equals(msg.getFrom())) {
			return TYPE_SENT_TXT;
		} else {
			if (!GroupManage.isGroup(targetUser)) {
				return TYPE_RECEIVE_TXT;
			} else {
				return TYPE_GROUP_RECEIVE_TXT;
			}
		}
	}

	private View createView(int viewType, ViewGroup parent) {
		View view = null;

		switch (viewType) {
		case TYPE_SENT_TXT:
			view = LInflater.inflate(R.layout.item_chat_send_txt, parent, false);
			break;
		case TYPE_RECEIVE_TXT:
			view = LInflater.inflate(R.layout.item_chat_receive_txt, parent, false);
			break;
		case TYPE_GROUP_RECEIVE_TXT:
			view = LInflater.inflate(R.layout.item_chat_group_receive_txt, parent, false);
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the position set in getView. A click on an own message, or on a sender
		// missing from userMap, does nothing.
		int position = (Integer) v.getTag();
		EMMessage msg = listData.get(position);
		switch (v.getId()) {
		case R.id.headpic:
			if (!EMChatManager.getInstance().getCurrentUser()
					.equals(msg.getFrom())) {
				UserInformation user = userMap.get(msg.getFrom());
				if (user != null) {
					Intent intent = new Intent();
					intent.putExtra("unitId", user.getUserId());
					intent.setClass(context, UnitActivity.class);
					context.startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}
}
