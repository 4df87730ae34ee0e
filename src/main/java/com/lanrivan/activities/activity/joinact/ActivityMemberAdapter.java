/*
 * Binds a list of activity members to list rows, showing each member's head picture, nickname,
 * grade, join time, price, status icon and follow icon. getView reuses rows through a ViewHolder
 * stored as the row's tag and writes the row position into the tags of the follow and chat areas;
 * onClick reads that position back to find the member. Following calls SetAttention and, on a "Y"
 * flag, stores the returned follow state and refreshes the list, while chatting opens
 * ChatActivity. setData swaps in a new list and ignores null.
 */
package com.lanrivan.activities.activity.joinact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitysMember;
import com.lanrivan.activities.activity.unit.server.SetAttention;
import com.lanrivan.chat.ui.ChatActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.List;

import org.json.JSONObject;

public class ActivityMemberAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Replaced wholesale by setData; getCount and getItem read it directly, so the constructor
	 * must not be given null.
	 */
	private List<ActivitysMember> listData;
	private Context context;

	public ActivityMemberAdapter(Context context,
			List<ActivitysMember> listData) {
		this.listData = listData;
		this.context = context;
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
		ViewHolder holder;
		// A row is inflated only when no recycled row is passed in; otherwise its holder is
		// recovered from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_activities_member, parent, false);
			holder.civHeadPic = (ImageView) convertView
					.findViewById(R.id.civ_headPic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_price_);
			holder.llFocus = (LinearLayout) convertView
					.findViewById(R.id.ll_focus);
			holder.llChat = (LinearLayout) convertView.findViewById(R.id.ll_chat);
			holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActivitysMember am = listData.get(position);
		// No image request is made when the member has no picture path; the default head image shows.
		if (am.getUser().getPicPath() != null) {
			ImageLoader.getInstance().displayImage(am.getUser().getPicPath(),
					holder.civHeadPic);
		} else {
			// Cancelling first stops an earlier load started for this recycled row from later
			// overwriting the default image.
			ImageLoader.getInstance().cancelDisplayTask(holder.civHeadPic);
			holder.civHeadPic.setImageResource(R.drawable.user);
		}
		
		holder.tvName.setText(am.getUser().getUserNickName());
		holder.tvGrade.setText("V" + am.getUser().getUserGrade());
		long jointime = am.getJoinDate();
		// A join time of zero is treated as absent, and the time text is cleared.
		if (jointime != 0) {
			StringBuffer buffer = new StringBuffer();
			// The join time is shown as two formatted parts separated by two spaces, followed by
			// the fixed signup label.
			buffer.append(SystemUtil.formatDateTime(jointime, 13)).append("  ")
					.append(SystemUtil.formatDateTime(jointime, 4))
					.append("  报名");
			holder.tvTime.setText(buffer.toString());
		} else {
			holder.tvTime.setText("");
		}
		// Concatenating with an empty string turns the price into text, whatever its numeric type.
		holder.tvPrice.setText(am.getPrice()+"");
		// Only a join status of "1" hides the status icon; any other value shows it.
		if (am.getJoinStatus().equals("1")) {
			holder.ivStatus.setVisibility(View.GONE);
		}else {
			holder.ivStatus.setVisibility(View.VISIBLE);
		}
		// Only 0 counts as not followed; any other isFollow value shows the followed icon.
		if (am.getUser().getIsFollow() == 0) {
			holder.ivFollow.setImageResource(R.drawable.baomingye_follow);
		}else {
			holder.ivFollow.setImageResource(R.drawable.baomingye_follow_on);
		}
		
		// The position tags are rewritten on every bind because a recycled row still carries the
		// position of the item it showed before.
		holder.llFocus.setTag(position);
		holder.llFocus.setOnClickListener(this);
		holder.llChat.setTag(position);
		holder.llChat.setOnClickListener(this);
		
		return convertView;
	}

	class ViewHolder {
		public ImageView civHeadPic,ivStatus;
		public TextView tvName, tvGrade, tvTime, tvPrice;
		public LinearLayout llFocus,llChat;
		public ImageView ivFollow;

	}

	public void setData(List<ActivitysMember> amList) {
		if (amList != null) {
			this.listData = amList;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView maps the clicked area back to its list item.
		final int position=(Integer) v.getTag();
		 final ActivitysMember am = listData.get(position);
		switch (v.getId()) {
		case R.id.ll_focus://关注
			// The row user's id is compared with the signed-in id so that a user cannot follow
			// themselves.
			if (am.getUser().getUserId()==MyApplication.getUserId()) {
				Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
			}else {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_big);
				v.setAnimation(animation);
				 // Sends the follow request with the fixed value "16". The callback updates the
				 // member's follow state and redraws only when the flag is "Y"; any error while
				 // reading the response is swallowed, so the icon stays unchanged.
				 new SetAttention().set(am.getUserId(), "16",new SetAttention.CallBack() {
					
					@Override
					public void response(JSONObject response) {
						 try {
							 if (response.get("flag").equals("Y")) {
								 am.getUser().setIsFollow(response.getInt("isFollow"));
								 notifyDataSetChanged();
							 }
							
						} catch (Exception e) {
						}	
					}
				});
			}
			
			break;
		case R.id.ll_chat://聊天
			// Chat opens only for other users; tapping one's own row does nothing.
			if (am.getUser().getUserId()!=MyApplication.getUserId()) {
				Intent intent = new Intent();
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("targetUser", am.getUserId()+"");
				intent.putExtra("name", am.getUser().getUserNickName());
				context.startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}
}
