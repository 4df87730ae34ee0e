// Stand-in for the Easemob SDK's EMConversation: one user's messages with a user or a group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private String userName;
	private List<EMMessage> msgs = new ArrayList<EMMessage>();
	private List<String> unread = new ArrayList<String>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	synchronized void add(EMMessage msg, boolean isUnread) {
		msgs.add(msg);
		if (isUnread) {
			unread.add(msg.msgId);
		}
	}

	public String getUserName() {
		return userName;
	}

	public synchronized int getUnreadMsgCount() {
		return unread.size();
	}

	public synchronized int getAllMsgCount() {
		return msgs.size();
	}

	public synchronized EMMessage getLastMessage() {
		return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
	}

	/** 取startMsgId之前的至多pageSize条消息，按时间先后 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = 0;
		// An unknown or null startMsgId leaves end at the list size, so the last pageSize messages
		// come back, all from memory rather than a database.
		while (end < msgs.size() && !msgs.get(end).msgId.equals(startMsgId)) {
			end++;
		}
		return new ArrayList<EMMessage>(msgs.subList(Math.max(0, end - pageSize), end));
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	public synchronized void markAllMessagesAsRead() {
		unread.clear();
	}

	public synchronized void markMessageAsRead(String msgId) {
		unread.remove(msgId);
	}
}
