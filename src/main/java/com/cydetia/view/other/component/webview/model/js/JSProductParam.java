/*
 * Product ID string that BasicDJJavascript puts into the product page address as productId.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 打开产品参数
 */
public class JSProductParam extends BaseJSParam {

	private static final long serialVersionUID = 29437579487932L;

	private String productID;

	public String getProductID() {
		return productID;
	}

}
