package com.tellenix.eim.util;

import java.util.UUID;

/**
 * 主键生成
 */
public class UUIDPK {

	public static String getUUID(Object o) {
		return UUID.randomUUID().toString();
	}
}
