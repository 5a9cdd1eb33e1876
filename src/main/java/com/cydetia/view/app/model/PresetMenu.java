/*
 * A serializable preset-menu model that adds per-user fields to MPresetMenuMini and publishes the
 * table and column names used to store it. The string constants give the table name and one column
 * name per stored property. The private fields and their accessors hold values tied to a user and
 * community, such as unread counts, the new flag and the menu colour.
 */
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.topic.MBottomButtonStyle;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.io.Serializable;

public class PresetMenu extends MPresetMenuMini implements Serializable {

	/**
	 * Fixed serialization version id; if it changes, objects serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 3356034722277303798L;

	/**
	 * These names are public static but not final, so any code can reassign them at run time, and
	 * every later reader sees the new value.
	 */
	public static String TABLE = "cydetia_preset_menu";
	public static String COLUMN_USERID = "userID";
	public static String COLUMN_COMMUNITYID = "communityID";
	public static String COLUMN_MID = "mID";
	public static String COLUMN_MNAME = "mName";
	public static String COLUMN_CONTENT = "content";
	public static String COLUMN_CODE = "code";
	public static String COLUMN_TYPE = "type";
	/**
	 * The order column is stored as seq rather than a name matching the constant, so code building
	 * queries should use this constant instead of spelling the column out.
	 */
	public static String COLUMN_MORDER = "seq";
	public static String COLUMN_ICON = "icon";
	public static String COLUMN_STATUS = "status";
	public static String COLUMN_TOPICPRESET = "topicPreset";
	public static String COLUMN_ISNEW = "isNew";
	public static String COLUMN_PRESET_MENU_COLOR = "presetMenuColor";
	public static String COLUMN_UNREADNUM = "unReadNum";
	public static String COLUMN_UNREAD_UPDATETIME = "unreadUpdateTime";
	public static String COLUMN_OPENTYPE = "openType";
	public static String COLUMN_ACCESSCONTROLTYPE = "accessControlType";
	public static String COLUMN_DEFAULTENTER = "defaultEnter";
	public static String COLUMN_SUBMAINPAGECOMPANYID = "subMainPageCompanyID";

	/**
	 * Row identifier as a string, kept apart from the value stored under COLUMN_MID.
	 */
	private String _id;
	private String userID;
	private String communityID;
	/**
	 * Boxed Integer fields, so null stays distinct from zero and marks a value that was never set.
	 */
	private Integer isNew;
	private Integer unReadNum;
	private String unreadUpdateTime;
	private Integer presetMenuColor;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public Integer getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(Integer unReadNum) {
		this.unReadNum = unReadNum;
	}

	public String getUnreadUpdateTime() {
		return unreadUpdateTime;
	}

	public void setUnreadUpdateTime(String unreadUpdateTime) {
		this.unreadUpdateTime = unreadUpdateTime;
	}

	public Integer getPresetMenuColor() {
		return presetMenuColor;
	}

	public void setPresetMenuColor(Integer presetMenuColor) {
		this.presetMenuColor = presetMenuColor;
	}

	/**
	 * Both button-style overrides only delegate to the superclass and change no behaviour.
	 */
	@Override
	public MBottomButtonStyle getButtonStyle() {
		return super.getButtonStyle();
	}

	@Override
	public void setButtonStyle(MBottomButtonStyle buttonStyle) {
		super.setButtonStyle(buttonStyle);
	}
}
