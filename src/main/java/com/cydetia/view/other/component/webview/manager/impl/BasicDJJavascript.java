/*
 * Script bridge for ordinary pages that opens native screens for feeds, products, groups, topics
 * and the group list. It declares exactly those five names in setupSupportMethod, which the base
 * class calls on the first isSupport query, and overrides the matching hooks. Every other bridge
 * call keeps the base no-op. Hooks that take a param do nothing when parsing gave null.
 */
package com.cydetia.view.other.component.webview.manager.impl;

import android.app.Activity;
import android.content.Intent;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.manager.def.DJJavascriptImpl;
import com.cydetia.view.other.component.webview.model.js.JSFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSProductParam;
import com.cydetia.view.other.component.webview.model.js.JSTopicParam;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.IntentUtil;

import java.util.HashSet;
import java.util.Set;

import org.xwalk.core.XWalkView;

/**
 * 普通网页使用的 JS 接口：打开动态、产品、小组、栏目和小组列表
 */
public class BasicDJJavascript extends DJJavascriptImpl {

	public BasicDJJavascript(Activity activity, XWalkView webView) {
		super(activity, webView);
	}

	@Override
	public void setupSupportMethod() {
		Set<String> set = new HashSet<String>();
		// These names must match the bridge method names the page calls, and each one has an
		// overridden hook below.
		set.add("showFeedDetail");
		set.add("showProduct");
		set.add("showGroup");
		set.add("touchPortalTopic");
		set.add("showGroupList");
		addSupportMethods(set);
	}

	@Override
	public void showFeedDetailIn(JSFeedParam param) {
		if (param != null) {
			Intent intent = new Intent(mActivity, DetailActivity.class);
			intent.putExtra("feedID", param.getFeedID());
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void showProductIn(JSProductParam param) {
		if (param != null) {
			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("category", 21);
			// Builds the product page address from the configured path, with productId, the cached
			// community ID and the cached token appended as query parameters. Example: productId 7
			// and community c1 give path?productId=7&companyID=c1&access_token= followed by the
			// token.
			intent.putExtra("web_url", Configuration.getWebUrl(mActivity, R.string.product_path) + "?productId="
					+ param.getProductID() + "&companyID=" + DJCacheUtil.readCommunityID() + "&access_token="
					+ DJCacheUtil.readToken());
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void showGroupIn(JSGroupParam param) {
		if (param != null) {
			Intent intent = new Intent(mActivity, GroupActivity.class);
			intent.putExtra("groupID", param.getGroupID());
			intent.putExtra("groupName", param.getGroupName());
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void touchPortalTopicIn(JSTopicParam param) {
		if (param != null) {
			// Loads the preset menu for the tag in the current community and opens it only when
			// the result is not null; on failure only the default handler's behaviour applies.
			ServiceFactory.getTopicService(mActivity).loadPresetMenuByID(DJCacheUtil.readCommunityID(),
					param.getTagID(), new DefaultDataCallbackHandler<Void, Void, PresetMenu>() {
						@Override
						public void onSuccess(PresetMenu presetMenu) {
							if (presetMenu != null) {
								NormalUtils.doEnterActivity(mActivity, presetMenu);
							}
							// The base handler runs after the screen has been started.
							super.onSuccess(presetMenu);
						}
					});
		}
	}

	@Override
	public void showGroupListIn() {
		// Opens the group list through IntentUtil by its menu key rather than by naming an
		// activity class.
		IntentUtil.openIntent(mActivity, "sm.menu.group");
	}

}
