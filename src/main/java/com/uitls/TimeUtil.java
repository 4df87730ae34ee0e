package com.uitls;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/** 按格式(如 "HH:mm:ss")写出时间 */
	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format).format(new Date(time));
	}
}
