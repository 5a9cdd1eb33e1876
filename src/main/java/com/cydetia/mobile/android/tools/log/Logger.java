/*
 * Static wrappers over android.util.Log at debug, info, warn and error level; each one runs the
 * message through String.valueOf, so a null message is logged as the text "null".
 */
package com.cydetia.mobile.android.tools.log;

import android.util.Log;

/**
 * 调试日志输出
 */
public class Logger {

	public static void D(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void I(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void W(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/**
	 * With no tag given, Logger's simple class name is used as the tag.
	 */
	public static void E(String msg) {
		Log.e(Logger.class.getSimpleName(), String.valueOf(msg));
	}

	public static void E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void E(String tag, Throwable tr) {
		Log.e(tag, String.valueOf(tr.getMessage()), tr);
	}

	public static void E(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
