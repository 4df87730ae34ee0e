/*
 * One entry in a list of activities or spots, with name, place, status, price, counters, score,
 * sponsor and tags. It is both a TouristBean.ViewBean and Serializable, so it can also sit inside
 * ActivitiesDetail.recList. Only the counters and isWish can be changed after the object is
 * filled; everything else is read-only.
 */
package com.lanrivan.activities.find.bean;

import com.lanrivan.activities.activity.bean.SponSor;
import com.lanrivan.travelassisant.bean.TouristBean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表中的一项(活动 objectType "11" / 景点 "1")
 */
public class ViewSpot implements TouristBean.ViewBean, Serializable {
	private static final long serialVersionUID = 2204583305165729466L;

	private int objectId;
	private String objectType;
	private String objectName;
	/**
	 * Spelled objectAdress to match getObjectAdress. ActivitiesDetail offers the same spelling as
	 * an alias of its own address.
	 */
	private String objectAdress;
	private String intro;
	private String picPath;
	private String city;
	private String county;
	private String groupId;
	private String status; //"0" 已结束
	private long activityDate;
	private float price;
	private int count; //浏览数
	private int shareCount;
	private int wishCount;
	private int isWish;
	private int joinCount;
	/**
	 * A float here but a double in ActivitiesDetail, so a score copied from the detail into this
	 * class loses precision.
	 */
	private float avgScore;
	private int comCount;
	private int footPrintCount;
	private String viewSpotName;
	private String viewSpotAddress;
	private SponSor sponsor;
	private List<Tags> tagsList;

	public int getObjectId() {
		return objectId;
	}
	public String getObjectType() {
		return objectType;
	}
	public String getObjectName() {
		return objectName;
	}
	public String getObjectAdress() {
		return objectAdress;
	}
	public String getIntro() {
		return intro;
	}
	public String getPicPath() {
		return picPath;
	}
	public String getCity() {
		return city;
	}
	public String getCounty() {
		return county;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getStatus() {
		return status;
	}
	public long getActivityDate() {
		return activityDate;
	}
	public float getPrice() {
		return price;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getShareCount() {
		return shareCount;
	}
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public int getWishCount() {
		return wishCount;
	}
	public void setWishCount(int wishCount) {
		this.wishCount = wishCount;
	}
	/**
	 * isWish can be set here but has no getter in this class.
	 */
	public void setIsWish(int isWish) {
		this.isWish = isWish;
	}
	public int getJoinCount() {
		return joinCount;
	}
	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}
	public float getAvgScore() {
		return avgScore;
	}
	public int getComCount() {
		return comCount;
	}
	public int getFootPrintCount() {
		return footPrintCount;
	}
	public String getViewSpotName() {
		return viewSpotName;
	}
	public String getViewSpotAddress() {
		return viewSpotAddress;
	}
	public SponSor getSponsor() {
		return sponsor;
	}
	public List<Tags> getTagsList() {
		return tagsList;
	}
}
