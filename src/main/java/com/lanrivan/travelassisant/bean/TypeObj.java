/*
 * Holds one dictFlag and dictValue string pair behind plain getters and setters, without
 * validation. It declares no serialVersionUID, so Java computes one from the class structure.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;

/**
 * 适用于dictFlag、dictValue的类
 * @classInfo com.lanrivan.travelassisant.bean.TypeObj.java 
 */
public class TypeObj implements Serializable{
	/**
	 * dictFlag
	 */
	private String dictFlag;
	/**
	 * dictValue
	 */
	private String dictValue;
	
	public String getDictFlag() {
		return dictFlag;
	}
	public void setDictFlag(String dictFlag) {
		this.dictFlag = dictFlag;
	}
	public String getDictValue() {
		return dictValue;
	}
	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}
	
	
}
