package com.cydetia.mobile.esn.model.organization;

import java.io.Serializable;

/**
 * Organization的模型类
 */
public class MOrganization implements Serializable {
	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = 8869604311055555273L;
	/**
	 * 组织ID.
	 */
	public String orgID;
	/**
	 * 社区ID.
	 */
	public String communityID;
	/**
	 * 组织名.
	 */
	public String orgName;
	/**
	 * 父组织ID.
	 */
	public String pOrgID;
	/**
	 * 组织代码.
	 */
	public String orgCode;
	/**
	 * 所属组织代码.
	 */
	public String orgInnerCode;
	/**
	 * 序号.
	 */
	public String sortNumber;
	/**
	 * 是否有子组织. 1：是 0：否
	 */
	public String haveChild;
	/**
	 * 是否在该组下创建员工.
	 */
	public String haveGroup;

	/**
	 * @return the orgID
	 */
	public String getOrgID() {
		return orgID;
	}

	/**
	 * @param orgID the orgID to set
	 */
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	/**
	 * @return the communityID
	 */
	public String getCommunityID() {
		return communityID;
	}

	/**
	 * @param communityID the communityID to set
	 */
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	/**
	 * @return the orgName
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * @param orgName the orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * @return the pOrgID
	 */
	public String getpOrgID() {
		return pOrgID;
	}

	/**
	 * @param pOrgID the pOrgID to set
	 */
	public void setpOrgID(String pOrgID) {
		this.pOrgID = pOrgID;
	}

	/**
	 * @return the orgCode
	 */
	public String getOrgCode() {
		return orgCode;
	}

	/**
	 * @param orgCode the orgCode to set
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * @return the orgInnerCode
	 */
	public String getOrgInnerCode() {
		return orgInnerCode;
	}

	/**
	 * @param orgInnerCode the orgInnerCode to set
	 */
	public void setOrgInnerCode(String orgInnerCode) {
		this.orgInnerCode = orgInnerCode;
	}

	/**
	 * @return the sortNumber
	 */
	public String getSortNumber() {
		return sortNumber;
	}

	/**
	 * @param sortNumber the sortNumber to set
	 */
	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

	/**
	 * @return the haveChild
	 */
	public String getHaveChild() {
		return haveChild;
	}

	/**
	 * @param haveChild the haveChild to set
	 */
	public void setHaveChild(String haveChild) {
		this.haveChild = haveChild;
	}

	/**
	 * @return the haveGroup
	 */
	public String getHaveGroup() {
		return haveGroup;
	}

	/**
	 * @param haveGroup the haveGroup to set
	 */
	public void setHaveGroup(String haveGroup) {
		this.haveGroup = haveGroup;
	}

}
