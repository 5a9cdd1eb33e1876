/*
 * Stand-in for Crosswalk's XWalkSettings, which can't be had here (no Crosswalk runtime): the settings of an XWalkView,
 * handed on to its android.webkit.WebView's WebSettings.
 */
package org.xwalk.core;

import android.webkit.WebSettings;

public class XWalkSettings {
	private final WebSettings mSettings;

	XWalkSettings(WebSettings settings) {
		mSettings = settings;
	}

	public void setSupportZoom(boolean support) {
		mSettings.setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		mSettings.setBuiltInZoomControls(enabled);
	}

	public void setUseWideViewPort(boolean use) {
		mSettings.setUseWideViewPort(use);
	}

	public void setUserAgentString(String userAgent) {
		mSettings.setUserAgentString(userAgent);
	}

	public String getUserAgentString() {
		return mSettings.getUserAgentString();
	}
}
