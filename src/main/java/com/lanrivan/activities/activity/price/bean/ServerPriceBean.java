/*
 * The answer to the ticket price query: an outcome flag, a message, and the list of Price entries.
 */
package com.lanrivan.activities.activity.price.bean;

import java.util.List;

/**
 * queryActTicket 的返回
 */
public class ServerPriceBean {
	private String flag;
	private String msg;
	private List<Price> list;

	public String getFlag() {
		return flag;
	}
	public String getMsg() {
		return msg;
	}
	public List<Price> getList() {
		return list;
	}
}
