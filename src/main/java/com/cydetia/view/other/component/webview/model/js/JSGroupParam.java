/*
 * Group ID and name from the page; BasicDJJavascript puts both into the intent that opens the
 * group screen.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 打开小组参数
 */
public class JSGroupParam extends BaseJSParam {

	private static final long serialVersionUID = 2298255820102L;

	private String groupID;

	private String groupName;

	public String getGroupID() {
		return groupID;
	}

	public String getGroupName() {
		return groupName;
	}

}
