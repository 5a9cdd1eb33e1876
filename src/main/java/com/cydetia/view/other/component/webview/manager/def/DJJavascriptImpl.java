/*
 * Bridge object exposed to page script. Each @JavascriptInterface method takes a JSON string,
 * parses it with JSONUtil into the matching param class and forwards it to an xxxIn hook that does
 * nothing here, so subclasses override only the hooks they handle. isSupport builds the
 * supported-name set lazily on its first call: it creates an empty set, then calls
 * setupSupportMethod, whose overrides feed names in through addSupportMethods. Calls whose hook is
 * not overridden are ignored, and isSupport answers false for names never added, even when a hook
 * exists.
 */
package com.cydetia.view.other.component.webview.manager.def;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.view.other.component.webview.model.js.JSAddCommentParam;
import com.cydetia.view.other.component.webview.model.js.JSCreateFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPicDownloadParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalAllGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalProductParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalTopicParam;
import com.cydetia.view.other.component.webview.model.js.JSProductParam;
import com.cydetia.view.other.component.webview.model.js.JSRequestJoinParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalDetailParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalErrorParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalListParam;
import com.cydetia.view.other.component.webview.model.js.JSTabFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSTopicParam;
import com.cydetia.view.other.component.webview.model.js.PromptParam;

import java.util.HashSet;
import java.util.Set;

import org.xwalk.core.XWalkView;

/**
 * 网页调用的 JS 接口 "dj"：网页以方法名调用并传入 JSON 参数，解析后交给对应的 xxxIn 方法处理，
 * 页面通过 isSupport 查询应用是否支持某个方法
 */
public class DJJavascriptImpl {

	/**
	 * Activity the hooks use to start screens; both constructors set it.
	 */
	protected Activity mActivity;

	/**
	 * Crosswalk view this bridge is bound to; it stays null when the one-argument constructor is
	 * used.
	 */
	protected XWalkView mWebView;

	/**
	 * Method names the page may call; null until the first isSupport call creates it.
	 */
	private Set<String> supportMethods;

	public DJJavascriptImpl(Activity activity, XWalkView webView) {
		this(activity);
		mWebView = webView;
	}

