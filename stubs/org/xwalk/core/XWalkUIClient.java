/*
 * Stand-in for Crosswalk's XWalkUIClient, which can't be had here (no Crosswalk runtime): told by XWalkView of a page's
 * title and of its load start and stop as its android.webkit.WebView reports them.
 */
package org.xwalk.core;

public class XWalkUIClient {

	public enum LoadStatus {
		FINISHED, FAILED
	}

	public XWalkUIClient(XWalkView view) {
	}

	public void onReceivedTitle(XWalkView view, String title) {
	}

	public void onPageLoadStarted(XWalkView view, String url) {
	}

	public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
	}
}
