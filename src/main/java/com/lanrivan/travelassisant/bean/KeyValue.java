/*
 * A plain public pair. Because it is Serializable, it can be put into intents or bundles as an
 * extra.
 */
package com.lanrivan.travelassisant.bean;

import java.io.Serializable;

/**
 * 选项: key 发给服务器, value 显示
 */
public class KeyValue implements Serializable {
	private static final long serialVersionUID = -1150289452386931577L;

	public String key;
	public String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
