/*
 * Shows a group's name, the current user's nickname and a grid of member profiles, and lets the
 * user delete the conversation history or leave the group. The group is taken from GroupManage
 * when known locally, otherwise it is fetched from the server on a background task. Its member ids
 * become ints and feed a batch user-info request, whose results replace listData and refresh the
 * grid. The member count label is set twice: first from the group's member list, then from the
 * number of profiles returned.
 */
package com.lanrivan.chat.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.chat.adapter.GrroupMemberAdapter;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.lanrivan.user.userinformation.ui.SelectAreaWindow;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {

	private String targetUser;
	private String name;
	private GridView gvMember;
	private TextView tvGroupName;
	private TextView tvUserName;
	private GrroupMemberAdapter madpter;
	/**
	 * Shared with GrroupMemberAdapter from construction. The response handler refills it in place
	 * and then pushes it again through memberShow.
	 */
	private List<UserInformation> listData = new ArrayList<UserInformation>();
	private RelativeLayout rlMember;
	private CheckBox cbDisturb;
	private CheckBox cbShowNickname;
	private TextView tvMembercount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetUser = getIntent().getStringExtra("targetUser");
		name = getIntent().getStringExtra("name");
		setContentView(R.layout.activity_group_info);
		setActivityTitle(name);
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		setTitleLeftImage(R.drawable.icon38_return_2);
		findView();
		initView();
	}

	@Override
	public void findView() {
		tvMembercount = (TextView) findViewById(R.id.tv_member_count);
		gvMember = (GridView) findViewById(R.id.gv_member);
		tvGroupName = (TextView) findViewById(R.id.tv_group_name);
		tvUserName = (TextView)findViewById(R.id.tv_user_name);
		rlMember = (RelativeLayout) findViewById(R.id.rl_member);
		findViewById(R.id.ll_look_note).setOnClickListener(this);
		findViewById(R.id.ll_delete_note).setOnClickListener(this);
		findViewById(R.id.ll_delete_group).setOnClickListener(this);
		cbDisturb = (CheckBox)findViewById(R.id.cb_disturb);
		cbShowNickname = (CheckBox)findViewById(R.id.cb_show_nickname);
	}

	@Override
	public void initView() {
		tvGroupName.setText(name);
		tvUserName.setText(MyApplication.getUserNickNmae());
		madpter = new GrroupMemberAdapter(this, listData);
		gvMember.setAdapter(madpter);
		// Example: a locally known group with members "12" and "34" takes the else branch, shows a
		// count of 2 and requests profiles for [12, 34].
		EMGroup group = GroupManage.getGroup(targetUser);
		if(group==null){
			new AsyncTask<Void, Void, EMGroup>() {

				@Override
				protected EMGroup doInBackground(Void... params) {
					EMGroup result = null;
					try {
						// Runs off the main thread; a server error is printed and becomes null.
						result = EMGroupManager.getInstance().getGroupFromServer(targetUser);
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					return result;
				}
				@Override
				protected void onPostExecute(EMGroup result) {
					if(result==null){
						// If the group cannot be fetched, the screen closes instead of showing
						// empty data.
						finish();
					}else{
						List<String> members = result.getMembers();
						if (members != null) {
							int[] array = new int[members.size()];
							for (int i = 0; members != null && i < members.size(); i++) {
								// Member names must be numeric strings, because Integer.parseInt
								// throws NumberFormatException otherwise.
								array[i] =  Integer.parseInt(members.get(i));
							}
							tvMembercount.setText("共有"+members.size()+"名群成员");
							loadingUserInfo(array);
						}
					}
				}
			}.execute();
		}else{
			List<String> members = group.getMembers();
			if (members != null) {
				int[] array = new int[members.size()];
				for (int i = 0; members != null && i < members.size(); i++) {
					array[i] =  Integer.parseInt(members.get(i));
				}
				tvMembercount.setText("共有"+members.size()+"名群成员");
				loadingUserInfo(array);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 删除聊天记录
		 */
		case R.id.ll_delete_note:
			// Deletes the local conversation for targetUser and toasts whether the chat manager
			// reported success.
			boolean deleteConversation = EMChatManager.getInstance().deleteConversation(targetUser ,true ,true);
			if(deleteConversation){
				Toast.makeText(this, "聊天记录删除成功...", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "聊天记录删除失败...", Toast.LENGTH_SHORT).show();
			}
			break;
		/*
		 * 退出该群
		 */
		case R.id.ll_delete_group:
			// History is deleted before leaving, so it is gone even when exitFromGroup throws.
			EMChatManager.getInstance().deleteConversation(targetUser ,true ,true);
			try {
				// exitFromGroup runs on the calling thread, here the main thread. On success this
				// screen and any open JoinActDetailActivity are closed, and that static reference
				// is cleared.
				EMGroupManager.getInstance().exitFromGroup(targetUser);
				Toast.makeText(this, "已成功退出该群！", Toast.LENGTH_LONG).show();
				finish();
				if(JoinActDetailActivity.instance != null){
					JoinActDetailActivity.instance.finish();
					JoinActDetailActivity.instance = null;
				}
			} catch (EaseMobException e) {
				Toast.makeText(this, "退出群操作失败！!", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Re-sends listData to the adapter and redraws the grid; it is called after each successful
	 * profile load.
	 */
	private void memberShow() {
		madpter.setListData(listData);
		madpter.notifyDataSetChanged();
	}

	/**
	 * Builds the same request as ChatFragment.loadingUserInfo: it posts the ids as userIdArr and,
	 * when the flag is "Y", parses every "list" entry with Gson.
	 */
	private void loadingUserInfo(int[] userIdArray) {

		if (userIdArray == null || userIdArray.length == 0) {
			return;
		}
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryBatchUserInfo";

		// 组装参数
		JSONArray userIdArr = new JSONArray();
		for (int i = 0; i < userIdArray.length; i++) {
			try {
				userIdArr.put(i, userIdArray[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject requestParam = new JSONObject();

		try {
			requestParam.put("userIdArr", userIdArr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		requestParam.toString();

		JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestParam,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						if (jsonObject.optString("flag").equals("Y")) {
							Gson gson = new Gson();
							JSONArray userArray = jsonObject.optJSONArray("list");
							List<UserInformation> alistData = new ArrayList<>();
							for (int i = 0; i < userArray.length(); i++) {
								UserInformation user = gson
										.fromJson(userArray.optString(i), UserInformation.class);
								// Entries are added even when Gson returns null, so the count
								// label counts every returned entry.
								alistData.add(user);
							}

							// An empty result leaves the previous members and count in place.
							if (alistData.size() > 0) {
								listData.clear();
								listData.addAll(alistData);
								memberShow();
								// The count now reflects the returned profiles, which can differ
								// from the group's member total shown earlier.
								tvMembercount.setText("共有"+listData.size()+"名群成员");
								
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e(SelectAreaWindow.class.toString(), error.toString());
					}

				});

		MyApplication.addToRequestQueue(mJsonObjectRequest);
	}
}
