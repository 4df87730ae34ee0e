/*
 * Detail row for a follow notice, kept in tb_followMsg: the follower's id, nickname and picture
 * path. setMsg ties the row to its parent notice.
 */
package com.lanrivan.chat.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 被关注的消息; 通过 baiDuNoticeMessage_id 属于一条 BaiDuNoticeMessage
 */
@DatabaseTable(tableName = "tb_followMsg")
public class NoticeMsgFollow {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Only the parent's generated id is stored here. foreignAutoRefresh loads the parent whenever
	 * this row is queried, and canBeNull lets a row exist without a parent.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = "baiDuNoticeMessage_id", foreignAutoRefresh = true)
	private BaiDuNoticeMessage msg;

	@DatabaseField(columnName = "userId")
	private int userId;

	@DatabaseField(columnName = "userNickName")
	private String userNickName;

	@DatabaseField(columnName = "picpath")
	private String picpath;

	public int getUserId() {
		return userId;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setMsg(BaiDuNoticeMessage msg) {
		this.msg = msg;
	}
}
