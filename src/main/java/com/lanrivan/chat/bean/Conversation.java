/*
 * One entry of the message list, holding either a chat conversation or a push message, told apart
 * by type. Every field has a setter, so an entry is assembled field by field from whichever source
 * it comes from.
 */
package com.lanrivan.chat.bean;

/**
 * 消息列表的一项: 环信会话(type 0)或推送消息(type 1..4, 110)
 */
public class Conversation {
	private String userId; //对方用户、群组或活动的 id
	private String name;
	private String headPic;
	private String lastMsgContent;
	private long time;
	/**
	 * Code that branches on type must handle 0, each of 1 to 4, and 110, because all of these can
	 * appear in one list.
	 */
	private int type;
	private int isRead; //0 未读
	private int msgId; //推送消息在库中的 id
	private String other; //群组 id

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getLastMsgContent() {
		return lastMsgContent;
	}
	public void setLastMsgContent(String lastMsgContent) {
		this.lastMsgContent = lastMsgContent;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
}
