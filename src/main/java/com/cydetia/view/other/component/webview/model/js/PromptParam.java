/*
 * Read-only parameter holding a message and an int type; no setter or constructor here assigns
 * them.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 网页提示参数
 */
public class PromptParam extends BaseJSParam {

	private static final long serialVersionUID = 27843364364945L;

	private String msg;

	private int type;

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

}
