/*
 * IDs of the pictures to show; getIds returns the list object itself.
 */
package com.cydetia.view.other.component.webview.model.js;

import java.util.List;

/**
 * 网页中查看大图的图片列表参数
 */
public class JsPicParam extends BaseJSParam {

	private static final long serialVersionUID = 4720390213171L;

	private List<String> ids;

	public List<String> getIds() {
		return ids;
	}

}
