/*
 * Holds one ticket price, kept as an Integer so that a missing price reads as null.
 */
package com.lanrivan.activities.activity.bean;

/**
 * 景点门票
 */
public class TicketBean {
	private Integer ticketPrice;

	public Integer getTicketPrice() {
		return ticketPrice;
	}
}
