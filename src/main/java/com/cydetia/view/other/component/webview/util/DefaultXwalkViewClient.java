/*
 * Resource client for a Crosswalk XWalkView that covers the page with an optional error view when
 * a load fails, and that can pass later link clicks to a listener. The constructor wires the error
 * view's retry button to hide the overlay, reload the URL given at construction, and then notify
 * the retry listener, which may be set afterwards. Link interception depends on the listener's
 * isLoadFinished, so navigation during the first load stays inside the view.
 */
package com.cydetia.view.other.component.webview.util;

import android.content.Context;
import android.view.View;

import com.cydetia.view.ejia.R;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

/**
 * Crosswalk 网页加载处理：加载出错显示错误页(点击重试)，页面加载完后点击的链接可在新页面打开
 */
public class DefaultXwalkViewClient extends XWalkResourceClient {

	private String mUrl;

	// 页面加载完成后点击的链接是否在新页面打开
	private boolean isOpenNewTab;

	private IWebClientListener mListener;

	private IRetryClickListener mRetryClickListener;

	private View mErrorView;

	protected Context mContext;

	public DefaultXwalkViewClient(final XWalkView view, String url, boolean isOpenNewTab, IWebClientListener listener,
			View errorView, Context context) {
		super(view);
		this.mUrl = url;
		this.isOpenNewTab = isOpenNewTab;
		this.mListener = listener;
		this.mErrorView = errorView;
		this.mContext = context;

		if (mErrorView != null) {
			// The error view must contain a view with id button_try_again, otherwise findViewById
			// returns null here. Retry always reloads mUrl, not the URL that failed.
			mErrorView.findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mErrorView.setVisibility(View.GONE);
					view.load(mUrl, null);
					if (mRetryClickListener != null) {
						mRetryClickListener.onRetryClicked();
					}
				}
			});
		}
	}

	public void setRetryClickListener(IRetryClickListener retryClickListener) {
		this.mRetryClickListener = retryClickListener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		// Returning true cancels the view's own navigation and hands the URL to the listener
		// instead. If the flag is off, there is no listener, or loading is unfinished, the
		// superclass decides.
		if (isOpenNewTab && mListener != null && mListener.isLoadFinished()) {
			mListener.onOpenUrlWithNewTab(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
		if (mErrorView != null) {
			mErrorView.setVisibility(View.VISIBLE);
			// bringToFront keeps the overlay above the web view within their shared parent.
			mErrorView.bringToFront();
		}
		super.onReceivedLoadError(view, errorCode, description, failingUrl);
	}

	/**
	 * 网页客户端监听
	 */
	public interface IWebClientListener {

		void windowGoBack();

		void onOpenUrlWithNewTab(String url);

		boolean isLoadFinished();
	}

	/**
	 * 错误页重试监听
	 */
	public interface IRetryClickListener {

		void onRetryClicked();
	}

}
