package com.cydetia.mobile.esn.model.portal;

import java.io.Serializable;

/**
 * App主题（包括小门户等） 通过portalThemeID区分
 * 
 * @Class MPortalTheme.java
 */
public class MPortalTheme implements Serializable {

	private static final long serialVersionUID = -7748077666385838144L;
	// 独立于小区的App背景色
	private String backgroundColor;
	// App的背景图片地址
	private String backgroundImage;
	// 需要改变的标识ID
	private String className;
	// 主题ID
	private String portalThemeID;
	// 主题颜色
	private String portalThemeColor;
	// 主题排序
	private Integer portalThemeOrder;
	// 主题名称
	private String portalThemeName;
	// 标题背景色
	private String titleBackGroundColor;
	// 标题背景透明度
	private Integer titleBackGroundOpacity;
	// 标题文字颜色
	private String titleColor;
	// 底部菜单背景色
	private String bottomBackgroundColor;
	// 底部菜单样式
	private String bottomStyleType;
	// 底部菜单透明度
	private Float bottomTitleBackGroundOpacity;
	// 背景样式
	private String backgroudStyle;

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundImage() {
		if ("none".equals(backgroundImage)) {
			backgroundImage = null;
		}
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPortalThemeID() {
		return portalThemeID;
	}

	public void setPortalThemeID(String portalThemeID) {
		this.portalThemeID = portalThemeID;
	}

	public Integer getPortalThemeOrder() {
		return portalThemeOrder;
	}

	public void setPortalThemeOrder(Integer portalThemeOrder) {
		this.portalThemeOrder = portalThemeOrder;
	}

	public String getTitleBackGroundColor() {
		return titleBackGroundColor;
	}

	public void setTitleBackGroundColor(String titleBackGroundColor) {
		this.titleBackGroundColor = titleBackGroundColor;
	}

	public Integer getTitleBackGroundOpacity() {
		return titleBackGroundOpacity;
	}

	public void setTitleBackGroundOpacity(Integer titleBackGroundOpacity) {
		this.titleBackGroundOpacity = titleBackGroundOpacity;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getBottomBackgroundColor() {
		return bottomBackgroundColor;
	}

	public void setBottomBackgroundColor(String bottomBackgroundColor) {
		this.bottomBackgroundColor = bottomBackgroundColor;
	}

    public String getBottomStyleType() {
        return bottomStyleType;
    }

    public void setBottomStyleType(String bottomStyleType) {
        this.bottomStyleType = bottomStyleType;
    }

    public Float getBottomTitleBackGroundOpacity() {
        return bottomTitleBackGroundOpacity;
    }

    public void setBottomTitleBackGroundOpacity(Float bottomTitleBackGroundOpacity) {
        this.bottomTitleBackGroundOpacity = bottomTitleBackGroundOpacity;
    }

    public String getBackgroudStyle() {
        return backgroudStyle;
    }

    public void setBackgroudStyle(String backgroudStyle) {
        this.backgroudStyle = backgroudStyle;
    }

}
