// Stand-in for the Easemob SDK's EMChatManager: an in-process chat server and client (accounts, login, messages, conversations).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

/**
 * Accounts, messages and conversations live in static maps in this process, so nothing persists or
 * reaches another device, unlike the SDK's server.
 */
public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	/** 账号和密码（服务端替身可在此重置密码，如环信的服务端接口那样） */
	public static Map<String, String> accounts = new HashMap<String, String>();
	private static Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
	/** 每个用户的会话，按对方用户名或群组id */
	private static Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		synchronized (accounts) {
			if (accounts.containsKey(username)) {
				throw new EaseMobException(-1015, "user already exists");
			}
			accounts.put(username, password);
		}
	}

	/** 结果在主线程回调 */
	public void login(final String username, final String password, final EMCallBack callback) {
		post(new Runnable() {
			public void run() {
				String pwd;
				synchronized (accounts) {
					pwd = accounts.get(username);
				}
				if (pwd == null || !pwd.equals(password)) {
					callback.onError(-1005, "invalid username or password");
				} else {
					currentUser = username;
					callback.onSuccess();
				}
			}
		});
	}

	public void logout() {
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** 会话都在内存中，无需从本地库载入 */
	public void loadAllConversations() {
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public synchronized EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversationsOf(currentUser);
	}

	private synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new Hashtable<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private synchronized EMConversation conversation(String user, String name) {
		Hashtable<String, EMConversation> map = conversationsOf(user);
		EMConversation conversation = map.get(name);
		if (conversation == null) {
			conversation = new EMConversation(name);
			map.put(name, conversation);
		}
		return conversation;
	}

	public EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/**
	 * Both flags are ignored; only the current user's conversation is dropped, and the result is
	 * true if it existed.
	 */
	public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		return getAllConversations().remove(username) != null;
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * 把消息放进发送方和每个接收方的会话；接收方是当前登录用户时发出新消息的有序广播。结果在主线程回调
	 */
	public void sendMessage(final EMMessage msg, final EMCallBack callback) {
		List<String> receivers = new ArrayList<String>();
		if (msg.chatType == EMMessage.ChatType.GroupChat) {
			try {
				receivers = EMGroupManager.getInstance().getGroupFromServer(msg.to).getMembers();
			} catch (final EaseMobException e) {
				post(new Runnable() {
					public void run() {
						callback.onError(e.getErrorCode(), e.getMessage());
					}
				});
				return;
			}
		} else {
			receivers.add(msg.to);
		}
		synchronized (this) {
			messages.put(msg.msgId, msg);
		}
		conversation(msg.from, msg.to).add(msg, false);
		for (String receiver : receivers) {
			if (!receiver.equals(msg.from)) {
				String name = msg.chatType == EMMessage.ChatType.GroupChat ? msg.to : msg.from;
				conversation(receiver, name).add(msg, true);
			}
		}
		// The broadcast goes out only when the logged-in user is a receiver but not the sender,
		// and the sender's own copy is stored as read.
		final boolean arrives = receivers.contains(currentUser) && !msg.from.equals(currentUser);
		post(new Runnable() {
			public void run() {
				if (arrives && EMChat.context != null) {
					Intent intent = new Intent(getNewMessageBroadcastAction());
					intent.setPackage(EMChat.context.getPackageName());
					intent.putExtra("msgid", msg.msgId);
					intent.putExtra("from", msg.from);
					intent.putExtra("type", msg.type.ordinal());
					EMChat.context.sendOrderedBroadcast(intent, null);
				}
				if (callback != null) {
					callback.onSuccess();
				}
			}
		});
	}
}
