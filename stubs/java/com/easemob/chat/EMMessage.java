// Stand-in for the Easemob SDK's EMMessage: one chat message.
package com.easemob.chat;

public class EMMessage {
	public enum Type {
		TXT, IMAGE, LOCATION, VOICE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private static int seq;
	String msgId;
	String from;
	String to;
	long msgTime;
	Type type;
	ChatType chatType = ChatType.Chat;
	MessageBody body;

	/** 发送方为当前登录用户 */
	public static synchronized EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage();
		msg.type = type;
		msg.msgId = System.currentTimeMillis() + "-" + (++seq);
		msg.from = EMChatManager.getInstance().getCurrentUser();
		msg.msgTime = System.currentTimeMillis();
		return msg;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	/** 接收方：用户名或群组id */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public MessageBody getBody() {
		return body;
	}
}
