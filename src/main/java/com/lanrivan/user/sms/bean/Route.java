/*
 * Serializable data bean holding one route step as five strings (step type, instructions, and
 * exit, entrance and vehicle titles), with plain accessors and a toString that prints every field.
 */
package com.lanrivan.user.sms.bean;

import java.io.Serializable;

public class Route implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized Routes readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8416564935579789722L;
	private String stepType;
	private String instructions;
	private String exitTitle;
	private String entranceTitle;
	private String vehicleInfoTitle;

	public String getStepType() {
		return stepType;
	}

	public void setStepType(String stepType) {
		this.stepType = stepType;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getExitTitle() {
		return exitTitle;
	}

	public void setExitTitle(String exitTitle) {
		this.exitTitle = exitTitle;
	}

	public String getEntranceTitle() {
		return entranceTitle;
	}

	public void setEntranceTitle(String entranceTitle) {
		this.entranceTitle = entranceTitle;
	}

	public String getVehicleInfoTitle() {
		return vehicleInfoTitle;
	}

	public void setVehicleInfoTitle(String vehicleInfoTitle) {
		this.vehicleInfoTitle = vehicleInfoTitle;
	}

	@Override
	public String toString() {
		return "Route [stepType=" + stepType + ", instructions="
				+ instructions + ", exitTitle=" + exitTitle
				+ ", entranceTitle=" + entranceTitle + ", vehicleInfoTitle="
				+ vehicleInfoTitle + "]";
	}

}
