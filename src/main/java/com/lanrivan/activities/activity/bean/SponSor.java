/*
 * The sponsor of an activity. It adds no fields to UnitInfo and has only its own serialVersionUID.
 */
package com.lanrivan.activities.activity.bean;

import com.lanrivan.activities.activity.unit.bean.UnitInfo;

/**
 * 活动的主办方, 字段同 UnitInfo
 */
public class SponSor extends UnitInfo {
	private static final long serialVersionUID = -2516305791326573035L;
}
