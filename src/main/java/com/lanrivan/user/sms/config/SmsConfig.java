/*
 * Holds the push channel id in one static field; it starts empty and the push receiver sets it
 * after a successful bind.
 */
package com.lanrivan.user.sms.config;

public class SmsConfig {

	/**
	 * 百度推送绑定成功后得到的channel id
	 */
	public static String channelId = "";

}
