package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivan.chat.ui.MssageListActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserMsgBean;
import com.lanrivan.user.userinformation.bean.Version;
import com.lanrivan.user.userinformation.server.CheckUpVersion;
import com.lanrivan.user.userinformation.server.ServerUserInformation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import framework.view.CircleImageView;

import org.json.JSONObject;

/**
 * The "mine" tab. Shows profile figures delivered as UserMsgBean events, an unread-message badge
 * and a dot when a newer app version exists.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	private Activity activity;

	private TextView user_name;
	private TextView tvUserSign;

	private TextView tvLikeCount;
	private TextView tvFansCount;
	private TextView tvGradeCount;
	private CircleImageView headpic;

	private ShowAddWindow showAddWindow;

	private TextView tvMsgCount;
	private View dot_view;

	private TextView tvFootCount;
	private TextView tvActivityCount;
	private TextView tvPreferenceCount;
	private TextView tvJoinActivityCount;

	SharedPreferences sp;

	private ServerUserInformation getUserInformation = new ServerUserInformation();
	private View view;
	/**
	 * Messages counted from "new_message" events, added to the chat SDK's unread count. It is
	 * reset to 0 when the message list opens and written to the "msg" preferences as BDMsgCount.
	 */
	private int count = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, null);
		sp = activity.getSharedPreferences("msg", Context.MODE_PRIVATE);
		// Paired with unregister in onDestroy, so both onEventMainThread methods receive events
		// until then.
		EventBus.getDefault().register(this);
		finView();
		initView();
		return view;
	}

	// 检测更新
	private void initView() {
		// Covers NameNotFoundException from getPackageInfo. Errors inside the callback are
		// swallowed by the inner catch.
		try {

			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(),
					0);
			final int versioncode = info.versionCode;
			new CheckUpVersion().get(new CheckUpVersion.Callback() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject res = new JSONObject(response);
						if (res.get("flag").equals("Y")) {
							JSONObject result = res.getJSONObject("object");
							Version version = new Gson().fromJson(
									result.toString(), Version.class);
							// The dot shows only when the server code is strictly greater:
							// installed 12 and server 13 shows it, 12 and 12 hides it. A flag
							// other than "Y" leaves it unchanged.
							if (version.getCodeVersion() > versioncode) {
								dot_view.setVisibility(View.VISIBLE);
							} else {
								dot_view.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
			Log1.e("VersionInfo Exception", e.toString());
		}
	}

	public void finView() {
		headpic = (CircleImageView) view.findViewById(R.id.headpic);
		headpic.setOnClickListener(this);
		user_name = (TextView) view.findViewById(R.id.user_name);
		tvUserSign = (TextView) view.findViewById(R.id.tv_user_sign);
		view.findViewById(R.id.rl_foot).setOnClickListener(this);
		view.findViewById(R.id.ll_like).setOnClickListener(this);
		view.findViewById(R.id.rl_hobby).setOnClickListener(this);
		view.findViewById(R.id.rl_activity).setOnClickListener(this);
		view.findViewById(R.id.rl_setting).setOnClickListener(this);
		view.findViewById(R.id.rl_join_activity).setOnClickListener(this);
		tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);
		tvFansCount = (TextView) view.findViewById(R.id.tv_fans_count);
		tvGradeCount = (TextView) view.findViewById(R.id.tv_grade_count);
		view.findViewById(R.id.rl_msg).setOnClickListener(this);
		tvMsgCount = (TextView) view.findViewById(R.id.tv_msg_count);
		dot_view = view.findViewById(R.id.dot_view);
		tvFootCount = (TextView) view.findViewById(R.id.tv_foot_count);
		tvActivityCount = (TextView) view.findViewById(R.id.tv_activity_count);
		tvPreferenceCount = (TextView) view
				.findViewById(R.id.tv_preference_count);
		tvJoinActivityCount = (TextView) view
				.findViewById(R.id.tv_join_activity_count);
		view.findViewById(R.id.tv_Sign).setOnClickListener(this);
		// 粉丝
		view.findViewById(R.id.ll_fans).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("minefragment");
		getUserInformation.getUserInformation(getActivity());
		if (showAddWindow != null) {
			showAddWindow.dismiss();
		}
		// The badge counts both sources: 3 SDK-unread plus count 2 shows "5". At 0 the badge is
		// hidden.
		int ymsgCount = EMChatManager.getInstance().getUnreadMsgsCount()
				+ count;
		if (ymsgCount == 0) {
			tvMsgCount.setVisibility(View.GONE);
		} else {
			tvMsgCount.setVisibility(View.VISIBLE);
			tvMsgCount.setText(ymsgCount + "");
		}

		// Tells other subscribers whether to show or hide their new-message dot.
		if (ymsgCount != 0) {
			EventBus.getDefault().post("new_message");
		} else {
			EventBus.getDefault().post("hide_dot");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache();
		UMeng.fragmentOnPause("minefragment");
	}

	/*
	 * 解注册eventbus
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.headpic:
			intent = new Intent(getActivity(), ChangeUserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_Sign:
			intent = new Intent(getActivity(), SignOnActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_like:
			intent = new Intent(getActivity(), MyCollectActivity.class);
			startActivity(intent);
			break;
		// 粉丝列表
		case R.id.ll_fans:
			intent = new Intent(getActivity(), MyFansActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_msg:
			count = 0;
			// commit() writes synchronously before the message list starts.
			sp.edit().putInt("BDMsgCount", count).commit();
			intent = new Intent(getActivity(), MssageListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting:
			intent = new Intent(getActivity(), SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_foot:
			intent = new Intent(getActivity(), MyFootmarkActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_join_activity:
			intent = new Intent(getActivity(), JoinActivitysActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_activity:
			intent = new Intent(getActivity(), MyActivitysActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_hobby:
			intent = new Intent(getActivity(), PreferenceActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * A maximum size of 0×0 means Volley does not scale the image down. RGB_565 uses 2 bytes per
	 * pixel instead of 4. On failure the previous picture stays.
	 */
	private void initHeadImage(String url) {
		ImageRequest headRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						headpic.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.addToRequestQueue(headRequest);
	}

	// eventbus
	public void onEventMainThread(String newMsg) {
		// Only "new_message" is handled here. Other strings, such as "hide_dot", are ignored.
		if (newMsg.equals("new_message")) {
			count++;
			Log1.i("msg count", count);
			int ymsgCount = EMChatManager.getInstance().getUnreadMsgsCount()
					+ count;
			Log1.i("msg count", count + " em:" + ymsgCount);
			if (ymsgCount == 0) {
				tvMsgCount.setVisibility(View.GONE);
			} else {
				tvMsgCount.setVisibility(View.VISIBLE);
				tvMsgCount.setText(ymsgCount + "");
			}
			sp.edit().putInt("BDMsgCount", count).commit();
		}

	}

	// eventbus
	public void onEventMainThread(UserMsgBean userbean) {
		if (userbean != null) {
			try {
				user_name.setText(userbean.getUser().getUserNickName());
				tvUserSign.setText(userbean.getUser().getUserPersonSign());
				// Wish and follow counts arrive as strings and are summed, so "4" and "6" show 10.
				// A non-numeric value throws, is caught below and skips every later step,
				// including the MyApplication updates and the head image.
				int tvConnt = Integer.parseInt(userbean.getUser()
						.getWishCount())
						+ Integer.parseInt(userbean.getUser().getFollowCount());
				tvLikeCount.setText(tvConnt + "");
				tvFansCount.setText(userbean.getUser().getFansCount() + "");
				tvGradeCount.setText(userbean.getUser().getUserScore() + "");
				// A zero count leaves the text already shown.
				if (userbean.getUser().getSignCount() != 0) {
					tvFootCount
							.setText(userbean.getUser().getSignCount() + "");
				}
				if (userbean.getUser().getActivityCount() != 0) {
					tvActivityCount.setText(userbean.getUser()
							.getActivityCount() + "");
				}
				if (userbean.getUser().getHobbyCount() != 0) {
					tvPreferenceCount.setText(userbean.getUser().getHobbyCount()
							+ "");
				}
				if (userbean.getUser().getJoinActivityCount() != 0) {
					tvJoinActivityCount.setText(userbean.getUser()
							.getJoinActivityCount() + "");
				}
				// Stored globally after the views are filled. Other screens read this id when they
				// build requests.
				MyApplication.setUserId(userbean.getUser().getUserId());
				MyApplication.setUserNickNmae(userbean.getUser()
						.getUserNickName());
				MyApplication.setUserHeadPic(userbean.getUser().getPicPath());
				initHeadImage(userbean.getUser().getPicPath());
			} catch (Exception e) {
				Log1.i("个人信息设置错误", e.toString());
			}
		}
	}
}
