/*
 * Formats dates for display with SimpleDateFormat in the default locale, and builds relative
 * labels measured from a given reference time.
 */
package com.cydetia.view.other.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 界面显示用的时间格式
 */
public class DateUtil {

	public static String getDateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String getDateYMDHMS(Date date) {
		return getDateFormat(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getDateYMDHMSSample(Date date) {
		return getDateFormat(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 数字串，用于文件名
	 */
	public static String getDateNumber(Date date) {
		return getDateFormat(date, "yyyyMMddHHmmss");
	}

	/**
	 * 相对现在的时间显示，time 为 yyyy-MM-dd HH:mm[:ss]，无法解析时返回空串
	 */
	public static String getDateFot(Date now, String time) {
		if (time == null) {
			return "";
		}
		try {
			// DateFormat.parse reads only the leading yyyy-MM-dd HH:mm, so a trailing :ss is
			// accepted and dropped. Any text that cannot be parsed yields an empty string.
			return getDateFot(now, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 相对现在的时间显示：刚刚、n分钟前、今天/昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd
	 */
	public static String getDateFot(Date now, Date time) {
		// Whole minutes, truncated: 150 seconds gives 2 and "2分钟前". A time in the future gives a
		// negative count and "刚刚".
		long minutes = (now.getTime() - time.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		today.setTime(now);
		Calendar day = Calendar.getInstance();
		day.setTime(time);
		// A different calendar year always shows the full date, even when time is only a few hours
		// before now.
		if (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
			return getDateFormat(time, "yyyy-MM-dd");
		}
		// Day-of-year difference within one year: 0 gives today, 1 gives yesterday, and anything
		// larger falls through to MM-dd HH:mm.
		int days = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return "今天 " + getDateFormat(time, "HH:mm");
		}
		if (days == 1) {
			return "昨天 " + getDateFormat(time, "HH:mm");
		}
		return getDateFormat(time, "MM-dd HH:mm");
	}
}
