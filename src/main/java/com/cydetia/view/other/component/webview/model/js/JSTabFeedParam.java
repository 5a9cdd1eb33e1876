/*
 * Paged feed request for a tag: a cache flag, a boxed page, a count as text, the tag ID and name,
 * and maxTime as a string, plus a write-only data slot set through setData. The primitive isCache
 * defaults to false when absent, while page stays null.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求栏目动态列表(分页)参数
 */
public class JSTabFeedParam extends BaseJSParam {

	private static final long serialVersionUID = 24239590853526L;

	private boolean isCache;

	private Integer page;

	private String count;

	private String tagID;

	private String tagName;

	private String maxTime;

	private Object data;

	public boolean isCache() {
		return isCache;
	}

	public Integer getPage() {
		return page;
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

	public String getMaxTime() {
		return maxTime;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
