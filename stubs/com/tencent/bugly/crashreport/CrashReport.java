/*
 * Stand-in for Tencent Bugly's CrashReport, which can't be had here: there is no Bugly server, so caught exceptions are
 * only written to the log. initCrashReport keeps the context in InnerAPI, as the app reads it there.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.inner.InnerAPI;

public class CrashReport {

	public static void initCrashReport(Context context) {
		// Only stores the context, while Bugly's own call also starts catching crashes.
		InnerAPI.context = context;
	}

	public static void postCatchedException(Throwable throwable) {
		Log.w("CrashReport", "caught exception", throwable);
	}
}
