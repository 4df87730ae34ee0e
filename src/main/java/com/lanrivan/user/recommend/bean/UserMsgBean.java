/*
 * Read-only carrier of a server reply: a message, a flag string and a nested UserInformation, with
 * getters but no setters or constructor.
 */
package com.lanrivan.user.recommend.bean;

import java.io.Serializable;

public class UserMsgBean implements Serializable {
	
	private static final long serialVersionUID = 5326303388796951214L;
	

	
	
	private String msg;
	private String flag;
	public UserInformation getUser() {
		return user;
	}

	private UserInformation user;

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

}
