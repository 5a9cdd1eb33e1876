/*
 * Routes the system WebView's file-chooser requests through chooseFile, converting its single-Uri
 * callback into the Uri array the platform expects. onShowFileChooser always returns true, so it
 * claims every request.
 */
package com.cydetia.view.other.component.webview.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 系统 WebView 的 ChromeClient：网页选择文件时交给 chooseFile 处理
 */
public class DefaultWebChromeClient extends WebChromeClient {

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		chooseFile(new ValueCallback<Uri>() {

			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, fileChooserParams.createIntent());
		return true;
	}

	/**
	 * 选择文件，选择结果(取消为 null)交给 uploadMsg
	 */
	public void chooseFile(ValueCallback<Uri> uploadMsg, Intent i) {
		// By default this reports no file at once, so the chooser ends as cancelled; a subclass
		// can override it to launch the given Intent.
		uploadMsg.onReceiveValue(null);
	}

}
