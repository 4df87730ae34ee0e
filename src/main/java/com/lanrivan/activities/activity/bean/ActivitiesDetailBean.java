/*
 * Wraps the answer to the activity detail query: a flag and a message for the outcome, with the
 * ActivitiesDetail itself in object.
 */
package com.lanrivan.activities.activity.bean;

/**
 * queryActivityDetail 的返回
 */
public class ActivitiesDetailBean {
	private String flag;
	private String msg;
	private ActivitiesDetail object;

	public String getFlag() {
		return flag;
	}
	public String getMsg() {
		return msg;
	}
	public ActivitiesDetail getObject() {
		return object;
	}
}
