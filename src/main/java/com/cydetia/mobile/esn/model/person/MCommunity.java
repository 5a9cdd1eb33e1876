/*
 * Holds one community's summary fields as a plain serializable bean, and is marked deprecated so
 * any use draws a compiler warning. Each private field has one getter and one setter that read or
 * replace it with no checks, conversion or copying, so every field starts as null and stays null
 * until it is set. Numeric codes such as the type, join, category and contact-display values are
 * Integer wrappers rather than int, so null can mean "not supplied", which a real zero cannot.
 */
package com.cydetia.mobile.esn.model.person;

import java.io.Serializable;

/**
 * 社区信息.
 * 
 * 特别是社区概要信息及社区汇总信息
 * 
 */
@Deprecated
public class MCommunity implements Serializable {
	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = 690161652874320048L;
	/**
	 * 社区ID
	 */
	private String communityID;
	/**
	 * 社区名称
	 */
	private String communityName;
	/**
	 * 社区类型
	 */
	private Integer communityType;
	/**
	 * 公司品牌图标
	 */
	private String logo;
	/**
	 * 加入方式: 0公开加入 1 需要批准 2 封闭
	 */
	private Integer inviteType;
	/**
	 * 分类
	 */
	private Integer category;
	/**
	 * 社区简介
	 */
	private String status;
	/**
	 * 公司邮箱后缀
	 */
	private String emailSuffix;
	/**
	 * 加入状态
	 */
	private Integer applyStatus;
	/**
	 * 是否可删除
	 */
	private Integer isValid;
	/**
	 * 加入类型
	 */
	private Integer joinType;
	/**
	 * 公司口号
	 */
	private String shortChain;
	/**
	 * 联系人展示方式
	 */
	private Integer contactSetType;
	/**
	 * 类工号
	 */
	private String customID;

	/**
	 * The accessors are not grouped in field order; the community ID getter and setter are split
	 * by the community type pair, so find a member by name rather than by position.
	 */
	public String getCommunityID() {
		return communityID;
	}

	public Integer getCommunityType() {
		return communityType;
	}

	public void setCommunityType(Integer communityType) {
		this.communityType = communityType;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	/**
	 * Returns the string exactly as stored; it is free text, separate from the Integer code fields
	 * such as applyStatus and joinType.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Integer getInviteType() {
		return inviteType;
	}

	public void setInviteType(Integer inviteType) {
		this.inviteType = inviteType;
	}

	public String getEmailSuffix() {
		return emailSuffix;
	}

	public void setEmailSuffix(String emailSuffix) {
		this.emailSuffix = emailSuffix;
	}

	public Integer getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(Integer applyStatus) {
		this.applyStatus = applyStatus;
	}

	/**
	 * isValid is an Integer code, not a boolean. This class gives its values no meaning, so
	 * callers must agree on them, and null means the value was never set.
	 */
	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public Integer getJoinType() {
		return joinType;
	}

	public void setJoinType(Integer joinType) {
		this.joinType = joinType;
	}

	public String getShortChain() {
		return shortChain;
	}

	public void setShortChain(String shortChain) {
		this.shortChain = shortChain;
	}

	public Integer getContactSetType() {
		return contactSetType;
	}

	public void setContactSetType(Integer contactSetType) {
		this.contactSetType = contactSetType;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

}
