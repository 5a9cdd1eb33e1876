/*
 * Stand-in for Tencent Bugly's InnerAPI, which can't be had here: holds the context given to CrashReport.initCrashReport.
 */
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
	public static Context context;
}
