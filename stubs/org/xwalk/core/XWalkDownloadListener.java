/*
 * Stand-in for Crosswalk's XWalkDownloadListener, which can't be had here (no Crosswalk runtime): an
 * android.webkit.DownloadListener, so that XWalkView hands it on to its WebView as it is.
 */
package org.xwalk.core;

import android.content.Context;
import android.webkit.DownloadListener;

public abstract class XWalkDownloadListener implements DownloadListener {

	public XWalkDownloadListener(Context context) {
	}
}
