package com.cydetia.view.other.component.webview.model.js;

public class JSNeedLoginParam extends BaseJSParam {

	private static final long serialVersionUID = -2325060766997374209L;

}
