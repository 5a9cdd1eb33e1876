/*
 * Carries the style of one bottom button as five plain Strings: an icon image, background and icon
 * colors, and a separate pair of normal background and icon colors. The accessors only store and
 * return values, and no color format is parsed or checked, so any text, including null, is kept
 * exactly as given. MPresetMenuMini holds one of these for each entry.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

public class MBottomButtonStyle implements Serializable {

	private static final long serialVersionUID = 205504511570165553L;

	private String iconImage;
	private String bgColor;
	private String iconColor;
	private String normalBgColor;
	private String normalIconColor;

	/**
	 * @return iconImage
	 */
	public String getIconImage() {
		return iconImage;
	}

	/**
	 * @param iconImage
	 */
	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	/**
	 * @return bgColor
	 */
	public String getBgColor() {
		return bgColor;
	}

	/**
	 * @param bgColor
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * @return iconColor
	 */
	public String getIconColor() {
		return iconColor;
	}

	/**
	 * @param iconColor
	 */
	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	/**
	 * @return normalBgColor
	 */
	public String getNormalBgColor() {
		return normalBgColor;
	}

	/**
	 * @param normalBgColor
	 */
	public void setNormalBgColor(String normalBgColor) {
		this.normalBgColor = normalBgColor;
	}

	/**
	 * @return normalIconColor
	 */
	public String getNormalIconColor() {
		return normalIconColor;
	}

	/**
	 * @param normalIconColor
	 */
	public void setNormalIconColor(String normalIconColor) {
		this.normalIconColor = normalIconColor;
	}

}
