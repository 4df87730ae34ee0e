/*
 * Wraps a plain list of ViewSpot entries as it arrives in an answer, with no flag or message.
 */
package com.lanrivan.activities.find.bean;

import java.util.List;

public class ViewSpotList {
	private List<ViewSpot> list;

	public List<ViewSpot> getList() {
		return list;
	}
}
