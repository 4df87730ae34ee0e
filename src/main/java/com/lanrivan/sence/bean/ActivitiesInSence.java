/*
 * Adds no fields or methods to ViewSpot; only the serialization id differs.
 */
package com.lanrivan.sence.bean;

import com.lanrivan.activities.find.bean.ViewSpot;

/**
 * 景点中的活动, 与活动列表的一项相同
 */
public class ActivitiesInSence extends ViewSpot {
	private static final long serialVersionUID = -3020853347725519104L;
}