	/**
	 * Leaves mWebView null, for subclasses bound to a different kind of web view.
	 */
	protected DJJavascriptImpl(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 设置支持的方法名，子类调用 addSupportMethods
	 */
	public void setupSupportMethod() {
	}

	/**
	 * Expects supportMethods to exist already, which holds when this runs from setupSupportMethod
	 * during isSupport's first call; duplicate names collapse because the target is a set.
	 */
	public void addSupportMethods(Set<String> methods) {
		supportMethods.addAll(methods);
	}

	@JavascriptInterface
	public boolean isSupport(String method) {
		// Only the first query builds the set and runs setupSupportMethod; later queries reuse it.
		// Example: after a subclass adds showGroup, isSupport("showGroup") is true and
		// isSupport("getPic") is false.
		if (supportMethods == null) {
			supportMethods = new HashSet<String>();
			setupSupportMethod();
		}
		return supportMethods.contains(method);
	}

	/**
	 * Accepts the call but does nothing and has no matching hook.
	 */
	@JavascriptInterface
	public void sportRefresh(String param) {
	}

	@JavascriptInterface
	public void requestPortalTopic(String param) {
		// Parsing happens here, before the hook runs, and the hook gets whatever JSONUtil returns
		// for the string; the overrides in BasicDJJavascript check the param for null before using
		// it.
		requestPortalTopicIn(JSONUtil.parseJSON(param, JSPortalTopicParam.class));
	}

	@JavascriptInterface
	public void requestPortalGroup(String param) {
		requestPortalGroupIn(JSONUtil.parseJSON(param, JSPortalGroupParam.class));
	}

	@JavascriptInterface
	public void requestAllGroup(String param) {
		requestAllGroupIn(JSONUtil.parseJSON(param, JSPortalAllGroupParam.class));
	}

	@JavascriptInterface
	public void requestPortalList(String param) {
		requestPortalListIn(JSONUtil.parseJSON(param, JSShowPortalListParam.class));
	}

	@JavascriptInterface
	public void requestPortalFeed(String param) {
		requestPortalFeedIn(JSONUtil.parseJSON(param, JSPortalFeedParam.class));
	}

	@JavascriptInterface
	public void requestPortalProduct(String param) {
		requestPortalProductIn(JSONUtil.parseJSON(param, JSPortalProductParam.class));
	}

	@JavascriptInterface
	public void requestFeed(String param) {
		// The page calls requestFeed, but the parsed type is JSTabFeedParam, the paged tag feed
		// request.
		requestFeedIn(JSONUtil.parseJSON(param, JSTabFeedParam.class));
	}

	@JavascriptInterface
	public void showProduct(String param) {
		showProductIn(JSONUtil.parseJSON(param, JSProductParam.class));
	}

	@JavascriptInterface
	public void touchPortalTopic(String param) {
		// The topic touch is parsed as JSTopicParam, which carries only a tag ID.
		touchPortalTopicIn(JSONUtil.parseJSON(param, JSTopicParam.class));
	}

	@JavascriptInterface
	public void getPic(String param) {
		getPicIn(JSONUtil.parseJSON(param, JSPicDownloadParam.class));
	}

	@JavascriptInterface
	public void createFeed(String param) {
		createFeedIn(JSONUtil.parseJSON(param, JSCreateFeedParam.class));
	}

	@JavascriptInterface
	public void showPortalError(String param) {
		showPortalErrorIn(JSONUtil.parseJSON(param, JSShowPortalErrorParam.class));
	}

	@JavascriptInterface
	public void showPortalDetail(String param) {
		showPortalDetailIn(JSONUtil.parseJSON(param, JSShowPortalDetailParam.class));
	}

	@JavascriptInterface
	public void showGroup(String param) {
		showGroupIn(JSONUtil.parseJSON(param, JSGroupParam.class));
	}

	@JavascriptInterface
	public void requestJoinGroup(String param) {
		requestJoinGroupIn(JSONUtil.parseJSON(param, JSRequestJoinParam.class));
	}

	@JavascriptInterface
	public void showGroupSearch(String param) {
		// The param string is ignored here because this hook takes no arguments.
		showGroupSearchIn();
	}

	@JavascriptInterface
	public void showGroupList(String param) {
		// The param string is ignored here as well; the hook takes no arguments.
		showGroupListIn();
	}

	@JavascriptInterface
	public void showFeedDetail(String param) {
		showFeedDetailIn(JSONUtil.parseJSON(param, JSFeedParam.class));
	}

	@JavascriptInterface
	public void addComment(String param) {
		addCommentIn(JSONUtil.parseJSON(param, JSAddCommentParam.class));
	}

	@JavascriptInterface
	public void showPrompt(String param) {
		showPromptIn(JSONUtil.parseJSON(param, PromptParam.class));
	}

	@JavascriptInterface
	public void showCommentList(String param) {
		// The comment, praise and read lists share JSFeedParam with showFeedDetail, so a page
		// sends the same feed fields for all four calls.
		showCommentListIn(JSONUtil.parseJSON(param, JSFeedParam.class));
	}

	@JavascriptInterface
	public void showPraiseList(String param) {
		showPraiseListIn(JSONUtil.parseJSON(param, JSFeedParam.class));
	}

	@JavascriptInterface
	public void showReadList(String param) {
		showReadListIn(JSONUtil.parseJSON(param, JSFeedParam.class));
	}

	/* 以下由使用的页面按需覆盖 */

	public void requestPortalTopicIn(JSPortalTopicParam param) {
	}

	/**
	 * Like every hook below, this does nothing unless a subclass overrides it.
	 */
	public void requestPortalGroupIn(JSPortalGroupParam param) {
	}

	public void requestAllGroupIn(JSPortalAllGroupParam param) {
	}

	public void requestPortalListIn(JSShowPortalListParam param) {
	}

	public void requestPortalFeedIn(JSPortalFeedParam param) {
	}

	public void requestPortalProductIn(JSPortalProductParam param) {
	}

	public void requestFeedIn(JSTabFeedParam param) {
	}

	public void showProductIn(JSProductParam param) {
	}

	public void touchPortalTopicIn(JSTopicParam param) {
	}

	public void getPicIn(JSPicDownloadParam param) {
	}

	public void createFeedIn(JSCreateFeedParam param) {
	}

	public void showPortalErrorIn(JSShowPortalErrorParam param) {
	}

	public void showPortalDetailIn(JSShowPortalDetailParam param) {
	}

	public void showGroupIn(JSGroupParam param) {
	}

	public void requestJoinGroupIn(JSRequestJoinParam param) {
	}

	/**
	 * The no-argument hooks get nothing from the page, since the bridge methods drop their param.
	 */
	public void showGroupSearchIn() {
	}

	public void showGroupListIn() {
	}

	public void showFeedDetailIn(JSFeedParam param) {
	}

	public void addCommentIn(JSAddCommentParam param) {
	}

	public void showPromptIn(PromptParam param) {
	}

	public void showCommentListIn(JSFeedParam param) {
	}

	public void showPraiseListIn(JSFeedParam param) {
	}

	public void showReadListIn(JSFeedParam param) {
	}

}
