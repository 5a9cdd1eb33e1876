/*
 * Extends the version and facade description with three string lists for css, js and html, each
 * returned as stored.
 */
package com.cydetia.view.other.libs.asset;

import java.util.List;

/**
 * 微门户资源包描述
 */
public class PortalAssetModel extends BaseAssetModel {

	private List<String> css;
	private List<String> js;
	private List<String> html;

	public List<String> getCss() {
		return css;
	}

	public List<String> getJs() {
		return js;
	}

	public List<String> getHtml() {
		return html;
	}
}
