/*
 * Serializable data holder for one attraction (view spot). It carries the id, name, address, intro
 * and picture path, an average score, counts of comments, dislikes, footprints and wishes, a page
 * size, an object type string and a list of AttractionTag. Fields change only through plain
 * getters and setters with no checks. Numbers default to 0 and references to null.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * fields changes the serialized form's id.
 */
public class Attraction implements Serializable{
	
	private float avgScore;
	private int comCount;
	private int dislikeCount;
	private int footPrintCount;
	private String intro;
	private String objectType;
	private int pageSize;
	private String picPath;
	
	private String viewSpotAddress;
	private int viewSpotId;
	private String viewSpotName;
	private int wishCount;
	/**
	 * Null until setTagsList is called. Serializing needs the stored List and its AttractionTag
	 * elements to be serializable.
	 */
	private List<AttractionTag> tagsList;
	
	public float getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(float avgScore) {
		this.avgScore = avgScore;
	}
	public int getComCount() {
		return comCount;
	}
	public void setComCount(int comCount) {
		this.comCount = comCount;
	}
	public int getDislikeCount() {
		return dislikeCount;
	}
	public void setDislikeCount(int dislikeCount) {
		this.dislikeCount = dislikeCount;
	}
	public int getFootPrintCount() {
		return footPrintCount;
	}
	public void setFootPrintCount(int footPrintCount) {
		this.footPrintCount = footPrintCount;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getViewSpotAddress() {
		return viewSpotAddress;
	}
	public void setViewSpotAddress(String viewSpotAddress) {
		this.viewSpotAddress = viewSpotAddress;
	}
	public int getViewSpotId() {
		return viewSpotId;
	}
	public void setViewSpotId(int viewSpotId) {
		this.viewSpotId = viewSpotId;
	}
	public String getViewSpotName() {
		return viewSpotName;
	}
	public void setViewSpotName(String viewSpotName) {
		this.viewSpotName = viewSpotName;
	}
	public int getWishCount() {
		return wishCount;
	}
	public void setWishCount(int wishCount) {
		this.wishCount = wishCount;
	}
	public List<AttractionTag> getTagsList() {
		return tagsList;
	}
	public void setTagsList(List<AttractionTag> tagsList) {
		this.tagsList = tagsList;
	}

}
