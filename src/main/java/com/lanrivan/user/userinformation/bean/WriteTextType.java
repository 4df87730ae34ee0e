/*
 * Serializable sign-up field made of an id, a sort order, a type code and label text, plus the id
 * and text of an answer. Every member except id has a setter.
 */
package com.lanrivan.user.userinformation.bean;

import java.io.Serializable;

/**
 * 报名信息的一项; type 1 单行, 2 多行.
 * userTermId/userTermText 为报名者填写的内容
 */
public class WriteTextType implements Serializable {
	private static final long serialVersionUID = -7033566411429958132L;

	private int id;
	private int sort;
	private int type;
	private String text;
	/**
	 * userTermId is an int and stays 0 until set, while userTermText stays null until set.
	 */
	private int userTermId;
	private String userTermText;

	public int getId() {
		return id;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getUserTermId() {
		return userTermId;
	}
	public void setUserTermId(int userTermId) {
		this.userTermId = userTermId;
	}
	public String getUserTermText() {
		return userTermText;
	}
	public void setUserTermText(String userTermText) {
		this.userTermText = userTermText;
	}
}
