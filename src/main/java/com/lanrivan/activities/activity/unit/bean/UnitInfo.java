/*
 * Holds one sponsor's profile along with the current user's standing toward it (follow flag,
 * ranking, grade) as a plain Serializable bean. Every field is private and has a getter and setter
 * with no checks. Values are stored exactly as set, and no field is derived from another.
 */
package com.lanrivan.activities.activity.unit.bean;

import java.io.Serializable;

public class UnitInfo implements Serializable{
	/**
	 * A fixed version id means Java serialization checks compatibility against this value instead
	 * of one computed from the class layout, so adding fields keeps older serialized forms
	 * readable.
	 */
	private static final long serialVersionUID = 5401170495028054380L;

	/**
	 * There is no constructor, so unset String fields stay null and unset int fields stay 0 until
	 * a setter runs.
	 */
	private String sponsorName; //当前主办方名
	/**
	 * This is an int, not a boolean, and the class does not define which values mean followed, so
	 * callers must agree on them.
	 */
	private int isFollow;//是否关注
	/**
	 * This is stored as given; nothing here checks it or relates it to the other fields.
	 */
	private int pageSize;//分页总数
	private int sponsorId; //当前主办方Id
	private String sponsorLogo; //当前主办方logo
	private String sponsorAddress;//主办方地址
	private String sponsorTel; //主办方电话
	private String contactMethod; //联系方式
	private String sponsorDesc; //主办方详细描述
	private int userRanking;//用户在主办方全部用户中的排名
	private int userGrade;//用户等级
	private String backgroundImg;//背景图片
	private int fansCount;//主办方粉丝数
	private int userId;//用户Id
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getSponsorDesc() {
		return sponsorDesc;
	}
	public String getBackgroundImg() {
		return backgroundImg;
	}
	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public int getUserRanking() {
		return userRanking;
	}
	public void setUserRanking(int userRanking) {
		this.userRanking = userRanking;
	}
	public int getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}
	public void setSponsorDesc(String sponsorDesc) {
		this.sponsorDesc = sponsorDesc;
	}
	public String getSponsorAddress() {
		return sponsorAddress;
	}
	public void setSponsorAddress(String sponsorAddress) {
		this.sponsorAddress = sponsorAddress;
	}
	public String getSponsorTel() {
		return sponsorTel;
	}
	public void setSponsorTel(String sponsorTel) {
		this.sponsorTel = sponsorTel;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public int getSponsorId() {
		return sponsorId;
	}
	public void setSponsorId(int sponsorId) {
		this.sponsorId = sponsorId;
	}
	public String getSponsorLogo() {
		return sponsorLogo;
	}
	public void setSponsorLogo(String sponsorLogo) {
		this.sponsorLogo = sponsorLogo;
	}
	public String getContactMethod() {
		return contactMethod;
	}
	public void setContactMethod(String contactMethod) {
		this.contactMethod = contactMethod;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	
	
}
