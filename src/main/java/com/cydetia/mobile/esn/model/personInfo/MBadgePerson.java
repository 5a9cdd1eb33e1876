/*
 * Describes one badge as held by one person: the badge's ID, title, icon and description, the
 * company and person it belongs to, and who awarded it and when. The fields are plain values with
 * paired accessors and no logic linking them, so keeping createUserID and createUserName
 * consistent is up to whoever fills the object.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 【勋章】人员实体类<br/>
 * 描述：勋章人员实体类
 */
public class MBadgePerson implements Serializable {

	/** Serial id */
	private static final long serialVersionUID = -8692153704580960257L;

	private String badgeID;
	private String badgeTitle;
	private String ico;
	private String companyID;
	/**
	 * An Integer, so an unset order reads as null; this class does no sorting and only stores the
	 * value.
	 */
	private Integer orderNum;
	private String personID;
	private String createUserID;
	private String desc;
	private String createUserName;
	/**
	 * A Long rather than a long, so an unset time is null; this class fixes no unit for it.
	 */
	private Long getTime;

	public String getBadgeID() {
		return badgeID;
	}

	public void setBadgeID(String badgeID) {
		this.badgeID = badgeID;
	}

	public String getBadgeTitle() {
		return badgeTitle;
	}

	public void setBadgeTitle(String badgeTitle) {
		this.badgeTitle = badgeTitle;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * The doubled prefix in getGetTime and setGetTime comes from the field being named getTime
	 * under the usual get/set naming pattern, so callers must use these exact names.
	 */
	public Long getGetTime() {
		return getTime;
	}

	public void setGetTime(Long getTime) {
		this.getTime = getTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
