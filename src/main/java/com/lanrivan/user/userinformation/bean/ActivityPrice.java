/*
 * Serializable price tier for a published activity: an amount, a count and a type label, each with
 * a getter and a setter.
 */
package com.lanrivan.user.userinformation.bean;

import java.io.Serializable;

/**
 * 发布活动时设置的一种票价
 */
public class ActivityPrice implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6618893710246158117L;

	private float price;
	private int priceCount;
	private String priceType;

	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getPriceCount() {
		return priceCount;
	}
	public void setPriceCount(int priceCount) {
		this.priceCount = priceCount;
	}
	public String getPriceType() {
		return priceType;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
}
