/*
 * Holds the full detail of one activity: its name, place, pictures, tags, comments, sponsor and
 * recommended entries. The fields are filled from outside, since there is no constructor, and only
 * groupId has a setter. Several getters return the same field under a second name.
 */
package com.lanrivan.activities.activity.bean;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.sence.bean.Loc;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情
 */
public class ActivitiesDetail implements Serializable {
	/**
	 * Pinned so that a serialized instance stays readable while the fields stay compatible. The
	 * ViewSpot items in recList are Serializable as well.
	 */
	private static final long serialVersionUID = -1811936718640574592L;

	private int objectId;
	private String objectType;
	private String objectName;
	private String objectAddress;
	private String intro;
	private String picPath;
	private String city;
	private String county;
	private String groupId;
	private String status; //"0" 已结束
	private String auditStatus; //"1" 已审核 "0" 审核中
	private String shareUrl;
	private long activityDate;
	private float price;
	private double avgScore;
	private int isJoin;
	private int isWish;
	private int comCount;
	private int joinCount;
	private Loc loc;
	private SponSor sponsor;
	private List<PictureBean> pictureList;
	private List<TagBean> tagsList;
	private List<CommentBean> commentDomainList;
	private List<ViewSpot> recList; //推荐的活动

	public int getObjectId() {
		return objectId;
	}
	public String getObjectType() {
		return objectType;
	}
	public String getObjectName() {
		return objectName;
	}
	public String getObjectAddress() {
		return objectAddress;
	}
	/**
	 * Returns objectAddress under the spelling that ViewSpot uses, so code written against either
	 * class can read the address the same way.
	 */
	public String getObjectAdress() {
		return objectAddress;
	}
	public String getIntro() {
		return intro;
	}
	/**
	 * Returns intro under a second name, so getIntro and getDesc always agree.
	 */
	public String getDesc() {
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
	/**
	 * The only setter in this class. groupId can be assigned after the object is filled, while
	 * every other field is only read.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getStatus() {
		return status;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	/**
	 * Returns shareUrl under a second name, so getShareUrl and getUrl always agree.
	 */
	public String getUrl() {
		return shareUrl;
	}
	public long getActivityDate() {
		return activityDate;
	}
	public float getPrice() {
		return price;
	}
	public double getAvgScore() {
		return avgScore;
	}
	public int getIsJoin() {
		return isJoin;
	}
	public int getIsWish() {
		return isWish;
	}
	public int getComCount() {
		return comCount;
	}
	public int getJoinCount() {
		return joinCount;
	}
	public Loc getLoc() {
		return loc;
	}
	public SponSor getSponsor() {
		return sponsor;
	}
	public List<PictureBean> getPictureList() {
		return pictureList;
	}
	public List<TagBean> getTagsList() {
		return tagsList;
	}
	public List<CommentBean> getCommentDomainList() {
		return commentDomainList;
	}
	public List<ViewSpot> getRecList() {
		return recList;
	}
}
