/*
 * Tag ID plus a free string map of detail fields; getObject returns the parsed map itself, or null
 * when absent.
 */
package com.cydetia.view.other.component.webview.model.js;

import java.util.Map;

/**
 * 门户打开详情参数
 */
public class JSShowPortalDetailParam extends BaseJSParam {

	private static final long serialVersionUID = 27506559558619L;

	private String tagID;

	private Map<String, String> object;

	public String getTagID() {
		return tagID;
	}

	public Map<String, String> getObject() {
		return object;
	}

}
