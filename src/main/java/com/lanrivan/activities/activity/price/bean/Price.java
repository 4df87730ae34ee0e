/*
 * Holds one price option of an activity as received from the server: its id, amount, description,
 * ticket type, owning activity id and optional purchase rule. It is Serializable, so it can be
 * written into a Bundle or stream. The adapter reads only the id, amount, type and rule.
 */
package com.lanrivan.activities.activity.price.bean;

import java.io.Serializable;

/**
 * 单个价格
 */
public class Price implements Serializable{
	private static final long serialVersionUID = -7478720083571552370L;
	private int priceId;   //价格Id
	/**
	 * An amount of exactly 0 marks a free ticket, which the adapter shows as a join action instead
	 * of a purchase.
	 */
	private float price;   //具体的金额
	private String priceDesc; //活动费用描述
	private String priceType; //门票类型
	private int activityId;    //活动Id
	/**
	 * Null hides the rule icon in the price list; any non-null value shows it.
	 */
	private String rule;   //购票规则
	
	public int getPriceId() {
		return priceId;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}
	public String getPriceType() {
		return priceType;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
