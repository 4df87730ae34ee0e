/*
 * Serializable holder for a list of type names, a provinces string and an int image value, filled
 * through the three-argument constructor or the setters.
 */
package com.lanrivan.travelassisant.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassifyTypeEntity implements Serializable {
	/**
	 * Serializing this entity also serializes the list, so each TypeNameEntity element must itself
	 * be serializable.
	 */
	private ArrayList<TypeNameEntity> typeNameEntities;
	private String provinces;
	private int image;

	public ClassifyTypeEntity() {
		super();
	}

	public ClassifyTypeEntity(ArrayList<TypeNameEntity> typeNameEntities,
			String provinces, int image) {
		super();
		this.typeNameEntities = typeNameEntities;
		this.provinces = provinces;
		this.image = image;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this entity.
	 */
	public ArrayList<TypeNameEntity> gettypeNameEntities() {
		return typeNameEntities;
	}

	public void settypeNameEntities(
			ArrayList<TypeNameEntity> typeNameEntities) {
		this.typeNameEntities = typeNameEntities;
	}

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

}
