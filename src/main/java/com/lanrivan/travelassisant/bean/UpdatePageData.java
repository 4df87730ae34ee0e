/*
 * Immutable once built: the constructor sets all four values and the class only reads them
 * afterwards.
 */
package com.lanrivan.travelassisant.bean;

/**
 * EventBus 消息: 详情页改变了列表中的一项.
 * fieldId: 1 参加, 2 分享, 3 加入心愿, 4 浏览, 5 取消心愿
 */
public class UpdatePageData {
	private String from; //列表所在的页面
	private int position; //在列表中的位置(含表头)
	private int objectId;
	/**
	 * Holds one of the codes 1 to 5 listed above; no other value has a meaning defined here.
	 */
	private int fieldId;

	public UpdatePageData(String from, int position, int objectId, int fieldId) {
		this.from = from;
		this.position = position;
		this.objectId = objectId;
		this.fieldId = fieldId;
	}

	public String getFrom() {
		return from;
	}
	public int getPosition() {
		return position;
	}
	public int getObjectId() {
		return objectId;
	}
	public int getFieldId() {
		return fieldId;
	}
}
