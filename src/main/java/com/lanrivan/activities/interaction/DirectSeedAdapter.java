/*
 * Binds DirectSeedBean posts to list rows showing author, time, text, location, a picture grid,
 * like and comment counts, and follow state, and wires up each row's buttons. getView stores the
 * row position in the tag of every clickable view, and onClick and onItemClick read it back to
 * find the bean. Avatar, comment and share taps open other screens with extras taken from the
 * bean. Like and follow call server helpers and, when the reply's flag is Y, update the bean and
 * call notifyDataSetChanged so getView redraws the rows.
 */
package com.lanrivan.activities.interaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.activities.activity.ui.ImageActivity;
import com.lanrivan.activities.activity.unit.server.SetAttention;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.activities.interaction.bean.DirectSeedBean;
import com.lanrivan.activities.interaction.server.Praise;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * DirectSeedBean 的adapter
 */
public class DirectSeedAdapter extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private Animation amplifyAnim;
	private List<DirectSeedBean> list;
	private Activity activity;

	/**
	 * Keeps the caller's list reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	public DirectSeedAdapter(Activity activity, List<DirectSeedBean> list) {
		inflater = LayoutInflater.from(activity);
		this.list = list;
		this.activity = activity;
		// 放大动画
		amplifyAnim = AnimationUtils.loadAnimation(activity,
				R.anim.alpha_big);
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the list view shows the
	 * new data only once that is called.
	 */
	public void setList(List<DirectSeedBean> list) {
		this.list = list;
	}

	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the ViewHolder tag. Any view this method does not set for a
		// row keeps whatever an earlier row put there, including the like count and follow button.
		ViewHolder holder = null;
		// A new row is inflated against parent without being attached, so the ListView adds it
		// itself. Its child views are looked up once and kept in the holder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_directseed, parent,
					false);
			holder = new ViewHolder();

			holder.headpic = (ImageView) convertView.findViewById(R.id.headpic);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);

			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvFollow = (TextView) convertView
					.findViewById(R.id.tv_follow);

			holder.ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
			holder.llLike = (LinearLayout) convertView.findViewById(R.id.ll_like);
			holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_like_count);

			holder.llComment = (LinearLayout) convertView
					.findViewById(R.id.ll_comment);
			holder.tvCommentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_count);

			holder.iv_share = (ImageView) convertView
					.findViewById(R.id.iv_share);

			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);

			holder.tvLocation = (TextView) convertView
					.findViewById(R.id.tv_location);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DirectSeedBean bean = list.get(position);

		
		// getUser() is dereferenced here and again for the avatar and follow state, so every bean
		// needs a non-null user.
		holder.tvUserName.setText(bean.getUser().getUserNickName());
		
		// Any exception while building or formatting the date sets the time text to "" instead of
		// leaving a recycled row's time.
		try {
			Date curDate = new Date(bean.getCreatedDate());
			String str = new SimpleDateFormat("MM月dd日 HH:mm").format(curDate);
			holder.tvTime.setText(str);
		} catch (Exception e) {
			holder.tvTime.setText("");
		}

		holder.tvContent.setText(bean.getInteraction());
		
		// A null or empty address hides the location line, so a recycled row cannot keep an
		// earlier location.
		if (bean.getAddress() != null && !bean.getAddress().equals("")) {
			holder.tvLocation.setVisibility(View.VISIBLE);
			holder.tvLocation.setText(bean.getAddress());
		} else {
			holder.tvLocation.setVisibility(View.GONE);
		}

		// A new GridPictureAdapter is built on every bind. With no pictures the grid adapter is
		// set to null, so no earlier images stay.
		if (bean.getPictureList() != null && bean.getPictureList().size() > 0) {
			GridPictureAdapter gpAdapter = new GridPictureAdapter(this.activity,
					bean.getPictureList());
			holder.gridView.setAdapter(gpAdapter);
		} else {
			holder.gridView.setAdapter(null);
		}
		// 图片点击监听
		holder.gridView.setTag(position);
		holder.gridView.setOnItemClickListener(this);

		// 设置用户头像
		if (bean.getUser().getPicPath() != null
				&& !bean.getUser().getPicPath().equals("")) {
			// 设置头像
			ImageLoader.getInstance().displayImage(bean.getUser().getPicPath(),
					holder.headpic);
		} else {
			// Cancels any pending load for this recycled ImageView, so an earlier row's avatar
			// cannot arrive after the default image is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
			holder.headpic.setImageResource(R.drawable.user);
		}
		// 头像点击监听
		holder.headpic.setTag(position);
		holder.headpic.setOnClickListener(this);

		// 根据关注状态设置关注按钮
		if (bean.getUser().getIsFollow() == 0) {
			holder.tvFollow.setText("+ 关注");
			holder.tvFollow.setBackground(this.activity.getResources()
					.getDrawable(R.drawable.but_circle_green));
			holder.tvFollow.setTextColor(this.activity.getResources().getColor(
					R.color.tvColorWhite));
			holder.tvFollow.setClickable(true);
		} else if (bean.getUser().getIsFollow() == 1) {
			holder.tvFollow.setText("已关注");
			holder.tvFollow.setBackground(this.activity.getResources()
					.getDrawable(R.drawable.but_circle_green2));
			holder.tvFollow.setTextColor(this.activity.getResources().getColor(
					R.color.tvColorGreen));
			holder.tvFollow.setClickable(false);
		}

		// Each clickable child carries its row position as its tag, and onClick switches on the
		// view id to choose the action.
		holder.tvFollow.setTag(position);
		holder.tvFollow.setOnClickListener(this);

		// 点赞数量显示
		if (bean.getPraise() != null) {
			holder.tvLikeCount.setText(""+ bean.getPraise().getPraiseCount());
		}

		// 点赞图标
		holder.llLike.setTag(position);
		holder.llLike.setOnClickListener(this);

		
		// 判断点赞图标图案
		if (bean.getPraise().getIsPraise() == 0) {
			holder.ivLike.setImageResource(R.drawable.icon32_wish_1);
		} else {
			holder.ivLike.setImageResource(R.drawable.icon32_wish_3);
		}

		holder.tvCommentCount.setText(bean.getComCount()+"");

		// 评论
		holder.llComment.setTag(position);
		holder.llComment.setOnClickListener(this);

		// 分享
		holder.iv_share.setTag(position);
		holder.iv_share.setOnClickListener(this);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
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

	@Override
	public void onClick(View v) {
		// The tag was written by the latest getView for this view, so it points at the bean the
		// row currently shows.
		int position = (Integer) v.getTag();
		final DirectSeedBean bean = list.get(position);

		switch (v.getId()) {
		case R.id.headpic: // 头像、点击跳转个人主页
			Intent intent = new Intent();
			intent.putExtra("unitId", bean.getUser().getUserId());
			intent.setClass(activity, UnitActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.ll_like: // 点赞
			// An item already liked only shows a toast, and no request is sent.
			if (bean.getPraise().getIsPraise() == 1) {
				Toast.makeText(activity, "你已经点过赞了", Toast.LENGTH_SHORT).show();
			} else {
				v.setAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.alpha_big));

				// The like is applied locally only after a Y flag: isPraise becomes 1, the count
				// rises by one (5 to 6, for example), and the rows are redrawn.
				new Praise().setPraise(bean.getId(), new Praise.CallBack() {
					@Override
					public void response(String response) {
						try {
							if (response != null) {
								JSONObject jsObj = new JSONObject(response);
								if (jsObj.get("flag").equals("Y")) {
									bean.getPraise().setIsPraise(1);
									bean.getPraise().setPraiseCount(
											bean.getPraise().getPraiseCount() + 1);
	
									notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							// A reply that is not valid JSON or has no flag key lands here and
							// shows the failure toast.
							Toast.makeText(activity, "点赞失败", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
			break;

		case R.id.tv_follow: // 关注
			// The row author's id is compared with the signed-in user's id, and following oneself
			// is refused without a request.
			if (bean.getUser().getUserId().intValue()==MyApplication.getUserId()) {
				Toast.makeText(activity, "不能关注自己", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			}else{
				v.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.alpha_big));
				// 发布者id
				new SetAttention().set(bean.getUserId(), "16",new SetAttention.CallBack() {
					@Override
					public void response(JSONObject response) {
						try {
							if (response.get("flag").equals("Y")) {
								bean.getUser().setIsFollow(response.getInt("isFollow"));
								notifyDataSetChanged();
							}
						} catch (Exception e) {
							// A reply missing flag or isFollow throws and lands here, as does a
							// null reply.
							Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}
			break;

		case R.id.ll_comment: // 评论
			v.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.alpha_big));
			Intent intentComment = new Intent();
			intentComment.putExtra("id", bean.getId());
			intentComment.setClass(activity, DirectSeedCommentActivity.class);
			activity.startActivity(intentComment);
			break;

		case R.id.iv_share: // 分享
			v.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.alpha_big));

			Intent intentShare = new Intent();
			intentShare.setClass(activity, ShareActivity.class);

			// The share text embeds the post text when there is some, otherwise a general
			// invitation, both naming the app from its string resource.
			if (bean.getInteraction() != null
					&& !bean.getInteraction().equals("")) {
				intentShare.putExtra("detail", "我在"
						+ activity.getResources().getString(R.string.app_name)
						+ "发现了：" + bean.getInteraction());
			} else {
				intentShare.putExtra("detail", "我在"
						+ activity.getResources().getString(R.string.app_name)
						+ "发现了有趣的内容,一起去看看吧");
			}

			// 详情id
			intentShare.putExtra("objectId", bean.getId());
			// 详情类型
			intentShare.putExtra("objectType", "15");

			// 图片url
			if (bean.getPictureList().size() > 0) {
				intentShare.putExtra("url", ((PictureBean) bean.getPictureList().get(0))
						.getPicPath());
			} else {
				intentShare.putExtra("url", "");
			}
			// 详情界面跳转url
			String goUrl = "";
			intentShare.putExtra("goUrl", goUrl);

			activity.startActivity(intentShare);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// parent is the row's GridView, whose tag holds the row position. The tapped picture's
		// position is not passed on.
		int num = (Integer) parent.getTag();
		final DirectSeedBean bean = list.get(num);
		if (bean != null && bean.getPictureList() != null) {
			Intent intent = new Intent();
			// The cast needs the list object itself to implement Serializable, or it throws before
			// the intent is built.
			Serializable piclist = (Serializable) bean.getPictureList();
			intent.putExtra("picdata", piclist);
			intent.setClass(activity, ImageActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Holds a row's child views, found once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		public GridView gridView;
		public ImageView headpic;

		public TextView tvUserName;
		public TextView tvTime;
		public TextView tvFollow;

		public ImageView ivLike;
		public LinearLayout llLike;
		public TextView tvLikeCount;

		public LinearLayout llComment;
		public TextView tvCommentCount;

		public ImageView iv_share;

		public TextView tvContent;

		public TextView tvLocation;
	}
}
