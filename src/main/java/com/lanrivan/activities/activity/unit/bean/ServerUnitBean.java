/*
 * The answer to the sponsor info query, carrying only the UnitInfo in object.
 */
package com.lanrivan.activities.activity.unit.bean;

/**
 * querySponsorInfo 的返回
 */
public class ServerUnitBean {
	private UnitInfo object;

	public UnitInfo getObject() {
		return object;
	}
}
