/*
 * Maps rows of table tb_auditActMsg through ORMLite annotations. Each row holds an activity's id,
 * name, picture path and status text, plus an optional link to a BaiDuNoticeMessage row.
 */
package com.lanrivan.chat.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_auditActMsg")
public class NoticeMsgReleaseAct {

	/**
	 * Assigned by the database on create and 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * Holds the parent's id; foreignAutoRefresh loads the whole parent row whenever this row is
	 * read.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = "baiDuNoticeMessage_id", foreignAutoRefresh = true)
	private BaiDuNoticeMessage msg;
	
	@DatabaseField(columnName = "activityId")
	private int activityId;
	
	@DatabaseField(columnName = "activityName")
	private String activityName;
	
	@DatabaseField(columnName = "picPath")
	private String picPath;
	
	@DatabaseField(columnName = "aduitStatus")
	private String aduitStatus;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getAduitStatus() {
		return aduitStatus;
	}

	public void setAduitStatus(String aduitStatus) {
		this.aduitStatus = aduitStatus;
	}

	public BaiDuNoticeMessage getMsg() {
		return msg;
	}

	public void setMsg(BaiDuNoticeMessage msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Includes msg, so the parent's own toString is appended.
		return "NoticeMsgReleaseAct [id=" + id + ", activityId=" + activityId + ", activityName=" + activityName
				+ ", picPath=" + picPath + ", aduitStatus=" + aduitStatus + ", msg=" + msg + "]";
	}
	
}
