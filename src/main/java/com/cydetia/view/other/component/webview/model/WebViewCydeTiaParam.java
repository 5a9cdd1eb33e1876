/*
 * Read-only share parameters for a page. The fields have no setters or constructor, so they are
 * filled reflectively, for example by a JSON parser.
 */
package com.cydetia.view.other.component.webview.model;

import java.io.Serializable;

/**
 * 网页中 cydetiaAppParamJson 定义的分享参数
 */
public class WebViewCydeTiaParam implements Serializable {

	private static final long serialVersionUID = 2905361436583011473L;

	private String pageID;

	private String pageType;

	private boolean preview;

	public String getPageID() {
		return pageID;
	}

	public String getPageType() {
		return pageType;
	}

	public boolean isPreview() {
		return preview;
	}

}
