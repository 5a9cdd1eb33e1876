/*
 * Stand-in for Chromium's ApplicationStatus (shipped with Crosswalk), which can't be had here: it tracks activity states
 * for the Crosswalk runtime; android.webkit.WebView, which the stand-in XWalkView uses, needs no such tracking, so both
 * calls do nothing.
 */
package org.chromium.base;

import android.app.Activity;
import android.app.Application;

public class ApplicationStatus {

	public static void initialize(Application application) {
	}

	public static void informActivityStarted(Activity activity) {
	}
}
