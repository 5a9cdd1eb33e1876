/*
 * Stand-in for Crosswalk's XWalkNavigationHistory, which can't be had here (no Crosswalk runtime): the history of an
 * XWalkView, handed on to its android.webkit.WebView.
 */
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkNavigationHistory {
	private final WebView mWebView;

	public enum Direction {
		BACKWARD, FORWARD
	}

	XWalkNavigationHistory(WebView webView) {
		mWebView = webView;
	}

	public boolean canGoBack() {
		return mWebView.canGoBack();
	}

	public void navigate(Direction direction, int steps) {
		mWebView.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
	}

	public void clear() {
		mWebView.clearHistory();
	}
}
