/*
 * Describes one group member as four plain strings; GroupMembersOnlineSearchActivity puts search
 * results of this type straight into its list.
 */
package com.cydetia.mobile.esn.model.groupInfo;

import java.io.Serializable;

/**
 * 群组成员
 */
public class MGroupPerson implements Serializable {

	private static final long serialVersionUID = -9181404862076339930L;

	/** 人员ID */
	private String pID;

	/** 姓名 */
	private String pName;

	/** 是否管理员（1005-管理员） */
	private String isAdmin;

	/** 群组角色 */
	private String groupRoles;

	public String getpID() {
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * The admin flag is a String holding a code, so compare it with the code's text form rather
	 * than with an Integer.
	 */
	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getGroupRoles() {
		return groupRoles;
	}

	public void setGroupRoles(String groupRoles) {
		this.groupRoles = groupRoles;
	}
}
