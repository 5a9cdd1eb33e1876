/*
 * Group list request: a cache flag, a boxed page that stays null when absent, a count as text, and
 * a write-only data slot set through setData.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求小组列表参数
 */
public class JSPortalGroupParam extends BaseJSParam {

	private static final long serialVersionUID = 12428472710235L;

	private boolean isCache;

	private Integer page;

	private String count;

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

	public void setData(Object data) {
		this.data = data;
	}

}
