package com.cydetia.view.other.component.webview.manager.def;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 系统 WebView 使用的 JS 接口 "dj"，方法与 DJJavascriptImpl 相同
 */
public class DJJavascriptImplOriginal extends DJJavascriptImpl {

	protected WebView mOriginalWebView;

	public DJJavascriptImplOriginal(Activity activity, WebView webView) {
		super(activity);
		mOriginalWebView = webView;
	}

}
