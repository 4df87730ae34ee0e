/*
 * Static helpers for network state, date text and screen size. All date formatting goes through
 * formatDateTime, where a type code picks the pattern. getCurrentDate passes 10, which has no case
 * of its own and so gets the default full date-time pattern. getVirtualKeyHeight compares two
 * display measurements, and NavigationBarScreenAdapter builds on its result.
 */
package framework.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemUtil {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which reads as offline instead of throwing.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * type: 4 时间，9 日期，10 日期+时间，11 评论/消息时间，13 短日期
	 */
	public static String formatDateTime(long ms, int type) {
		String pattern;
		switch (type) {
		case 4:
			pattern = "HH:mm";
			break;
		case 9:
			pattern = "MM月dd日";
			break;
		case 11:
			pattern = "MM月dd日 HH:mm";
			break;
		case 13:
			pattern = "MM-dd";
			break;
		// Every code without its own case, 10 included, gets year-month-day with hours and
		// minutes.
		default:
			pattern = "yyyy-MM-dd HH:mm";
		}
		// A new SimpleDateFormat is built on each call, so no formatter state is shared between
		// callers. It uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}

	public static String formatDateWeek(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		// Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 indexes WEEK from
		// its Sunday entry at 0.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getCurrentDate() {
		return formatDateTime(System.currentTimeMillis(), 10);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 虚拟按键（导航栏）高度
	 */
	public static int getVirtualKeyHeight(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		DisplayMetrics shown = new DisplayMetrics();
		display.getRealMetrics(real);
		display.getMetrics(shown);
		// getRealMetrics gives the whole display and getMetrics the area left for app content, so
		// the difference is the bar's height. For example, 2340 real and 2210 shown give 130.
		return real.heightPixels - shown.heightPixels;
	}
}
