/*
 * Holds one group's sign-in totals. GroupSignInListFragment lists these, and
 * PersonSignInListActivity receives one as the signGroup Intent extra, which needs it to be
 * Serializable.
 */
package com.cydetia.mobile.esn.model.groupInfo;

import java.io.Serializable;

/**
 * 群组的签到统计
 */
public class MSignGroup implements Serializable {

	private static final long serialVersionUID = 8913882674936630941L;

	/** 群组ID */
	private String gID;

	/** 群组名称 */
	private String gName;

	/** 成员数 */
	private Integer personNum;

	/** 已签到人数 */
	private Integer signNum;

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

	/**
	 * PersonSignInListActivity uses this as its request size and falls back to 100 when it is
	 * null.
	 */
	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public Integer getSignNum() {
		return signNum;
	}
}
