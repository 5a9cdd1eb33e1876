/*
 * Adds no fields, so only the inherited callback ID is parsed.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 门户请求栏目参数
 */
public class JSPortalTopicParam extends BaseJSParam {

	private static final long serialVersionUID = 13258346728814L;

}
