/*
 * Stand-in for Tencent MTA's StatService, which can't be had here: there is no statistics server, so page visits are not
 * counted anywhere.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackBeginPage(Context context, String pageName) {
	}

	public static void trackEndPage(Context context, String pageName) {
	}
}
