/*
 * The answer for the order or sign-up page: an outcome flag and message, the user's bound phone
 * and contact name, the activity's detail, and the users taking part.
 */
package com.lanrivan.activities.activity.order.bean;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;

import java.util.List;

/**
 * 订单/报名页的数据
 */
public class ServerOrderBean {
	private String flag;
	private String msg;
	private String tel; //为空时先绑定手机
	private String linkman;
	private ActivitiesDetail object;
	/**
	 * The participants arrive as UserPartBean items, which is the same type that
	 * PartActivityAdapter lists.
	 */
	private List<UserPartBean> userDomainList;

	public String getFlag() {
		return flag;
	}
	public String getMsg() {
		return msg;
	}
	public String getTel() {
		return tel;
	}
	public String getLinkman() {
		return linkman;
	}
	public ActivitiesDetail getObject() {
		return object;
	}
	public List<UserPartBean> getUserDomainList() {
		return userDomainList;
	}
}
