/*
 * Tag ID of the touched topic; BasicDJJavascript uses it to load that topic's preset menu.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 点击门户栏目参数
 */
public class JSTopicParam extends BaseJSParam {

	private static final long serialVersionUID = 18754691109589L;

	private String tagID;

	public String getTagID() {
		return tagID;
	}

}
