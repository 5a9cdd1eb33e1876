/*
 * Serializable title settings for a portal row: whether to show the title, the title text, its
 * background colour, mask opacity and text colour. All five are Strings with unchecked setters, so
 * any parsing happens outside this class.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;

/**
 * 
 * <li>门户行标题所需样式</li>
 */
public class MobileMainPageRowTitle implements Serializable {

	private static final long serialVersionUID = 205504511570165551L;

	/**
	 * 是否显示该门户行标题
	 */
	private String showTitle;

	/**
	 * String：门户行标题
	 */
	private String title;

	/**
	 * String：标题背景色
	 */
	private String titleBgColor;

	/**
	 * String：标题遮罩透明度
	 */
	private String titleBgOpacity;

	/**
	 * String：标题文字颜色
	 */
	private String titleColor;

	/**
	 * showTitle is text, not a boolean, so null, empty and any other string are stored as given.
	 */
	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleBgColor() {
		return titleBgColor;
	}

	public void setTitleBgColor(String titleBgColor) {
		this.titleBgColor = titleBgColor;
	}

	public String getTitleBgOpacity() {
		return titleBgOpacity;
	}

	public void setTitleBgOpacity(String titleBgOpacity) {
		this.titleBgOpacity = titleBgOpacity;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

}
