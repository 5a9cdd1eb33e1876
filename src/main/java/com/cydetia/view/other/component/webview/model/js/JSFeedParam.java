/*
 * Feed ID and community ID parsed from the page, used by the feed detail, comment, praise and read
 * list bridge calls.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 动态参数
 */
public class JSFeedParam extends BaseJSParam {

	private static final long serialVersionUID = 13116037331272L;

	private String feedID;

	private String communityID;

	public String getFeedID() {
		return feedID;
	}

	public String getCommunityID() {
		return communityID;
	}

}
