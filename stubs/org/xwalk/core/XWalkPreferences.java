/*
 * Stand-in for Crosswalk's XWalkPreferences, which can't be had here (no Crosswalk runtime): keeps the preferences that
 * XWalkView applies to each android.webkit.WebView it makes; "remote-debugging" goes to
 * WebView.setWebContentsDebuggingEnabled. "animatable-xwalk-view" has no WebView counterpart.
 */
package org.xwalk.core;

import android.os.Build;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
	private static final Map<String, Boolean> sValues = new HashMap<String, Boolean>();

	public static void setValue(String key, boolean enabled) {
		sValues.put(key, enabled);
		if ("remote-debugging".equals(key) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(enabled);
		}
	}

	static boolean getValue(String key) {
		return Boolean.TRUE.equals(sValues.get(key));
	}
}
