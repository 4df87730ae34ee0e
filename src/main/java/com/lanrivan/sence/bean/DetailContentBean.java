/*
 * Has getters only, so whatever deserialises the response must set its fields. The object field
 * holds the scene.
 */
package com.lanrivan.sence.bean;

/**
 * viewspot/queryViewSpotDetail 的返回
 */
public class DetailContentBean {
	private String flag;
	private String msg;
	private SenceBean object;

	public String getFlag() {
		return flag;
	}
	public String getMsg() {
		return msg;
	}
	public SenceBean getObject() {
		return object;
	}
}
