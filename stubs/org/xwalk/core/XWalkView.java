/*
 * Stand-in for Crosswalk's XWalkView, which can't be had here (no Crosswalk runtime): a FrameLayout (inflated from
 * layouts) that holds an android.webkit.WebView and hands load, JavaScript interfaces, settings, downloads and history on
 * to it. The WebView's page events and link clicks go to the XWalkResourceClient and XWalkUIClient; its scrolls to
 * this view's onScrollChanged/overScrollBy. JavaScript is on, as in Crosswalk, and XWalkPreferences apply to the WebView.
 */
package org.xwalk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {
	private final WebView mWebView;
	private final XWalkSettings mSettings;
	private final XWalkNavigationHistory mNavigationHistory;
	private XWalkResourceClient mResourceClient = new XWalkResourceClient(this);
	private XWalkUIClient mUIClient = new XWalkUIClient(this);
	private boolean mLoadFailed;

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pages here are drawn by the device's own android.webkit.WebView, unlike Crosswalk, which
		// renders with the Chromium runtime it bundles, so page rendering and script behaviour
		// follow whatever WebView the device has.
		mWebView = new WebView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				XWalkView.this.onScrollChanged(l, t, oldl, oldt);
			}

			@Override
			protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
					int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
				XWalkView.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
						maxOverScrollY, isTouchEvent);
				return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
						maxOverScrollY, isTouchEvent);
			}
		};
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportMultipleWindows(XWalkPreferences.getValue("support-multiple-windows"));
		settings.setAllowUniversalAccessFromFileURLs(XWalkPreferences.getValue("allow-universal-access-from-file"));
		settings.setJavaScriptCanOpenWindowsAutomatically(XWalkPreferences.getValue("javascript-can-open-window"));
		mSettings = new XWalkSettings(settings);
		mNavigationHistory = new XWalkNavigationHistory(mWebView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return mResourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mLoadFailed = false;
				mResourceClient.onLoadStarted(XWalkView.this, url);
				mUIClient.onPageLoadStarted(XWalkView.this, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mResourceClient.onLoadFinished(XWalkView.this, url);
				mUIClient.onPageLoadStopped(XWalkView.this, url,
						mLoadFailed ? XWalkUIClient.LoadStatus.FAILED : XWalkUIClient.LoadStatus.FINISHED);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				mLoadFailed = true;
				mResourceClient.onReceivedLoadError(XWalkView.this, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				mResourceClient.onReceivedSslError(XWalkView.this, new ValueCallback<Boolean>() {
					@Override
					public void onReceiveValue(Boolean proceed) {
						if (proceed) {
							handler.proceed();
						} else {
							handler.cancel();
						}
					}
				}, error);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mUIClient.onReceivedTitle(XWalkView.this, title);
			}
		});
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 加载url；content不为空时以url为基址显示这段html */
	public void load(String url, String content) {
		if (content == null) {
			mWebView.loadUrl(url);
		} else {
			mWebView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
		}
	}

	public XWalkSettings getSettings() {
		return mSettings;
	}

	public void setResourceClient(XWalkResourceClient client) {
		mResourceClient = client;
	}

	public void setUIClient(XWalkUIClient client) {
		mUIClient = client;
	}

	public void addJavascriptInterface(Object object, String name) {
		mWebView.addJavascriptInterface(object, name);
	}

	public void setDownloadListener(XWalkDownloadListener listener) {
		mWebView.setDownloadListener(listener);
	}

	public XWalkNavigationHistory getNavigationHistory() {
		return mNavigationHistory;
	}

	public void clearCache(boolean includeDiskFiles) {
		mWebView.clearCache(includeDiskFiles);
	}

	public void stopLoading() {
		mWebView.stopLoading();
	}

	public void clearFormData() {
		mWebView.clearFormData();
	}

	public String getUrl() {
		return mWebView.getUrl();
	}

	public void setInitialScale(int scaleInPercent) {
		mWebView.setInitialScale(scaleInPercent);
	}

	public void onDestroy() {
		mWebView.destroy();
	}
}
