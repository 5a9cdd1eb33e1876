/*
 * An immutable menu entry for one share target. It holds a ShareFactory type code, an icon
 * resource name, a colour resource id, a title, and a menu key that ShareManager matches.
 */
package com.cydetia.view.share;

/**
 * 分享平台：类型、图标（字体图标的字符串资源名）、颜色、名称及网页菜单项
 */
public class PlatForm {

	private int type;
	private String icon;
	private int normalColor;
	private String title;
	private String menuItem;

	public PlatForm(int type, String icon, int normalColor, String title, String menuItem) {
		this.type = type;
		this.icon = icon;
		this.normalColor = normalColor;
		this.title = title;
		this.menuItem = menuItem;
	}

	public int getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public int getNormalColor() {
		return normalColor;
	}

	public String getTitle() {
		return title;
	}

	public String getMenuItem() {
		return menuItem;
	}
}
