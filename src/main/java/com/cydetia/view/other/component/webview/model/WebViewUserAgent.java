/*
 * Reads the app code and version once at construction; toString yields the suffix.
 */
package com.cydetia.view.other.component.webview.model;

import android.content.Context;

import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.tools.PhoneUtil;

/**
 * 拼接在网页 User-Agent 后的应用标识，网页据此识别应用内打开
 */
public class WebViewUserAgent {

	private String appCode;

	private String version;

	public WebViewUserAgent(Context context) {
		appCode = BaseConfiguration.getAppCode(context);
		version = PhoneUtil.getAppVersion(context);
	}

	@Override
	public String toString() {
		// For version 3.2 and code abc this gives " cydetia/3.2 appCode/abc"; the leading space
		// separates it from the base agent string.
		return " cydetia/" + version + " appCode/" + appCode;
	}

}
