/*
 * Shows one conversation, direct or group, keyed by the targetUser argument. It loads the unread
 * tail of the conversation, pages older history in ten at a time on pull-to-refresh, sends typed
 * text through ChatUtils and appends incoming messages delivered by a broadcast receiver.
 * mListData is the one list all these paths change, and it is pushed to MessgeAdapter after each
 * change. It also posts the participants' ids to a batch user-info endpoint and hands the returned
 * profiles to the adapter. Setup runs only when targetUser is non-empty, and the receiver
 * registered then is released in onDestroyView.
 */
package com.lanrivan.chat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrivan.chat.adapter.MessgeAdapter;
import com.lanrivan.chat.utils.ChatUtils;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.lanrivan.user.userinformation.ui.SelectAreaWindow;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;

import framework.utils.LogUtil;
import framework.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区聊天界面
 */
public class ChatFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	private View view;
	private Activity activity;

	private XListView mListView;
	private EditText etMsgContent;
	private List<EMMessage> mListData = new ArrayList<EMMessage>();
	private MessgeAdapter mAdapter;
	private ChatUtils chatUtils;
	private String targetUser;
	private EMConversation conversation;
	/**
	 * Id of the oldest message currently shown. Both load-more calls fetch messages before it, and
	 * it stays null until something has been loaded.
	 */
	private String startMsgId;
	private InputMethodManager inputmanger;
	private String activityName;
	private NewMessageBroadcastReceiver msgReceiver;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat, null);
		targetUser = getArguments().getString("targetUser");
		activityName = getArguments().getString("activityName");
		findView();

		// With a missing or empty targetUser, no adapter, receiver or ChatUtils is created and the
		// send button gets no listener.
		if (targetUser != null && !targetUser.equals("")) {
			initView();
			chatUtils = new ChatUtils(activity, targetUser);
			// Chatting with oneself is only warned about, and the screen still proceeds.
			if (targetUser.equals(MyApplication.getUserId() + "")) {
				Toast.makeText(activity, "自己不能和自己聊天...", Toast.LENGTH_LONG).show();
			}
		}
		inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		return view;
	}

	@Override
	public void onDestroyView() {
		// The receiver exists only if initView ran. Clearing the field prevents a second
		// unregister, which would throw IllegalArgumentException.
		if (msgReceiver != null) {
			activity.unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
		super.onDestroyView();
	}

	private void initView() {
		view.findViewById(R.id.tv_send).setOnClickListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.pullRefreshing();
		mAdapter = new MessgeAdapter(activity, mListData, targetUser);
		mListView.setAdapter(mAdapter);

		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(5);
		activity.registerReceiver(msgReceiver, intentFilter);
		// initMessge must run before the isGroup test below, because it is what assigns
		// conversation.
		initMessge();
		if (!GroupManage.isGroup(conversation.getUserName())) {
			int[] array = new int[1];
			try {
				// A non-numeric targetUser leaves the id at 0, and the request is still sent.
				array[0] = Integer.parseInt(targetUser);
			} catch (Exception e) {
			}
			loadingUserInfo(array);
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(targetUser);
			List<String> members = group.getMembers();
			if (members != null) {
				int[] array = new int[members.size()];
				for (int i = 0; members != null && i < members.size(); i++) {
					// Group member names are parsed as integers, and a non-numeric one throws
					// NumberFormatException here.
					array[i] = Integer.parseInt(members.get(i));
				}
				loadingUserInfo(array);
			}
		}

	}

	/**
	 * Loads the last message and as many before it as are unread, then marks the whole conversation read.
	 * Older history appears only through pull-to-refresh.
	 */
	private void initMessge() {
		conversation = EMChatManager.getInstance().getConversation(targetUser);

		int unreadMsgCount = conversation.getUnreadMsgCount();
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null && unreadMsgCount > 0) {
			List<EMMessage> megList;
			if (!GroupManage.isGroup(conversation.getUserName())) {
				// Example: with 3 unread messages and last message L, up to 3 messages older than
				// L are loaded and placed before L. That gives 4 rows, and startMsgId is set to
				// the oldest of the three.
				megList = conversation.loadMoreMsgFromDB(lastMessage.getMsgId(), unreadMsgCount);
			} else {
				megList = conversation.loadMoreGroupMsgFromDB(lastMessage.getMsgId(), unreadMsgCount);
			}
			mListData.addAll(megList);
			mListData.add(lastMessage);
			mAdapter.setListDatqa(mListData);
			mListView.setSelection(mAdapter.getCount() - 1);
			if (megList != null && megList.size() > 0) {
				startMsgId = megList.get(0).getMsgId();
			}
		}

		// Runs whether or not anything was loaded, so opening the screen always clears the unread
		// count.
		conversation.markAllMessagesAsRead();

	}

	private void findView() {
		mListView = (XListView) view.findViewById(R.id.listView);
		etMsgContent = (EditText) view.findViewById(R.id.et_msg_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			String msgContent = etMsgContent.getText().toString();
			// The field is cleared before the check. Whitespace-only text is still sent, while an
			// empty field sends nothing.
			etMsgContent.setText("");
			if (msgContent != null && !msgContent.equals("")) {
				EMMessage msg = chatUtils.sendText(msgContent);
				addMessge(msg);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Appends to the end, pushes the whole list to the adapter and scrolls to the new last row.
	 * Both sending and the broadcast receiver use it.
	 */
	private void addMessge(EMMessage msg) {
		mListData.add(msg);
		mAdapter.setListDatqa(mListData);
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * Handles no messages; it is used only to post the delayed refresh runnable on the main
	 * thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public void onRefresh() {
		// The work runs on the main thread after one second. stopRefresh then closes the header on
		// every path except when the conversation has no last message.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int allMsgCount = conversation.getAllMsgCount();
				// Example: with 25 stored messages and 4 shown, more exist, so up to 10 before
				// startMsgId are loaded. When the counts are equal, a no-more-messages toast shows
				// instead.
				if (allMsgCount > mAdapter.getCount()) {
					// If nothing was loaded at open because there were no unread messages, the
					// last message seeds the list and becomes the anchor for the first page.
					if (startMsgId == null) {
						EMMessage lastMessage = conversation.getLastMessage();
						if (lastMessage == null) {
							return;
						}
						startMsgId = lastMessage.getMsgId();
						mListData.add(lastMessage);
					}
					List<EMMessage> megList;
					if (!GroupManage.isGroup(conversation.getUserName())) {
						megList = conversation.loadMoreMsgFromDB(startMsgId, 10);
					} else {
						megList = conversation.loadMoreGroupMsgFromDB(startMsgId, 10);
					}
					// Older messages go to the front, and selecting index megList.size() keeps the
					// row that was on top before the insert in view.
					mListData.addAll(0, megList);
					mAdapter.setListDatqa(mListData);
					mListView.setSelection(megList.size());
					// The anchor moves to the oldest message just loaded, so the next pull
					// continues further back.
					if (megList != null && megList.size() > 0) {
						startMsgId = megList.get(0).getMsgId();
					}
				} else {
					Toast.makeText(activity, "已经没有更多消息...", Toast.LENGTH_LONG).show();
				}

				mListView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 消息广播接收者
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发送方
			String msgFrom = intent.getStringExtra("from");
			// 消息类型
			int msgType = intent.getIntExtra("type", 0);
			Log.d("main", "new message id:" + msgId + " from:" + msgFrom + " type:" + msgType);
			// The message itself is looked up by id and ignored if the chat manager does not have
			// it.
			EMMessage msg = EMChatManager.getInstance().getMessage(msgId);
			if (msg != null) {
				// 更新界面
				if (msg.getChatType() == EMMessage.ChatType.GroupChat) {

					// For group messages the recipient field is compared instead of the sender,
					// since targetUser names the group conversation.
					msgFrom = msg.getTo();
				}
				if (msgFrom.equals(targetUser)) {
					// Marked read as it is shown, so it does not add to the unread count that
					// initMessge reads next time.
					conversation.markMessageAsRead(msgId);
					addMessge(msg);
				}

			}

		}

	}

	/**
	 * Posts {"userIdArr":[...]} through the app's Volley queue and returns at once. A null or
	 * empty array sends nothing.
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
						// Only a flag of "Y" is accepted. Each entry in "list" is parsed with Gson
						// and keyed by its userId as a string, and the map reaches the adapter
						// only when it is non-empty.
						if (jsonObject.optString("flag").equals("Y")) {
							Gson gson = new Gson();
							JSONArray userArray = jsonObject.optJSONArray("list");
							Map<String, UserInformation> userMap = new HashMap<>();
							for (int i = 0; i < userArray.length(); i++) {
								UserInformation user = gson
										.fromJson(userArray.optString(i), UserInformation.class);
								if (user != null)
									userMap.put(user.getUserId() + "", user);
							}

							if (userMap.size() > 0) {
								mAdapter.setListUserInfo(userMap);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged.
						LogUtil.e(SelectAreaWindow.class.toString(), error.toString());
					}

				});

		MyApplication.addToRequestQueue(mJsonObjectRequest);
	}

}
