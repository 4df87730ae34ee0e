/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest out as hex text.
 */
package com.lanrivan.travelassisant.utils;

import java.security.MessageDigest;

public class MD5 {

	/** 32 位小写 MD5 */
	public static String md5Encode(String inStr) throws Exception {
		// A null input throws NullPointerException.
		byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8"));
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			// Values below 16 get a leading zero so each byte takes two characters; for example
			// 0x0a becomes "0a".
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
