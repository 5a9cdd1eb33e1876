/*
 * Time helpers that work on millisecond timestamps stored as decimal strings. They produce a
 * timestamp, decide whether a cached refresh has expired, and format seconds as mm:ss.
 */
package com.cydetia.view.other.util;

import com.cydetia.android.base.util.StringUtil;

/**
 * 刷新时间判断
 */
public class TimeUtil {

	/**
	 * 当前时间（毫秒数）
	 */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 距上次刷新超过间隔时需要访问网络，从未刷新过时需要
	 */
	public static boolean useNetRequest(String lastTime, long interval) {
		return useNetRequest(lastTime, interval, true);
	}

	/**
	 * 距上次刷新超过间隔时需要访问网络
	 * 
	 * @param noTime 从未刷新过时的结果
	 */
	public static boolean useNetRequest(String lastTime, long interval, boolean noTime) {
		if (StringUtil.isEmpty(lastTime)) {
			return noTime;
		}
		// lastTime must be a decimal millisecond count, or Long.parseLong throws
		// NumberFormatException. An elapsed time exactly equal to interval still returns false.
		return System.currentTimeMillis() - Long.parseLong(lastTime) > interval;
	}

	/**
	 * 秒数转为 分:秒
	 */
	public static String convertTime(int seconds) {
		// 125 seconds gives "02:05". Minutes are not capped, so 6000 gives "100:00".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
