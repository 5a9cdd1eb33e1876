/*
 * Static helpers that read the current time and convert between Date or Timestamp and text in the
 * yyyy-MM-dd HH:mm:ss pattern, using the default locale.
 */
package com.cydetia.android.base.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static Date currentDate() {
		return new Date();
	}

	public static Timestamp currentTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static String format(Date date, String pattern) {
		// A formatter is built per call, so no SimpleDateFormat, which is not thread-safe, is
		// shared between threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss 格式的时间，格式不对返回null
	 */
	public static Date parse(String date) {
		try {
			// DateFormat.parse reads from the start and may stop before the end, so trailing text
			// after the seconds is ignored. Input that fails to parse raises ParseException, which
			// is mapped to null.
			return new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String timeStampToString(Timestamp timestamp) {
		// Timestamp is a Date subclass, so it formats directly; nanoseconds below the millisecond
		// are dropped.
		return format(timestamp, DEFAULT_FORMAT);
	}

	public static String currentTimestampToString() {
		return timeStampToString(currentTimestamp());
	}
}
