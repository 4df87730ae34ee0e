/*
 * Holds a Gregorian year, month and day in public fields that callers set first, then formats them
 * as month-day text or as a weekday name.
 */
package framework.utils;

import java.util.Calendar;

/**
 * 新历-公元年月日 <br>
 * getDate 获得今天 #月#日 <br>
 * getWeek 获得今天 星期#
 *
 */
public class Solar {
	public int solarDay;

	public int solarMonth;

	public int solarYear;

	public String getDate() {
		return solarMonth + "月" + solarDay + "日";
	}

	public String getWeek() {
		int day_of_week;
		Calendar calendar = Calendar.getInstance();
		calendar.set(solarYear, solarMonth - 1, solarDay);
		day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is never used.
		String weeks[] = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		return weeks[day_of_week];
	}
}
