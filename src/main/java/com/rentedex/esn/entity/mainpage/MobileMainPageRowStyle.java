/*
 * Serializable style for a portal row with a plain getter and setter per field and no checks. It
 * holds a background colour, a background opacity kept as a String and a nullable Integer index
 * for personal space.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;

/**
 * 
 * <li>门户行的样式元素</li>
 */
public class MobileMainPageRowStyle implements Serializable {

	private static final long serialVersionUID = 205504511570165552L;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgOpacity() {
		return bgOpacity;
	}

	public void setBgOpacity(String bgOpacity) {
		this.bgOpacity = bgOpacity;
	}

	private String bgColor;

	private String bgOpacity;

	// 个人空间索引号
	private Integer index;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

}
