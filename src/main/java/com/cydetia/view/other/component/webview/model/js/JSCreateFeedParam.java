/*
 * Carries the tag ID of the topic a new feed is posted under; parsing fills it.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 按栏目发布动态参数
 */
public class JSCreateFeedParam extends BaseJSParam {

	private static final long serialVersionUID = 15721270125100L;

	private String tagID;

	public String getTagID() {
		return tagID;
	}

}
