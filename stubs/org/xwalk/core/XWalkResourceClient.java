/*
 * Stand-in for Crosswalk's XWalkResourceClient, which can't be had here (no Crosswalk runtime): told by XWalkView of a
 * page's load start, finish, link navigations and errors as its android.webkit.WebView reports them. By default an SSL
 * error cancels the load and links load in place.
 */
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;

public class XWalkResourceClient {

	public XWalkResourceClient(XWalkView view) {
	}

	public void onLoadStarted(XWalkView view, String url) {
	}

	public void onLoadFinished(XWalkView view, String url) {
	}

	/** 返回 true 表示由应用处理该跳转，网页不再加载 */
	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		return false;
	}

	public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
	}

	public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
		callback.onReceiveValue(false);
	}
}
