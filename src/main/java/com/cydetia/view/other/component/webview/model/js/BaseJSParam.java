/*
 * Base of the bridge param classes, carrying the callback ID a page request may include; it has no
 * setter, so parsing fills it.
 */
package com.cydetia.view.other.component.webview.model.js;

import java.io.Serializable;

/**
 * 网页调用 JS 接口时传入的参数基类
 */
public class BaseJSParam implements Serializable {

	private static final long serialVersionUID = 4218523605512086011L;

	// 网页回调标识
	private String callbackId;

	public String getCallbackId() {
		return callbackId;
	}

}
