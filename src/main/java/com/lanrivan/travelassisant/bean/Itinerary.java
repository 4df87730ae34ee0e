/*
 * Mutable holder for an itinerary. It keeps name, dates and day count as strings, and the owner's
 * user id. The budget is a string, while planned and real pay are floats. It also holds adult and
 * child counts, start and end points with their area ids, a score, a preference string, and
 * ItineraryPlan entries in commonItemDomain. All access goes through plain getters and setters
 * that do no checks or conversion. Unlike Itinerary2 it has no itinerary id and keeps the
 * no-argument constructor.
 */
package com.lanrivan.travelassisant.bean;

import java.util.List;

public class Itinerary {
	private String itineraryName;
	private String itineraryStartDate;
	private String itineraryEndDate;
	private int userId;
	/**
	 * The budget is text while the pay values are floats, so comparing budget with pay needs a
	 * parse first.
	 */
	private String itineraryBudget;
	private float itineraryPay;
	private int itineraryAdultNum;
	private int itineraryChildrenNum;
	private String startPoint;
	private String endPoint;
	private float score;
	private String itineraryPerference;
	private float itineraryRealPay;
	/**
	 * The end id is spelled endAredId, and its getter and setter follow that spelling. Renaming
	 * the field alone would leave the accessor names unchanged.
	 */
	private int startAreaId,endAredId;
	
	/**
	 * Null until setCommonItemDomain is called.
	 */
	private List<ItineraryPlan> commonItemDomain;
	
	/**
	 * Kept as text and not derived from the start and end dates. Setting the dates does not update
	 * it.
	 */
	private String itineraryDays;
	
	public String getItineraryName() {
		return itineraryName;
	}
	public void setItineraryName(String itineraryName) {
		this.itineraryName = itineraryName;
	}
	public String getItineraryStartDate() {
		return itineraryStartDate;
	}
	public void setItineraryStartDate(String itineraryStartDate) {
		this.itineraryStartDate = itineraryStartDate;
	}
	public String getItineraryEndDate() {
		return itineraryEndDate;
	}
	public void setItineraryEndDate(String itineraryEndDate) {
		this.itineraryEndDate = itineraryEndDate;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getItineraryBudget() {
		return itineraryBudget;
	}
	public void setItineraryBudget(String itineraryBudget) {
		this.itineraryBudget = itineraryBudget;
	}
	public float getItineraryPay() {
		return itineraryPay;
	}
	public void setItineraryPay(float itineraryPay) {
		this.itineraryPay = itineraryPay;
	}
	public int getItineraryAdultNum() {
		return itineraryAdultNum;
	}
	public void setItineraryAdultNum(int itineraryAdultNum) {
		this.itineraryAdultNum = itineraryAdultNum;
	}
	public int getItineraryChildrenNum() {
		return itineraryChildrenNum;
	}
	public void setItineraryChildrenNum(int itineraryChildrenNum) {
		this.itineraryChildrenNum = itineraryChildrenNum;
	}
	public String getStartPoint() {
		return startPoint;
	}
	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}
	public String getEndPoint() {
		return endPoint;
	}
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getItineraryPerference() {
		return itineraryPerference;
	}
	public void setItineraryPerference(String itineraryPerference) {
		this.itineraryPerference = itineraryPerference;
	}
	public float getItineraryRealPay() {
		return itineraryRealPay;
	}
	public void setItineraryRealPay(float itineraryRealPay) {
		this.itineraryRealPay = itineraryRealPay;
	}
	public int getStartAreaId() {
		return startAreaId;
	}
	public void setStartAreaId(int startAreaId) {
		this.startAreaId = startAreaId;
	}
	public int getEndAredId() {
		return endAredId;
	}
	public void setEndAredId(int endAredId) {
		this.endAredId = endAredId;
	}
	public List<ItineraryPlan> getCommonItemDomain() {
		return commonItemDomain;
	}
	public void setCommonItemDomain(List<ItineraryPlan> commonItemDomain) {
		this.commonItemDomain = commonItemDomain;
	}
	public String getItineraryDays() {
		return itineraryDays;
	}
	public void setItineraryDays(String itineraryDays) {
		this.itineraryDays = itineraryDays;
	}
	
	
}
