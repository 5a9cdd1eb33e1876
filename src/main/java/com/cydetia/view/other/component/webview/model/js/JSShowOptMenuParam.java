/*
 * List of menu option strings from the page; the array is returned as is, without copying.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 网页定义的操作菜单参数
 */
public class JSShowOptMenuParam extends BaseJSParam {

	private static final long serialVersionUID = 1744747210282L;

	private String[] optList;

	public String[] getOptList() {
		return optList;
	}

}
