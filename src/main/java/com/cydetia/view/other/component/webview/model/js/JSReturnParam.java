/*
 * Result sent back to a web page, created only through success or fail. toString serializes the
 * object to JSON and wraps it in a javascript: URL that calls web.callback with a single-quoted
 * string.
 */
package com.cydetia.view.other.component.webview.model.js;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;

/**
 * 返回给网页的回调结果，toString() 为执行回调的 javascript 地址
 */
public class JSReturnParam {

	private String callbackId;

	private boolean success;

	private Object data;

	private JSReturnParam(String callbackId, boolean success, Object data) {
		this.callbackId = callbackId;
		this.success = success;
		this.data = data;
	}

	public static JSReturnParam success(String callbackId, Object data) {
		return new JSReturnParam(callbackId, true, data);
	}

	public static JSReturnParam fail(String callbackId, Object data) {
		return new JSReturnParam(callbackId, false, data);
	}

	/**
	 * 网页未要求回调
	 */
	public boolean isEmpty() {
		return StringUtil.isEmpty(callbackId);
	}

	@Override
	public String toString() {
		return "javascript:web.callback('" + escapeForJsString(JSONUtil.toJSON(this)) + "')";
	}

	/**
	 * 转义为单引号括起的JS字符串内容
	 */
	public static String escapeForJsString(String s) {
		// Backslashes are doubled first, so the ones added before quotes are not doubled again;
		// for example, it's becomes it\'s.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

}
