/*
 * Drives WebActivity under Robolectric through its inner Android WebView, which the tests reach as
 * the first child of the XWalkView at R.id.webView. One test checks that the web_url extra is
 * loaded, and that calling showFeedDetail on the "dj" JavaScript interface starts DetailActivity
 * with the feed ID taken from the JSON. The other sends page-finished events to the WebViewClient
 * and reads the activity's result code before and after a URL ending in /success.
 */
package com.cydetia.view.other.component.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	/**
	 * 打开网页页面加载传入的地址；网页调用 dj.showFeedDetail(JSON) 打开动态详情
	 */
	@Test
	public void loadsUrlAndPageCallOpensFeedDetail() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("category", 10);
		intent.putExtra("web_url", "http://web.example/m/page");
		// setup() runs create, start and resume, so the URL has already been loaded before the
		// WebView is inspected.
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

		XWalkView xwalkView = (XWalkView) activity.findViewById(R.id.webView);
		// The cast relies on the XWalkView's first child being a WebView; its Robolectric shadow
		// records loaded URLs and registered JavaScript interfaces.
		ShadowWebView webView = shadowOf((WebView) xwalkView.getChildAt(0));
		assertEquals("http://web.example/m/page", webView.getLastLoadedUrl());

		// 如同网页调用：按方法名找到带 @JavascriptInterface 的方法，传入 JSON 字符串
		Object dj = webView.getJavascriptInterface("dj");
		// getMethod finds only public methods. The annotation check confirms this is a method a
		// page could call, since a WebView exposes only @JavascriptInterface methods to script.
		Method method = dj.getClass().getMethod("showFeedDetail", String.class);
		assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
		// With this JSON, F100 must reach the started intent's feedID extra; callbackId is passed
		// along but not checked.
		method.invoke(dj, "{\"callbackId\":\"cb1\",\"feedID\":\"F100\"}");

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("F100", started.getStringExtra("feedID"));
	}

	/**
	 * 信息采集表单：仅在提交后跳到其它页面时回传 1001
	 */
	@Test
	public void collectFormReturnsResultOnlyAfterSubmit() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("category", 22);
		intent.putExtra("web_url", "http://web.example/m/form");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = (WebView) ((XWalkView) activity.findViewById(R.id.webView)).getChildAt(0);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// With category 22, finishing on the form URL itself must leave the result at
		// RESULT_CANCELED, the value before any setResult.
		client.onPageFinished(webView, "http://web.example/m/form");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		client.onPageFinished(webView, "http://web.example/m/form/success");
		assertEquals(1001, shadowOf(activity).getResultCode());
	}

}
