/*
 * Holds the broadcast action string that senders and receivers share.
 */
package com.lanrivan.configs;

public class Constants {
	/** 城市切换后发出的广播，列表收到后按新城市重新加载 */
	public static final String UPDATE_AREA = "com.lanrivan.UPDATE_AREA";
}
