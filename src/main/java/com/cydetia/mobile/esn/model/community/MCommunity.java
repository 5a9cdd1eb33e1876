/*
 * Describes one community as a serializable bean: identity, display data, status, membership,
 * number-collection flags and permission settings. Three CONTACTSETTYPE constants give the values
 * contactSetType is meant to take. Three Integer fields start with non-null defaults while the
 * rest start null. The accessors store and return values without any checks.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

public class MCommunity implements Serializable {

	private static final long serialVersionUID = -724389221118779740L;
	
	/**
	 * 社区设置好友关系为关闭状态
	 */
	public static final Integer CONTACTSETTYPE_CLOSED = 1;
	
	/**
	 * 社区设置好友关系为开放状态
	 */
	public static final Integer CONTACTSETTYPE_OPENED = 2;
	
	/**
	 * 社区设置好友关系为好友关系状态
	 */
	public static final Integer CONTACTSETTYPE_FRIEND = 3;

	private String cID;  //社区编号
	private String cName;
	private String logo;
	/**
	 * status is an Integer while comstatus is a String; the two are stored separately, and neither
	 * setter updates the other.
	 */
	private Integer status; //社区状态
	private Integer invite;
	private String shortChain;
	private String desc; //描述信息
	private Integer membership;
	/**
	 * isColInfo starts at 0, and isPromptedCol and isFilledCol start at 1, so a new instance
	 * reports these values before any setter runs. Every other Integer field starts null.
	 */
	private Integer isColInfo = 0; 
	private String comstatus;
	
	private Integer isPromptedCol = 1;/**是否可以弹出收集号码对话框*/
	private Integer isFilledCol = 1;/**是否填写收集号码*/
	private Integer joinType;/**加入社区的方式*/
	private String colInfoFormID;/**手机号收集内容id*/
 
	
	//权限相关的数据
	private Integer contactSetType;//好友关系设置：1关闭 2开放 3好友关系
	private Integer guestView;//访客可见设定
	private String  customID;//登录后用户在社区内部的身份信息
	
	
	/**
	 * This static accessor covers CONTACTSETTYPE_CLOSED only; the opened and friend constants have
	 * no matching method. setContactSetType checks against none of the constants and accepts any
	 * Integer or null.
	 */
	public static Integer getContactsettypeClosed() {
		return CONTACTSETTYPE_CLOSED;
	}
	
	public String getComstatus() {
		return comstatus;
	}

	public void setComstatus(String comstatus) {
		this.comstatus = comstatus;
	}
	
	public String getcID() {
		return cID;
	}
	public void setcID(String cID) {
		this.cID = cID;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getInvite() {
		return invite;
	}
	public void setInvite(Integer invite) {
		this.invite = invite;
	}
	public String getShortChain() {
		return shortChain;
	}
	/**
	 * setSrtChain and setShortChain below both write shortChain. A JavaBeans-style mapper pairs
	 * getShortChain with setShortChain and treats setSrtChain as a separate write-only property
	 * named srtChain.
	 */
	public void setSrtChain(String shortChain) {
		this.shortChain = shortChain;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public Integer getMembership() {
		return membership;
	}
	public void setMembership(Integer membership) {
		this.membership = membership;
	}

	public void setShortChain(String shortChain) {
		this.shortChain = shortChain;
	}

	public Integer getIsColInfo() {
		return isColInfo;
	}

	public void setIsColInfo(Integer isColInfo) {
		this.isColInfo = isColInfo;
	}

	public Integer getJoinType() {
		return joinType;
	}

	public void setJoinType(Integer joinType) {
		this.joinType = joinType;
	}

	public String getColInfoFormID() {
		return colInfoFormID;
	}

	public void setColInfoFormID(String colInfoFormID) {
		this.colInfoFormID = colInfoFormID;
	}

	public Integer getIsPromptedCol() {
		return isPromptedCol;
	}

	public void setIsPromptedCol(Integer isPromptedCol) {
		this.isPromptedCol = isPromptedCol;
	}

	public Integer getIsFilledCol() {
		return isFilledCol;
	}

	public void setIsFilledCol(Integer isFilledCol) {
		this.isFilledCol = isFilledCol;
	}

	public Integer getContactSetType() {
		return contactSetType;
	}

	public void setContactSetType(Integer contactSetType) {
		this.contactSetType = contactSetType;
	}

	public Integer getGuestView() {
		return guestView;
	}

	public void setGuestView(Integer guestView) {
		this.guestView = guestView;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	 
	
	
}
