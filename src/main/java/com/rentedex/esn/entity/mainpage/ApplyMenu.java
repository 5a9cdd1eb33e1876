/*
 * Serializable base data for a portal menu entry, with each field behind an unchecked getter and
 * setter. The fields are ids, a title and display title, integer visibility flags for mobile and
 * PC, send and receive right strings, and an icon. They also include a default mobile list style,
 * a menu type, a custom program id, a sub portal page id and a unique code. The class defines
 * string constants for a default picture id, the isBlank marker, the two right codes and Chinese
 * menu display names.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;

/**
 * 应用菜单
 */
public class ApplyMenu implements Serializable {

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = -7946192174337125171L;

	/**
	 * applyElementID
	 */
	private String applyElementID;

	/**
	 * companyMenuID
	 */
	private String companyMenuID;

	/**
	 * mobileMenuIsVisible
	 */
	private Integer mobileMenuIsVisible;

	/**
	 * pcMenuIsVisible
	 */
	private Integer pcMenuIsVisible;

	/**
	 * title
	 */
	private String title;

	/**
	 * right_recive
	 */
	private String right_recive;

	/**
	 * right_send
	 */
	private String right_send;

	/**
	 * ico
	 */
	private String ico;

	/**
	 * 默认移动端列表样式
	 */
	private Integer defaultMobileListStyle;

	/**
	 * menuType
	 */
	private String menuType;

	/**
	 * show_title
	 */
	private String show_title;

	/**
	 * 自定义程式标识
	 */
	private String topicPresetID;

	/**
	 * 子门户mobileMainPageID
	 */
	private String subMobileMainPageID;

	public String getSubMobileMainPageID() {
		return subMobileMainPageID;
	}

	public void setSubMobileMainPageID(String subMobileMainPageID) {
		this.subMobileMainPageID = subMobileMainPageID;
	}

	/**
	 * 动态表单appID
	 */

	private String uniqueCode;

	/**
	 * The field comment calls this a dynamic form app id, while the field is named uniqueCode; the
	 * accessors follow the field name.
	 */
	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	/**
	 * ApplyElement redeclares this constant and the next three with equal values. A change made
	 * only here is therefore not seen by code that reads them through ApplyElement.
	 */
	public final static String APPLYELEMENT_DEFAULT_PICID = "FILEID88888888";

	public final static String APPLYELEMENT_ISBLANK = "isBlank";

	/**
	 * 发文
	 */
	public final static String APPLYELEMENT_RIGHT_SEND = "SEND";

	/**
	 * 收文
	 */
	public final static String APPLYELEMENT_RIGHT_RECIVE = "RECIVE";

	/**
	 * 我的群组
	 */
	public static final String MENU_NAME_GROUP = "我的群组";

	/**
	 * 精选消息
	 */
	public static final String MENU_NAME_HOTFEED = "精选消息";

	/**
	 * 全部消息
	 */
	public static final String MENU_NAME_ALLFEED = "全部消息";

	/**
	 * 全部成员
	 */
	public static final String MENU_NAME_CONTATCS = "全部成员";

	/**
	 *  消息
	 */
	public static final String MENU_NAME_PERSONCENTER = "消息";

	public String getApplyElementID() {
		return applyElementID;
	}

	public void setApplyElementID(String applyElementID) {
		this.applyElementID = applyElementID;
	}

	public String getCompanyMenuID() {
		return companyMenuID;
	}

	public void setCompanyMenuID(String companyMenuID) {
		this.companyMenuID = companyMenuID;
	}

	/**
	 * Boxed Integer that is null when never set, so unboxing it to int at a call site throws
	 * NullPointerException.
	 */
	public Integer getDefaultMobileListStyle() {
		return defaultMobileListStyle;
	}

	public void setDefaultMobileListStyle(Integer defaultMobileListStyle) {
		this.defaultMobileListStyle = defaultMobileListStyle;
	}

	public String getShow_title() {
		return show_title;
	}

	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	/**
	 * Visibility is an Integer, not a boolean; this class fixes no meaning for its numbers, and
	 * either flag may be null.
	 */
	public Integer getMobileMenuIsVisible() {
		return mobileMenuIsVisible;
	}

	public void setMobileMenuIsVisible(Integer mobileMenuIsVisible) {
		this.mobileMenuIsVisible = mobileMenuIsVisible;
	}

	public Integer getPcMenuIsVisible() {
		return pcMenuIsVisible;
	}

	public void setPcMenuIsVisible(Integer pcMenuIsVisible) {
		this.pcMenuIsVisible = pcMenuIsVisible;
	}

	/**
	 * Right strings are not checked against APPLYELEMENT_RIGHT_SEND or APPLYELEMENT_RIGHT_RECIVE;
	 * any value is stored.
	 */
	public String getRight_recive() {
		return right_recive;
	}

	public void setRight_recive(String right_recive) {
		this.right_recive = right_recive;
	}

	public String getRight_send() {
		return right_send;
	}

	public void setRight_send(String right_send) {
		this.right_send = right_send;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicPresetID() {
		return topicPresetID;
	}

	public void setTopicPresetID(String topicPresetID) {
		this.topicPresetID = topicPresetID;
	}

}
