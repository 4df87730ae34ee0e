/*
 * The order form sent when a user buys into an activity: who orders, the phone to reach them,
 * which activity and price id, how many, and how they pay. Every field has a getter and a setter,
 * so the form can be filled one step at a time before it is sent.
 */
package com.lanrivan.activities.activity.order.bean;

/**
 * insertOrder 提交的订单
 */
public class CreateOrderBean {
	private int userId;
	private String tel;
	private int activityId;
	private int priceId;
	private String linkman;
	private int buyCount;
	private String payStyle; //"Alipay" 或 "MicroPay"

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public int getPriceId() {
		return priceId;
	}
	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public int getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	public String getPayStyle() {
		return payStyle;
	}
	public void setPayStyle(String payStyle) {
		this.payStyle = payStyle;
	}
}
