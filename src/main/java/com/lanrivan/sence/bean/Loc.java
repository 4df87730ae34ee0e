/*
 * A read-only latitude and longitude pair. With no setters, both values stay 0.0 unless a
 * deserialiser fills the fields.
 */
package com.lanrivan.sence.bean;

import java.io.Serializable;

/**
 * 坐标 (bd09ll)
 */
public class Loc implements Serializable {
	private static final long serialVersionUID = 4625137360858327185L;

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
}
