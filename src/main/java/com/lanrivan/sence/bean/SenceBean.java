/*
 * Holds one destination's data as a serializable bean: place details, location and distance,
 * counts, footprint and wish values, and lists of activities, comments, pictures, routes, tickets
 * and tags. Every field has a reference type, so a value that was never set stays null. Each
 * getter returns the stored object itself and each setter stores the given reference, so any list
 * handed in or out is shared, not copied.
 */
package com.lanrivan.sence.bean;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.activities.activity.bean.RouteBean;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.bean.TicketBean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 目的地实体
 */
public class SenceBean implements Serializable {
    /**
     * Java serialization checks this fixed id when reading; changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 703703772296851689L;

    /**
     * Lists stay null until set, so callers that iterate them must check for null first.
     */
    private List<ActivitiesInSence> activityList;
    private Loc loc;
    /**
     * Boxed Double and Integer fields can hold null, and unboxing one into a primitive throws
     * NullPointerException.
     */
    private Double distance;
    private Integer isFootPrint;
    private Integer isWish;
    private Double avgScore;
    private Integer comCount;
    /**
     * The elements have the same type that SenceDetailCommentAdapter displays.
     */
    private List<CommentBean> commentDomainList;
    private Integer footPrintCount;
    /**
     * objectId and objectType are stored separately from viewSpotId, and nothing here links or
     * checks them against each other.
     */
    private Integer objectId;
    private String objectType;
    private Integer pageSize;
    private String picPath;
    private List<PictureBean> pictureList;
    private List<RouteBean> routeDomainList;
    /**
     * Tags are held twice, as one string and as a TagBean list; the two are set independently and
     * nothing keeps them in step.
     */
    private String tags;
    private List<TagBean> tagsList;

    private List<TicketBean> ticketDomainList;
    private String viewSpotAddress;

    /**
     * The time, opening and phone details are free text, and no format is checked here.
     */
    private String viewSpotAdviceTime;
    private String viewSpotBestTime;
    private Integer viewSpotId;

    private String viewSpotName;
    private String viewSpotOpeningTime;
    private String viewSpotPhoneNumber;

    private String viewSpotSummary;
    private String viewSpotType;
    private Integer wishCount;


    /**
     * @return the activityList
     */
    public List<ActivitiesInSence> getActivityList() {
        return activityList;
    }

    /**
     * @param activityList the activityList to set
     */
    public void setActivityList(List<ActivitiesInSence> activityList) {
        this.activityList = activityList;
    }

    /**
     * @return the loc
     */
    public Loc getLoc() {
        return loc;
    }

    /**
     * @param loc the loc to set
     */
    public void setLoc(Loc loc) {
        this.loc = loc;
    }

    /**
     * Returned as stored; this bean does not compute the distance itself.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Returns null when never set, so unboxing it for a comparison such as == 1 would throw.
     */
    public Integer getIsFootPrint() {
        return isFootPrint;
    }

    public void setIsFootPrint(Integer isFootPrint) {
        this.isFootPrint = isFootPrint;
    }

    public Integer getIsWish() {
        return isWish;
    }

    public void setIsWish(Integer isWish) {
        this.isWish = isWish;
    }

    public Double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public Integer getComCount() {
        return comCount;
    }

    public void setComCount(Integer comCount) {
        this.comCount = comCount;
    }

    /**
     * Returns the list the bean holds, so adding to it changes this bean.
     */
    public List<CommentBean> getCommentDomainList() {
        return commentDomainList;
    }

    /**
     * Stores the caller's list itself, so later changes made through that reference show up here.
     */
    public void setCommentDomainList(List<CommentBean> commentDomainList) {
        this.commentDomainList = commentDomainList;
    }

    public Integer getFootPrintCount() {
        return footPrintCount;
    }

    public void setFootPrintCount(Integer footPrintCount) {
        this.footPrintCount = footPrintCount;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * pageSize is stored with the destination data, but nothing in this class uses it.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public List<PictureBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureBean> pictureList) {
        this.pictureList = pictureList;
    }

    public List<RouteBean> getRouteDomainList() {
        return routeDomainList;
    }

    public void setRouteDomainList(List<RouteBean> routeDomainList) {
        this.routeDomainList = routeDomainList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<TagBean> getTagsList() {
        return tagsList;
    }

    /**
     * Setting tagsList leaves tags untouched, and setTags likewise leaves tagsList untouched.
     */
    public void setTagsList(List<TagBean> tagsList) {
        this.tagsList = tagsList;
    }

    public List<TicketBean> getTicketDomainList() {
        return ticketDomainList;
    }

    public void setTicketDomainList(List<TicketBean> ticketDomainList) {
        this.ticketDomainList = ticketDomainList;
    }


    public String getViewSpotAddress() {
        return viewSpotAddress;
    }

    public void setViewSpotAddress(String viewSpotAddress) {
        this.viewSpotAddress = viewSpotAddress;
    }

    public String getViewSpotAdviceTime() {
        return viewSpotAdviceTime;
    }

    public void setViewSpotAdviceTime(String viewSpotAdviceTime) {
        this.viewSpotAdviceTime = viewSpotAdviceTime;
    }

    public String getViewSpotBestTime() {
        return viewSpotBestTime;
    }

    public void setViewSpotBestTime(String viewSpotBestTime) {
        this.viewSpotBestTime = viewSpotBestTime;
    }

    public Integer getViewSpotId() {
        return viewSpotId;
    }

    public void setViewSpotId(Integer viewSpotId) {
        this.viewSpotId = viewSpotId;
    }

    public String getViewSpotName() {
        return viewSpotName;
    }

    public void setViewSpotName(String viewSpotName) {
        this.viewSpotName = viewSpotName;
    }

    public String getViewSpotOpeningTime() {
        return viewSpotOpeningTime;
    }

    public void setViewSpotOpeningTime(String viewSpotOpeningTime) {
        this.viewSpotOpeningTime = viewSpotOpeningTime;
    }

    public String getViewSpotPhoneNumber() {
        return viewSpotPhoneNumber;
    }

    public void setViewSpotPhoneNumber(String viewSpotPhoneNumber) {
        this.viewSpotPhoneNumber = viewSpotPhoneNumber;
    }

    public String getViewSpotSummary() {
        return viewSpotSummary;
    }

    public void setViewSpotSummary(String viewSpotSummary) {
        this.viewSpotSummary = viewSpotSummary;
    }

    public String getViewSpotType() {
        return viewSpotType;
    }

    public void setViewSpotType(String viewSpotType) {
        this.viewSpotType = viewSpotType;
    }

    public Integer getWishCount() {
        return wishCount;
    }

    /**
     * Like every setter here, it accepts null without checking.
     */
    public void setWishCount(Integer wishCount) {
        this.wishCount = wishCount;
    }
}
