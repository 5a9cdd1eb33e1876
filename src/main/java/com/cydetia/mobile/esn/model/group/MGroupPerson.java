/*
 * Describes one person's membership in a group as Serializable properties: person and group
 * identifiers, join and quit times as strings, role and admin text, access details, follow values
 * and organisation fields. Getters and setters pass values through unchanged, so any consistency
 * between fields is up to the code that fills them.
 */
package com.cydetia.mobile.esn.model.group;

import java.io.Serializable;

public class MGroupPerson implements Serializable {
	private static final long serialVersionUID = -4373759954846814861L;
	
	private String	personID;
	private String	personName;
	private String	groupID;
	private String	addGroupTime;
	/**
	 * Null until set; nothing here checks it against addGroupTime.
	 */
	private String  quitGroupTime;
	private String  groupRoles;
	/**
	 * A String, not a boolean, so callers compare its text and must allow for null.
	 */
	private String  isAdmin;
	private String  recentAccessTime;
	/**
	 * Primitive int, unlike the Integer fields, so it reads 0 rather than null when never set, and
	 * an absent count cannot be told apart from zero.
	 */
	private int  accessTimes;
	private String  communityID;
	/**
	 * followMe and followed are boxed, so either may be null, and unboxing to int then throws
	 * NullPointerException.
	 */
	private Integer followMe;
	private Integer followed;
	private String department;
	private String orgID;
	private String position;
	
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getAddGroupTime() {
		return addGroupTime;
	}
	public void setAddGroupTime(String addGroupTime) {
		this.addGroupTime = addGroupTime;
	}
	public String getQuitGroupTime() {
		return quitGroupTime;
	}
	public void setQuitGroupTime(String quitGroupTime) {
		this.quitGroupTime = quitGroupTime;
	}
	public String getGroupRoles() {
		return groupRoles;
	}
	public void setGroupRoles(String groupRoles) {
		this.groupRoles = groupRoles;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public String getRecentAccessTime() {
		return recentAccessTime;
	}
	public void setRecentAccessTime(String recentAccessTime) {
		this.recentAccessTime = recentAccessTime;
	}
	public int getAccessTimes() {
		return accessTimes;
	}
	public void setAccessTimes(int accessTimes) {
		this.accessTimes = accessTimes;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public Integer getFollowMe() {
		return followMe;
	}
	public void setFollowMe(Integer followMe) {
		this.followMe = followMe;
	}
	public Integer getFollowed() {
		return followed;
	}
	public void setFollowed(Integer followed) {
		this.followed = followed;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getOrgID() {
		return orgID;
	}
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
}
