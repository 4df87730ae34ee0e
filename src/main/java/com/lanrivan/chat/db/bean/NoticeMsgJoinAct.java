/*
 * Detail row for a join-activity notice, kept in tb_joinActMsg: the activity id and name, the
 * group id and a picture path. It is linked to its parent notice through setMsg.
 */
package com.lanrivan.chat.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 参加活动的消息; 通过 baiDuNoticeMessage_id 属于一条 BaiDuNoticeMessage
 */
@DatabaseTable(tableName = "tb_joinActMsg")
public class NoticeMsgJoinAct {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Stores the parent's id, so the parent must already have its generated id when this row is
	 * created. The parent notice is reloaded each time this row is read.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = "baiDuNoticeMessage_id", foreignAutoRefresh = true)
	private BaiDuNoticeMessage msg;

	@DatabaseField(columnName = "activityId")
	private int activityId;

	@DatabaseField(columnName = "activityName")
	private String activityName;

	@DatabaseField(columnName = "groupId")
	private String groupId;

	@DatabaseField(columnName = "picpath")
	private String picpath;

	public int getActivityId() {
		return activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setMsg(BaiDuNoticeMessage msg) {
		this.msg = msg;
	}
}
