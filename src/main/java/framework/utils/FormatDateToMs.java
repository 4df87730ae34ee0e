/*
 * Converts dates written as year-month-day text into epoch milliseconds at local midnight and
 * shifts such values by whole days. Both parsers go through the deprecated Timestamp constructor,
 * so results depend on the default time zone. The day helpers add or subtract fixed 86,400,000 ms
 * spans.
 */
package framework.utils;

import java.sql.Timestamp;

public class FormatDateToMs {

	/**
	 * xxxx年xx月xx日转换为时间戳（0点0分0秒）
	 * 
	 * @param dataString
	 * @return
	 */
	public static long getDataMsCn(String dataString) {
		// For "2020年3月5日" the markers fall at 4, 6 and 8, so the substrings are "2020", "3" and
		// "5"; a missing marker gives -1 and the substring call throws.
		int n_pos = dataString.indexOf('年');
		int y_pos = dataString.indexOf('月');
		int r_pos = dataString.indexOf('日');

		int n_int = Integer.valueOf(dataString.substring(0, n_pos));
		int y_int = Integer.valueOf(dataString.substring(n_pos + 1, y_pos));
		int r_int = Integer.valueOf(dataString.substring(y_pos + 1, r_pos));

		// The constructor takes years since 1900 and a zero-based month, hence the two offsets.
		Timestamp stime = new Timestamp(n_int - 1900, y_int - 1, r_int, 0, 0, 0, 0);
		return stime.getTime();
	}

	/**
	 * xxxx-xx-xx转换为时间戳（0点0分0秒）
	 * 
	 * @param dataString
	 * @return
	 */
	public static long getDataMs(String dataString) {
		String[] strArr = dataString.split("-");
		// Input with fewer than three dash-separated parts returns 0 instead of being parsed.
		if (strArr.length < 3)
			return 0l;
		int n_int = Integer.valueOf(strArr[0]);
		int y_int = Integer.valueOf(strArr[1]);
		int r_int = Integer.valueOf(strArr[2]);

		Timestamp stime = new Timestamp(n_int - 1900, y_int - 1, r_int, 0, 0, 0, 0);
		return stime.getTime();
	}

	/**
	 * 加一天
	 * 
	 * @param ms
	 * @return
	 */
	public static long addOneDay(long ms) {
		long daySpan = 24 * 60 * 60 * 1000;
		return ms + daySpan;
	}
	
	/**
	 * 加n天
	 * 
	 * @param ms
	 * @param days
	 * @return
	 */
	public static long addDay(long ms, int days) {
		// The 24L literal makes the whole product long, so large day counts do not wrap around as
		// int.
		long daySpan = 24L * 60 * 60 * 1000 * days;
		return ms + daySpan;
	}
	
	/**
	 * 减一天
	 * 
	 * @param ms
	 * @return
	 */
	public static long subtractOneDay(long ms) {
		long daySpan = 24 * 60 * 60 * 1000;
		return ms - daySpan;
	}
}
