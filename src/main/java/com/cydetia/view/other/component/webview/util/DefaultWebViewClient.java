/*
 * Client for the system WebView that records when a page has finished loading and shows the
 * optional error view on load errors. When built with isOpenNewTab, it sends link navigations
 * after the first finished page to a new page instead of loading them in place: to the listener if
 * one is given, otherwise straight to WebActivity.
 */
package com.cydetia.view.other.component.webview.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.webview.ui.WebActivity;

/**
 * 系统 WebView 网页加载处理：加载出错显示错误页(点击重试)，页面加载完后点击的链接可在新页面打开
 */
public class DefaultWebViewClient extends WebViewClient {

	private String mUrl;

	// 页面加载完成后点击的链接是否在新页面打开
	private boolean isOpenNewTab;

	private boolean isLoadFinished = false;

	private DefaultXwalkViewClient.IWebClientListener mListener;

	private View mErrorView;

	protected Context mContext;

	public DefaultWebViewClient(final WebView view, String url, boolean isOpenNewTab,
			DefaultXwalkViewClient.IWebClientListener listener, View errorView, Context context) {
		this.mUrl = url;
		this.isOpenNewTab = isOpenNewTab;
		this.mListener = listener;
		this.mErrorView = errorView;
		this.mContext = context;

		if (mErrorView != null) {
			// errorView must contain the retry button; pressing it hides the error view and
			// reloads the constructor's URL, not the page that failed.
			mErrorView.findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mErrorView.setVisibility(View.GONE);
					view.loadUrl(mUrl);
				}
			});
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Until the first onPageFinished, every navigation, including redirects, loads in place.
		if (isOpenNewTab && isLoadFinished) {
			if (mListener != null) {
				mListener.onOpenUrlWithNewTab(url);
			} else {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("web_url", url);
				mContext.startActivity(intent);
			}
			// Returning true stops this WebView from loading the URL itself.
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		isLoadFinished = true;
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (mErrorView != null) {
			mErrorView.setVisibility(View.VISIBLE);
			// bringToFront raises the error view above its siblings in the parent.
			mErrorView.bringToFront();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
