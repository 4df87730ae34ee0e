/*
 * Serializable holder pairing a tag name and a content string with a Double percent, all set
 * through plain setters.
 */
package com.lanrivan.activities.activity.bean;

import java.io.Serializable;

public class TagBean implements Serializable{

	private static final long serialVersionUID = -3428066163575099664L;
	
	/**
	 * Because percent is boxed, it can be null, and callers that unbox it must handle that case.
	 */
	private Double percent;
	private String tagContent;
	private String tagName;
	public Double getPercent() {
		return percent;
	}
	public void setPercent(Double percent) {
		this.percent = percent;
	}
	public String getTagContent() {
		return tagContent;
	}
	public void setTagContent(String tagContent) {
		this.tagContent = tagContent;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	
	
}
