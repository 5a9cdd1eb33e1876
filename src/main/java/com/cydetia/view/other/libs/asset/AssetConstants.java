/*
 * Holds one constant, the name prefix for template cover images.
 */
package com.cydetia.view.other.libs.asset;

public class AssetConstants {

	/**
	 * 模板封面图片前缀
	 */
	public static final String COVER_PREIX = "template_cover_";
}
