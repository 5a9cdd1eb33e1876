/*
 * Tag feed request: a cache flag that defaults to false when absent, a count as text, the tag ID
 * and name, and a write-only data slot set through setData.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求栏目动态参数
 */
public class JSPortalFeedParam extends BaseJSParam {

	private static final long serialVersionUID = 20412606217859L;

	private boolean isCache;

	private String count;

	private String tagID;

	private String tagName;

	private Object data;

	public boolean isCache() {
		return isCache;
	}

	public String getCount() {
		return count;
	}

	public String getTagID() {
		return tagID;
	}

	public String getTagName() {
		return tagName;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
