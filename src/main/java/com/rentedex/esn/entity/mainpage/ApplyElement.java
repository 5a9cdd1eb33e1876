/*
 * Describes one application element on a portal page, adding display data to the menu data
 * inherited from ApplyMenu. That data covers theme, HTML content, background colour and opacity,
 * display style, link, icon colours, picture ids and title colours. It also holds position and
 * picture size as nullable Floats, a subtitle, a blank marker and an ApplyBottomStyle. Its public
 * string constants group element class names, card-style menu entries, display styles, bottom-menu
 * entries and right codes. Accessors are plain get/set pairs with no checks, so nulls and any
 * string pass through unchanged.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;

/**
 * 
 * <li>门户应用元素</li>
 */
public class ApplyElement extends ApplyMenu implements Serializable {

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = -7946192174337125171L;

	/**
	 * 应用元素classname
	 */
	private String applayClassName;

	/**
	 * Several class-name constants hold a value different from their own name; this one, for
	 * example, holds APPLYELEMENT_SM_MENU_ACTIVITY. Comparisons must therefore use the value, not
	 * the constant's name.
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_ACTIVITY = "APPLYELEMENT_SM_MENU_ACTIVITY";

	public final static String APPLYELEMENT_APPLAYCLASSNAME_BLOG = "APPLYELEMENT_SM_MENU_BLOG";
	/**
	 * 群组代码
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_GROUP = "APPLYELEMENT_GROUP";

	public final static String APPLYELEMENT_APPLAYCLASSNAME_LINK = "APPLYELEMENT_SM_MENU_LINK";
	public final static String APPLYELEMENT_APPLAYCLASSNAME_SHAREINFO = "APPLYELEMENT_SHAREINFO";
	
	/**
	 * Its value starts with APPLAYCLASSNAME_ rather than the APPLYELEMENT_ prefix that the
	 * neighbouring values share.
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_ISBLANK = "APPLAYCLASSNAME_ISBLANK";

	/**
	 * 空间卡片式--消息
	 */
	public static final String APPLYELEMENT_SM_MENU_ALLFEED = "APPLYELEMENT_SM_MENU_ALLFEED";

	/**
	 * 空间卡片式--精选
	 */
	public static final String APPLYELEMENT_SM_MENU_HOTFEED = "APPLYELEMENT_SM_MENU_HOTFEED";

	/**
	 * 空间卡片式--签到签退
	 */
	public static final String APPLYELEMENT_SM_MENU_SIGNON_CHECKOUT = "APPLYELEMENT_SM_MENU_SIGNON_CHECKOUT";

	/**
	 * 展示位置
	 */
	private String applyElementTheme;

	/**
	 * 展示内容
	 */
	private String applyElementHtml;

	/**
	 * 背景颜色
	 */
	private String applyBgColor;

	/**
	 * 背景透明度 0-1
	 */
	private String applyBgOpacity;

	/**
	 * 显示风格
	 */
	private String applyStyle;

	/**
	 * 应用链接
	 */
	private String href;
	
	public final static String APPLYELEMENT_COMMON_ICONLEFT26_FORM_FORMAPP = "APPLYELEMENT_COMMON_ICONLEFT26_FORM_FORMAPP";
	
	/**
	 * ico图片背景色
	 */
	private String iconBgColor;

	/**
	 * ico图片背景
	 */
	private String iconColor;

	/**
	 * 默认图片ID
	 */
	public static final String APPLYELEMENT_DEFAULT_PICID = "FILEID88888888";

	/**
	 * 图片ID
	 */
	private String picID;

	/**
	 * 图标图片ID
	 */
	private String iconPicID;

	/**
	 * 副标题颜色
	 */
	private String subTitleColor;

	/**
	 * 标题颜色
	 */
	private String titleColor;

	/**
	 * Y坐标
	 */
	private Float y;

	/**
	 * X坐标
	 */
	private Float x;

	/**
	 * 图片宽度
	 */
	private Float picWidth;

	/**
	 * 图片高度
	 */
	private Float picHeight;

	/**
	 * 应用样式
	 */
	public final static String APPLYSTYLE_IMGTEXT = "imgText";

	/**
	 * 应用样式
	 */
	public final static String APPLYSTYLE_FULLIMG = "fullImg";

	/**
	 * 应用样式
	 */
	public final static String APPLYSTYLE_ICONTEXT = "iconText";

	/**
	 * ISBLANK
	 */
	private String isBlank;

	/**
	 * 副标题
	 */
	private String sub_title;

	/**
	 * 应用样式
	 */
	private ApplyBottomStyle style;

	/**
	 * 拍照
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_PHOTOGRAPH = "APPLYELEMENT_SM_MENU_MOBILE_PHOTOGRAPH";

	/**
	 * 空间卡片式底部菜单 -我
	 */
	public static final String APPLYELEMENT_HEADER_BOTTOMMENU_ATME = "APPLYELEMENT_HEADER_BOTTOMMENU_ATME";

	/**
	 * 空间卡片式底部菜单 -个人中心
	 */
	public static final String APPLYELEMENT_HEADER_BOTTOMMENU_PRESONCENTER = "APPLYELEMENT_HEADER_BOTTOMMENU_PRESONCENTER";

