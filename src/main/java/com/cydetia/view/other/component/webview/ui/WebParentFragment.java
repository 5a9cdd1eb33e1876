/*
 * Shows a web page whose URL is the content of the PresetMenu passed in the fragment's arguments.
 * processLogic configures the XWalkView, installs a resource client in new-tab mode whose listener
 * opens URLs in WebActivity and reports load state, adds a UI client that toggles the progress
 * bar, registers the dj interface, and then loads the URL if there is one.
 */
package com.cydetia.view.other.component.webview.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.other.component.webview.manager.impl.BasicDJJavascript;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.util.DefaultXwalkViewClient;

import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 网页类菜单(主页 Tab 或通用页面)：显示菜单内容地址的网页，页面中的链接在新页面打开
 */
public class WebParentFragment extends BaseFragment {

	private PresetMenu presetMenu;

	private XWalkView webView;

	private ProgressBar webProgressView;

	/**
	 * This becomes true when the first page load stops, whatever its status, and is never reset;
	 * the resource client reads it through isLoadFinished.
	 */
	private boolean isLoadFinished = false;

	@Override
	protected int getContentView() {
		return R.layout.fragment_web_parent;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getArguments must not be null here; a missing presetMenu only leaves the URL null.
		presetMenu = (PresetMenu) getArguments().getSerializable("presetMenu");
	}

	@Override
	protected void findView() {
		webView = (XWalkView) findViewById(R.id.webView);
		webProgressView = (ProgressBar) findViewById(R.id.webProgressView);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		XWalkSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setUserAgentString(webSettings.getUserAgentString() + new WebViewUserAgent(mContext));

		// With no menu or content, nothing is loaded, although the clients are still installed.
		String url = presetMenu == null ? null : presetMenu.getContent();
		webView.setResourceClient(new DefaultXwalkViewClient(webView, url, true,
				new DefaultXwalkViewClient.IWebClientListener() {

					@Override
					public void windowGoBack() {
					}

					@Override
					public void onOpenUrlWithNewTab(String url) {
						Intent intent = new Intent(mContext, WebActivity.class);
						intent.putExtra("web_url", url);
						// Only web_url is set, so WebActivity shows the page's own title, has
						// category -1 and offers no skip button.
						startActivity(intent);
					}

					@Override
					public boolean isLoadFinished() {
						return isLoadFinished;
					}
				}, findViewById(R.id.webErrorView), mContext));
		webView.setUIClient(new XWalkUIClient(webView) {

			@Override
			public void onPageLoadStarted(XWalkView view, String url) {
				super.onPageLoadStarted(view, url);
				webProgressView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
				super.onPageLoadStopped(view, url, status);
				isLoadFinished = true;
				webProgressView.setVisibility(View.GONE);
			}
		});
		webView.addJavascriptInterface(new BasicDJJavascript(mActivity, webView), "dj");

		if (url != null) {
			webView.load(url, null);
		}
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public void onDestroy() {
		// Destroys the web view before the fragment's own onDestroy runs.
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "WebParent";
	}

}
