/*
 * Error text, code and file name reported by a portal page, all kept as strings and exposed
 * through getters only.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户页面出错参数
 */
public class JSShowPortalErrorParam extends BaseJSParam {

	private static final long serialVersionUID = 14327519755285L;

	private String error;

	private String code;

	private String file;

	public String getError() {
		return error;
	}

	public String getCode() {
		return code;
	}

	public String getFile() {
		return file;
	}

}
