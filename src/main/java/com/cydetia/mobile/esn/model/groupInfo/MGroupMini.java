/*
 * Holds the summary fields of a group, which MGroup builds on: ID, name, logo, description, member
 * and share counts, join type and the current user's status. The counts and codes are Integer
 * rather than int, so each may be null until set, and every accessor is a plain get or set with no
 * checks.
 */
package com.cydetia.mobile.esn.model.groupInfo;

import java.io.Serializable;

/**
 * 群组简要信息
 */
public class MGroupMini implements Serializable {

	private static final long serialVersionUID = 8438801622418779417L;

	/** 群组ID */
	private String gID;

	/** 群组名称 */
	private String gName;

	/** 群组头像 */
	private String logo;

	/** 群组简介 */
	private String desc;

	/** 成员数 */
	private Integer personNum;

	/** 分享数 */
	private Integer feedNum;

	/** 加入方式（25-自由加入，26-申请加入） */
	private Integer joinType;

	/** 当前用户状态（1008-审核中，1009/1010-已加入） */
	private Integer userStatus;

	public String getgID() {
		return gID;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public Integer getFeedNum() {
		return feedNum;
	}

	public void setFeedNum(Integer feedNum) {
		this.feedNum = feedNum;
	}

	/**
	 * The join type is a boxed code, so == against another Integer compares identity; use equals,
	 * or unbox after a null check.
	 */
	public Integer getJoinType() {
		return joinType;
	}

	public void setJoinType(Integer joinType) {
		this.joinType = joinType;
	}

	public Integer getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(Integer userStatus) {
		this.userStatus = userStatus;
	}
}