	/**
	 * 空间卡片式底部菜单 -待办
	 */
	public static final String APPLYELEMENT_HEADER_BOTTOMMENU_WORKQ = "APPLYELEMENT_HEADER_BOTTOMMENU_WORKQ";

	/**
	 * 空间卡片式底部菜单- 自定义程式
	 * 
	 */
	public static final String APPLYELEMENT_HEADER_BOTTOMMENU_TOPICPRESET = "APPLYELEMENT_HEADER_BOTTOMMENU_TOPICPRESET";

	/**
	 * Any string is accepted; the setter does not check it against the class-name constants.
	 */
	public String getApplayClassName() {
		return applayClassName;
	}

	public void setApplayClassName(String applayClassName) {
		this.applayClassName = applayClassName;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	/**
	 * isBlank is a String, so null, empty and any text remain distinct states; nothing here turns
	 * it into a boolean.
	 */
	public String getIsBlank() {
		return isBlank;
	}

	public void setIsBlank(String isBlank) {
		this.isBlank = isBlank;
	}

	public String getApplyElementTheme() {
		return applyElementTheme;
	}

	public void setApplyElementTheme(String applyElementTheme) {
		this.applyElementTheme = applyElementTheme;
	}

	public String getApplyElementHtml() {
		return applyElementHtml;
	}

	public void setApplyElementHtml(String applyElementHtml) {
		this.applyElementHtml = applyElementHtml;
	}

	public String getApplyBgColor() {
		return applyBgColor;
	}

	public void setApplyBgColor(String applyBgColor) {
		this.applyBgColor = applyBgColor;
	}

	/**
	 * Opacity is kept as a String, and the setter does not enforce the 0 to 1 range noted on the
	 * field, so parsing and bounding are left to the caller.
	 */
	public String getApplyBgOpacity() {
		return applyBgOpacity;
	}

	public void setApplyBgOpacity(String applyBgOpacity) {
		this.applyBgOpacity = applyBgOpacity;
	}

	public String getApplyStyle() {
		return applyStyle;
	}

	public void setApplyStyle(String applyStyle) {
		this.applyStyle = applyStyle;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getIconBgColor() {
		return iconBgColor;
	}

	public void setIconBgColor(String iconBgColor) {
		this.iconBgColor = iconBgColor;
	}

	/**
	 * Separate from the iconColor inside the ApplyBottomStyle returned by getStyle; the two are
	 * never synced.
	 */
	public String getIconColor() {
		return iconColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	/**
	 * No fallback to APPLYELEMENT_DEFAULT_PICID happens here: an unset picID comes back as null.
	 */
	public String getPicID() {
		return picID;
	}

	public void setPicID(String picID) {
		this.picID = picID;
	}

	public String getSubTitleColor() {
		return subTitleColor;
	}

	public void setSubTitleColor(String subTitleColor) {
		this.subTitleColor = subTitleColor;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * Position and picture size are boxed Floats, so each may be null; unboxing a null one to
	 * float throws NullPointerException.
	 */
	public Float getY() {
		return y;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(Float picWidth) {
		this.picWidth = picWidth;
	}

	public Float getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(Float picHeight) {
		this.picHeight = picHeight;
	}

	public String getIconPicID() {
		return iconPicID;
	}

	public void setIconPicID(String iconPicID) {
		this.iconPicID = iconPicID;
	}

	/**
	 * Returns the stored ApplyBottomStyle object itself, so changes made through it are seen by
	 * this element.
	 */
	public ApplyBottomStyle getStyle() {
		return style;
	}

	/**
	 * Stores the reference as given; null is allowed.
	 */
	public void setStyle(ApplyBottomStyle style) {
		this.style = style;
	}

	/**
	 * 录音
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_RECORD = "APPLYELEMENT_SM_MENU_MOBILE_RECORD";

	/**
	 * 预约
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_RESERVATION = "APPLYELEMENT_SM_MENU_RESERVATION";

	/**
	 * 电话
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_PHONE = "APPLYELEMENT_SM_MENU_MOBILE_PHONE";

	/**
	 * 位置
	 */
	public final static String APPLYELEMENT_APPLAYCLASSNAME_LOCATION = "APPLYELEMENT_SM_MENU_MOBILE_LOCATION";

	/**
	 * 富文本
	 */

	public final static String APPLYELEMENT_APPLAYCLASSNAME_RICHTEXT = "APPLYELEMENT_SM_MENU_RICHTEXT";

	/**
	 * This constant, APPLYELEMENT_DEFAULT_PICID and the two right codes below redeclare same-named
	 * constants of ApplyMenu and hide them. The values are equal now, so both classes give the
	 * same string only while both declarations stay in step.
	 */
	public final static String APPLYELEMENT_ISBLANK = "isBlank";

	/**
	 * ->发文
	 */

	public final static String APPLYELEMENT_RIGHT_SEND = "SEND";

	/**
	 * ->收文
	 */
	public final static String APPLYELEMENT_RIGHT_RECIVE = "RECIVE";

}
