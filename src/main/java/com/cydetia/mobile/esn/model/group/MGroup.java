/*
 * Holds one group's record as plain mutable properties: string identifiers, name and description,
 * boxed numeric settings and counters, owner details, and the userRole, userStatus and isAdmin
 * fields. Every accessor reads or writes its field unchanged, with no validation, defaults or
 * conversion. The class is Serializable, so its field layout and serialVersionUID together decide
 * whether stored instances can still be read back.
 */
package com.cydetia.mobile.esn.model.group;

import java.io.Serializable;

public class MGroup implements Serializable {
	/**
	 * Fixed identifier checked by Java serialization; changing it makes previously serialized
	 * MGroup data fail with InvalidClassException, while adding a field under the same value only
	 * leaves that field at its default on older data.
	 */
	private static final long serialVersionUID = -6668029361852503069L;

	/**
	 * Identifiers are strings, so code comparing two groups must use equals rather than ==.
	 */
	private String groupID;
	private String communityID;
	private String groupName;
	private String description;
	/**
	 * The numeric fields from here on are boxed Integer, so each is null until set, and assigning
	 * a getter result to an int then throws NullPointerException.
	 */
	private Integer groupType;
	private Integer isVisiable;
	private Integer isSearch;
	private Integer joinType;
	private Integer status;
	private Integer groupLevel;
	/**
	 * Kept as text; nothing here parses or checks its format, so sorting or date arithmetic on it
	 * is left to callers.
	 */
	private String createTime;
	private String ownerID;
	private String ownerName;
	private String groupLogo;
	private Integer quitType;
	private Integer isForward;
	/**
	 * Counts are stored as given; nothing in this class updates them when members, feeds or
	 * documents change.
	 */
	private Integer joinNumber;
	private Integer feedNumber;
	private String userRole;
	private Integer groupDocumentNumber;
	private String orgID;
	private Integer userStatus;
	private Integer announcementNumber;
	/**
	 * Unlike userStatus, this is a String, so callers must compare its text, and it may be null.
	 */
	private String isAdmin;
	
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getGroupType() {
		return groupType;
	}
	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}
	public Integer getIsVisiable() {
		return isVisiable;
	}
	public void setIsVisiable(Integer isVisiable) {
		this.isVisiable = isVisiable;
	}
	public Integer getIsSearch() {
		return isSearch;
	}
	public void setIsSearch(Integer isSearch) {
		this.isSearch = isSearch;
	}
	public Integer getJoinType() {
		return joinType;
	}
	public void setJoinType(Integer joinType) {
		this.joinType = joinType;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getGroupLevel() {
		return groupLevel;
	}
	public void setGroupLevel(Integer groupLevel) {
		this.groupLevel = groupLevel;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOwnerID() {
		return ownerID;
	}
	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getGroupLogo() {
		return groupLogo;
	}
	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}
	public Integer getQuitType() {
		return quitType;
	}
	public void setQuitType(Integer quitType) {
		this.quitType = quitType;
	}
	public Integer getIsForward() {
		return isForward;
	}
	public void setIsForward(Integer isForward) {
		this.isForward = isForward;
	}
	public Integer getJoinNumber() {
		return joinNumber;
	}
	public void setJoinNumber(Integer joinNumber) {
		this.joinNumber = joinNumber;
	}
	public Integer getFeedNumber() {
		return feedNumber;
	}
	public void setFeedNumber(Integer feedNumber) {
		this.feedNumber = feedNumber;
	}
	public Integer getGroupDocumentNumber() {
		return groupDocumentNumber;
	}
	public void setGroupDocumentNumber(Integer groupDocumentNumber) {
		this.groupDocumentNumber = groupDocumentNumber;
	}
	public String getOrgID() {
		return orgID;
	}
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}
	public Integer getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(Integer userStatus) {
		this.userStatus = userStatus;
	}
	public Integer getAnnouncementNumber() {
		return announcementNumber;
	}
	public void setAnnouncementNumber(Integer announcementNumber) {
		this.announcementNumber = announcementNumber;
	}
	public String getUserRole() {
		return userRole;
	}
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	
}
