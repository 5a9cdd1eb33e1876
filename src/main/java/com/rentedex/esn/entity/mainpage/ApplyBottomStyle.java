/*
 * Serializable holder for the style of a bottom item: an icon path, background and icon colours,
 * and a second background and icon colour pair for the normal template. Each field has a plain
 * getter and setter with no checks, so any string, null included, is stored as given.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;

/**
 * 
 * <li>应用底部样式</li>
 */
public class ApplyBottomStyle implements Serializable {

	private static final long serialVersionUID = 205504511570165553L;

	/**
	 * 图标路径
	 */
	private String iconImage;

	/**
	 * 底色
	 */
	private String bgColor;

	/**
	 * 底层色
	 */
	private String iconColor;

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getIconColor() {
		return iconColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	/**
	 * Its backing field is declared at the end of the class; declaration order has no effect on
	 * behaviour.
	 */
	public String getNormalBgColor() {
		return normalBgColor;
	}

	public void setNormalBgColor(String normalBgColor) {
		this.normalBgColor = normalBgColor;
	}

	public String getNormalIconColor() {
		return normalIconColor;
	}

	public void setNormalIconColor(String normalIconColor) {
		this.normalIconColor = normalIconColor;
	}

	/**
	 * 普通模板的底色
	 */
	private String normalBgColor;

	/**
	 * 普通模板图标底色
	 */
	private String normalIconColor;

}
