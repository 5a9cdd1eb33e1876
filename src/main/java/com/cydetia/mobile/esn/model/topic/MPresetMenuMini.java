/*
 * Describes a compact menu entry as a serializable bean. It holds identifiers, a name, content,
 * code, type, sequence, icon, status and list style, plus a nested MTopicPresetMini, an
 * MBottomButtonStyle, an open type and an access-control type. Public constants give the spellings
 * for openType and the numeric codes for accessControlType, but the setters do not check values
 * against them. Lists of these entries sit in MPresetMenuConfig, and all accessors store or return
 * fields directly.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

public class MPresetMenuMini implements Serializable {

	private static final long serialVersionUID = 6829476473499080175L;

	/**
	 * Compare openType with these using equals; the field is a plain String, so a value with
	 * different case or spacing will not match.
	 */
	public static final String APP_OPEN_TYPE_NATIVE = "native";
	public static final String APP_OPEN_TYPE_WEBVIEW = "webview";
	public static final String APP_OPEN_TYPE_PENDING = "pending";

	/**
	 * These are boxed Integer constants, so test accessControlType with equals rather than ==, and
	 * never unbox a null field. The nonzero codes are distinct powers of two (1, 2 and 4), so a
	 * sum such as 1 + 4 = 5 still keeps each code in its own bit.
	 */
	public static final Integer APP_ACCESS_CONTROLL_TYPE_NONE = 0; // 不做限制
	public static final Integer APP_ACCESS_CONTROLL_TYPE_GUEST = 1; // 企信访客限制
	public static final Integer APP_ACCESS_CONTROLL_TYPE_COMMUNITY_GUEST = 2; // 圈子访客限制
	public static final Integer APP_ACCESS_CONTROLL_TYPE_COMMUNITY_USER = 4; // 圈子用户限制

	private String mID;

	private String mName;

	private String content;

	private String code;

	private String type;

	/**
	 * Nullable Integer; code that orders entries by seq has to deal with null before unboxing.
	 */
	private Integer seq;

	private String icon;

	private MTopicPresetMini topicPreset;

	private Integer status;

	private Integer listStyle;

	/**
	 * A String, not a flag type, so any text or null is kept exactly as set.
	 */
	private String defaultEnter;

	private String subMainPageCompanyID;

	private MBottomButtonStyle buttonStyle;

	/**
	 * Meant to hold one of the APP_OPEN_TYPE constants, though the setter accepts any String,
	 * including null, without checking.
	 */
	private String openType;

	private Integer accessControlType;

	/**
	 * @return subMainPageCompanyID
	 */
	public String getSubMainPageCompanyID() {
		return subMainPageCompanyID;
	}

	/**
	 * @param subMainPageCompanyID
	 */
	public void setSubMainPageCompanyID(String subMainPageCompanyID) {
		this.subMainPageCompanyID = subMainPageCompanyID;
	}

	/**
	 * @return defaultEnter
	 */
	public String getDefaultEnter() {
		return defaultEnter;
	}

	/**
	 * @param defaultEnter
	 */
	public void setDefaultEnter(String defaultEnter) {
		this.defaultEnter = defaultEnter;
	}

	/**
	 * @return mID
	 */
	public String getmID() {
		return mID;
	}

	/**
	 * @param mID
	 */
	public void setmID(String mID) {
		this.mID = mID;
	}

	/**
	 * @return mName
	 */
	public String getmName() {
		return mName;
	}

	/**
	 * @param mName
	 */
	public void setmName(String mName) {
		this.mName = mName;
	}

	/**
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return seq
	 */
	public Integer getSeq() {
		return seq;
	}

	/**
	 * @param seq
	 */
	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	/**
	 * @return icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return topicPreset
	 */
	public MTopicPresetMini getTopicPreset() {
		return topicPreset;
	}

	/**
	 * @param topicPreset
	 */
	public void setTopicPreset(MTopicPresetMini topicPreset) {
		this.topicPreset = topicPreset;
	}

	/**
	 * @return status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return listStyle
	 */
	public Integer getListStyle() {
		return listStyle;
	}

	/**
	 * @param listStyle
	 */
	public void setListStyle(Integer listStyle) {
		this.listStyle = listStyle;
	}

	/**
	 * @return buttonStyle
	 */
	public MBottomButtonStyle getButtonStyle() {
		return buttonStyle;
	}

	/**
	 * @param buttonStyle
	 */
	public void setButtonStyle(MBottomButtonStyle buttonStyle) {
		this.buttonStyle = buttonStyle;
	}

	/**
	 * @return openType
	 */
	public String getOpenType() {
		return openType;
	}

	/**
	 * @param openType
	 */
	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * @return accessControlType
	 */
	public Integer getAccessControlType() {
		return accessControlType;
	}

	/**
	 * @param accessControlType
	 */
	public void setAccessControlType(Integer accessControlType) {
		this.accessControlType = accessControlType;
	}

}
