/*
 * Keeps one shared chat session with a single target user and sends text over XMPP, recording each
 * outgoing message as a Notice. getInstance must run before any send: it builds the singleton,
 * which takes the connection's chat manager and notice store, then opens a chat to the target and
 * rebinds the fragment. All state is static, so the last getInstance call decides the target and
 * the fragment for every holder of the instance. The two-argument sendMessage saves and displays a
 * Notice whatever the send outcome, and sendAnewMessage later retries such a notice.
 */
package com.tellenix.eim.util;

import com.lanrivan.clientchat.ui.ChatFragment;
import com.lanrivan.travelassisant.MyApplication;
import com.tellenix.eim.manager.NoticeManager;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.model.Notice;

import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class ChatUtil {
	private static ChatUtil chatUtil;
	private static ChatFragment chatFragment;
	private static ChatManager chatManager;
	private static Chat chat;
	private static String targetUser;
	
	private static NoticeManager noticeManager;
	
	/**
	 * The chat manager is taken once, when the singleton is first built, and reused for every
	 * later chat.
	 */
	private ChatUtil() {
		chatManager= XmppConnection.getInstance().getConnection().getChatManager();
		noticeManager = NoticeManager.getInstance(MyApplication.getInstance());
	}
	/**
	 * Each call opens a fresh chat with no listener, e.g. "alice" becomes "alice@" plus
	 * SERVER_NAME, replacing the previous chat and target.
	 */
	public static ChatUtil getInstance(String tagetUsername,ChatFragment chatFragment) {
		ChatUtil.chatFragment = chatFragment;
		if (chatUtil == null) {
			chatUtil = new ChatUtil();
		}
		chat = chatManager.createChat(tagetUsername+"@"+XmppConnection.getInstance().SERVER_NAME,null);
		targetUser = tagetUsername;
		return chatUtil;
	}
	
	/**
	 * 发送消息
	 * @param msgString
	 */
	public void sendMessage(int contentType,String msgString) {
		// An empty string sends and stores nothing; a null string throws NullPointerException.
		if (!msgString.equals("")) {
			Message message = new Message();
			message.setBody(msgString);
			message.setProperty(Notice.KEY_TIME, new Date().getTime());
			//设置存储对象
			Notice notice= new Notice();
			notice.setId(UUIDPK.getUUID(notice));
			notice.setNoticeType(Notice.CHAT_MSG);
			notice.setContent(msgString);
			notice.setFromSubJid(targetUser);
			notice.setFromType(Notice.FORM_TYPE_SEND);
			notice.setContentType(contentType);
			// Outgoing notices are stored already read.
			notice.setStatus(Notice.READ);
			notice.setNoticeTime(new Date().getTime());
			// A failed send does not stop the method: the notice is still saved with the fail
			// status and shown, so it can be retried with sendAnewMessage.
			try {
				chat.sendMessage(message);
				notice.setSendStatus(Notice.STATUS_SEND_SUCCESS);
			} catch (XMPPException e) {
				notice.setSendStatus(Notice.STATUS_SEND_FAIL);
				e.printStackTrace();
			}
			noticeManager.save(notice);
			chatFragment.refreshMessage(notice);
		}
	}
	
	/**
	 * Resends the notice's content on the chat bound by the last getInstance call, with a new time
	 * property; returns true and updates the stored status only on success.
	 */
	public boolean sendAnewMessage(Notice notice) {
		boolean resultStatus = false;
		Message message = new Message();
		message.setBody(notice.getContent());
		message.setProperty(Notice.KEY_TIME, new Date().getTime());
		try {
			chat.sendMessage(message);
			notice.setSendStatus(Notice.STATUS_SEND_SUCCESS);
			noticeManager.updateSendStatus(notice);
			resultStatus = true;
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return resultStatus;
	}
	
	/**
	 * 发送消息
	 * @param msg
	 * @throws XMPPException
	 */
	public void sendMessage(String msg) throws XMPPException{
		// Unlike the other overload, nothing is stored or shown, and send errors reach the caller.
		if (!msg.equals("")) {
			Message message = new Message();
			message.setBody(msg);
			message.setProperty(Notice.KEY_TIME, new Date().getTime());
			chat.sendMessage(message);
		}
		
	}
	
}
