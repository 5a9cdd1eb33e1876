/*
 * Generic Crosswalk web page screen. loadLayout reads the URL, title, category, skip flag and
 * optional tipoff from the Intent; processLogic configures the XWalkView, installs the resource
 * and UI clients and the dj interface, then loads the URL. When a later load finishes at a
 * different URL, the category picks the result returned to the caller. Back walks the web history
 * before closing.
 */
package com.cydetia.view.other.component.webview.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.me.ui.PersonFragment;
import com.cydetia.view.other.component.webview.manager.impl.BasicDJJavascript;
import com.cydetia.view.other.component.webview.model.TipoffParam;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.util.DefaultXwalkViewClient;
import com.cydetia.view.other.util.Constants;

import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 通用网页页面
 * <p>
 * 参数：web_url 网页地址，category 类别(14举报 18绑定手机 22信息采集表单 24勋章编辑…)，title 标题，
 * canSkip 是否可跳过(显示跳过按钮)，tipoff 举报参数
 */
public class WebActivity extends BaseTopActivity {

	private XWalkView webView;

	private ProgressBar webProgressView;

	private int category;

	private String webUrl;

	private String title;

	private boolean canSkip;

	/**
	 * This turns true after the first load finishes; only loads after that can count as
	 * completion.
	 */
	private boolean isLoadFinished = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_web);
		Intent intent = getIntent();
		category = intent.getIntExtra("category", -1);
		webUrl = intent.getStringExtra("web_url");
		title = intent.getStringExtra("title");
		canSkip = intent.getBooleanExtra("canSkip", false);

		// 举报：将被举报的消息传给举报页面
		TipoffParam tipoff = (TipoffParam) intent.getSerializableExtra("tipoff");
		if (tipoff != null && webUrl != null) {
			// Appends with & if the URL already has a query and with ? otherwise; for example,
			// a.html?x=1 becomes a.html?x=1&tipoffedMsgID=...&tipoffedMsgType=....
			webUrl += (webUrl.contains("?") ? "&" : "?") + "tipoffedMsgID=" + tipoff.getTipoffedMsgID()
					+ "&tipoffedMsgType=" + tipoff.getTipoffedMsgType();
		}
	}

	@Override
	protected void findView() {
		webView = (XWalkView) findViewById(R.id.webView);
		webProgressView = (ProgressBar) findViewById(R.id.webProgressView);

		topbarView.setLeftImage(R.drawable.button_back);
		if (title != null) {
			topbarView.setTitle(title);
		}
		if (canSkip) {
			topbarView.setRightTV(R.string.web_skip);
		}
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		if (canSkip) {
			topbarView.setRightClickListener(this);
		}
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			goBack();
			break;
		case R.id.topbar_right:
			// 跳过
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		XWalkSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// The string form of WebViewUserAgent is appended to the engine's default user agent.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + new WebViewUserAgent(mContext));

		webView.setResourceClient(new DefaultXwalkViewClient(webView, webUrl, false, null, web_error, mContext) {

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				// 表单等页面提交后跳转到其它页面，视为完成
				if (isLoadFinished && !url.equals(webUrl)) {
					setCompleteResult();
				}
				isLoadFinished = true;
				super.onLoadFinished(view, url);
			}
		});
		webView.setUIClient(new XWalkUIClient(webView) {

			@Override
			public void onReceivedTitle(XWalkView view, String pageTitle) {
				// A title passed in the Intent takes precedence over the page's own title.
				if (title == null) {
					topbarView.setTitle(pageTitle);
				}
				super.onReceivedTitle(view, pageTitle);
			}

			@Override
			public void onPageLoadStarted(XWalkView view, String url) {
				super.onPageLoadStarted(view, url);
				webProgressView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
				super.onPageLoadStopped(view, url, status);
				webProgressView.setVisibility(View.GONE);
			}
		});
		webView.addJavascriptInterface(new BasicDJJavascript(this, webView), "dj");

		webView.load(webUrl, null);
	}

	/**
	 * 页面完成时按类别回传结果
	 */
	private void setCompleteResult() {
		switch (category) {
		case Constants.WEB_BIND_PHONE:
			setResult(PersonFragment.PERSON_BIND_PHONE);
			break;
		case Constants.WEB_COLLECT:
			// The launching Intent itself is returned as result data, with its original extras.
			setResult(Constants.RESULT_JOIN_COMMUNITY, getIntent());// 带回表单所属的社区（community）
			break;
		case Constants.WEB_BADGE:
			setResult(Constants.RESULT_BADGE);
			break;
		default:
			break;
		}
	}

	/**
	 * 网页可后退则后退，否则关闭页面
	 */
	private void goBack() {
		XWalkNavigationHistory history = webView.getNavigationHistory();
		if (history != null && history.canGoBack()) {
			history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// The back key is always consumed here, so it never reaches the default handling that
			// would finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the XWalkView before the activity's own teardown runs.
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "WebActivity";
	}

}
