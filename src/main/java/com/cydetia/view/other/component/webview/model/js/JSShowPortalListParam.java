/*
 * List data request for a tag: a cache flag, a boxed page that is null when absent, a count as
 * text, the tag ID, and a write-only data slot set through setData.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求列表数据参数
 */
public class JSShowPortalListParam extends BaseJSParam {

	private static final long serialVersionUID = 27817982228397L;

	private boolean isCache;

	private Integer page;

	private String count;

	private String tagID;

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

	public void setData(Object data) {
		this.data = data;
	}

}
