/*
 * One day of an itinerary: the owning itinerary id, the date and place as strings, and a list of
 * ItineraryPlan2 entries. The sole constructor sets all four, and plain accessors change them
 * afterwards.
 */
package com.lanrivan.travelassisant.bean;

import java.util.List;

public class ItineraryPlanDay {
	
	private int itineraryId;
	private String itemDate;
	private String itemPlace;
	private List<ItineraryPlan2> itineraryDetailDomain;
	/**
	 * No no-argument constructor exists, so each instance needs all four values up front. The list
	 * is stored by reference, not copied.
	 */
	public ItineraryPlanDay(int itineraryId, String itemDate, String itemPlace,
			List<ItineraryPlan2> itineraryDetailDomain) {
		super();
		this.itineraryId = itineraryId;
		this.itemDate = itemDate;
		this.itemPlace = itemPlace;
		this.itineraryDetailDomain = itineraryDetailDomain;
	}
	public int getItineraryId() {
		return itineraryId;
	}
	public void setItineraryId(int itineraryId) {
		this.itineraryId = itineraryId;
	}
	public String getItemDate() {
		return itemDate;
	}
	public void setItemDate(String itemDate) {
		this.itemDate = itemDate;
	}
	public String getItemPlace() {
		return itemPlace;
	}
	public void setItemPlace(String itemPlace) {
		this.itemPlace = itemPlace;
	}
	public List<ItineraryPlan2> getItineraryDetailDomain() {
		return itineraryDetailDomain;
	}
	public void setItineraryDetailDomain(
			List<ItineraryPlan2> itineraryDetailDomain) {
		this.itineraryDetailDomain = itineraryDetailDomain;
	}
	

}
