/*
 * Paging request for all groups: a cache flag, a boxed page number that stays null when absent, a
 * count as text, and a write-only data slot set through setData.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求全部小组参数
 */
public class JSPortalAllGroupParam extends BaseJSParam {

	private static final long serialVersionUID = 31590586582619L;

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
