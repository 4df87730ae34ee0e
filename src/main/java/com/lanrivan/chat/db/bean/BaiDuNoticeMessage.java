/*
 * Entity for one received push notice, stored by ORMLite in tb_BDMsg with a generated id, a read
 * status and a time. The four *Object fields carry no @DatabaseField, so ORMLite never writes or
 * loads them; they are filled through their setters. The detail rows live in their own tables, and
 * each points back here through a foreign column named baiDuNoticeMessage_id.
 */
package com.lanrivan.chat.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收到的百度推送消息. messageType: "0" 审核, "1"/"2" 订单, "3" 参加活动, "4" 关注;
 * 对应的 *Object 只来自推送的 JSON, 另存在各自的表中
 */
@DatabaseTable(tableName = "tb_BDMsg")
public class BaiDuNoticeMessage {

	/**
	 * Assigned by the database on insert and stays 0 until then. A detail row's foreign column
	 * stores this value, so the notice must be created before its details.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(columnName = "userId")
	private int userId;

	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "messageType")
	private String messageType;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "content")
	private String content;

	/** 0 未读, 1 已读 */
	@DatabaseField(columnName = "status")
	private int status;

	@DatabaseField(columnName = "time")
	private long time;

	/**
	 * Not persisted with this row. A notice read back from tb_BDMsg has all four set to null until
	 * a setter fills them again.
	 */
	private NoticeMsgReleaseAct auditObject;
	private NoticeMsgPay orderObject;
	private NoticeMsgJoinAct joinObject;
	private NoticeMsgFollow userObject;

	public int getId() {
		return id;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public NoticeMsgReleaseAct getAuditObject() {
		return auditObject;
	}
	public void setAuditObject(NoticeMsgReleaseAct auditObject) {
		this.auditObject = auditObject;
	}
	public NoticeMsgPay getOrderObject() {
		return orderObject;
	}
	public void setOrderObject(NoticeMsgPay orderObject) {
		this.orderObject = orderObject;
	}
	public NoticeMsgJoinAct getJoinObject() {
		return joinObject;
	}
	public void setJoinObject(NoticeMsgJoinAct joinObject) {
		this.joinObject = joinObject;
	}
	public NoticeMsgFollow getUserObject() {
		return userObject;
	}
	public void setUserObject(NoticeMsgFollow userObject) {
		this.userObject = userObject;
	}
}
