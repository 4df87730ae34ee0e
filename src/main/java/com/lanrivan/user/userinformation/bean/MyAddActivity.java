/*
 * Serializable, mutable draft that publishing screens fill in piece by piece and hand along. Every
 * field has a plain getter and setter with no checks, so unset lists stay null and unset numbers
 * stay 0.
 */
package com.lanrivan.user.userinformation.bean;

import com.lanrivan.travelassisant.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * 正在发布的活动(草稿), 在发布的各页之间传递
 */
public class MyAddActivity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized drafts readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3557128871924383610L;

	private List<String> picList; //已上传图片的服务器路径
	private List<String> localPicList;
	private String activityTitle;
	/**
	 * startTime, endTime and joinEndTime are plain long values; the class does not check their
	 * order.
	 */
	private long startTime;
	private long endTime;
	/**
	 * This is the same KeyValue type that SelectTextAdapter.getSekected returns, so a chosen type
	 * can be stored directly.
	 */
	private KeyValue activityType;
	private String city;
	private String county;
	private String address;
	/**
	 * latitude and longitude are doubles here, whereas Registration carries its coordinates as
	 * strings.
	 */
	private double latitude;
	private double longitude;
	private String activityInfo;
	private String details; //html
	private long joinEndTime;
	/**
	 * questionList holds WriteOptionType entries whose options are plain strings, userTermList
	 * holds the sign-up fields and priceList holds the ActivityPrice tiers; all three can be null
	 * until set.
	 */
	private List<WriteOptionType> questionList;
	private List<WriteTextType> userTermList;
	private List<ActivityPrice> priceList;

	public List<String> getPicList() {
		return picList;
	}
	/**
	 * Setters store the list reference as given, so changes a caller makes to that list afterwards
	 * show up in the draft.
	 */
	public void setPicList(List<String> picList) {
		this.picList = picList;
	}
	public List<String> getLocalPicList() {
		return localPicList;
	}
	public void setLocalPicList(List<String> localPicList) {
		this.localPicList = localPicList;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public KeyValue getActivityType() {
		return activityType;
	}
	public void setActivityType(KeyValue activityType) {
		this.activityType = activityType;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getActivityInfo() {
		return activityInfo;
	}
	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public long getJoinEndTime() {
		return joinEndTime;
	}
	public void setJoinEndTime(long joinEndTime) {
		this.joinEndTime = joinEndTime;
	}
	public List<WriteOptionType> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<WriteOptionType> questionList) {
		this.questionList = questionList;
	}
	public List<WriteTextType> getUserTermList() {
		return userTermList;
	}
	public void setUserTermList(List<WriteTextType> userTermList) {
		this.userTermList = userTermList;
	}
	public List<ActivityPrice> getPriceList() {
		return priceList;
	}
	public void setPriceList(List<ActivityPrice> priceList) {
		this.priceList = priceList;
	}
}
