/*
 * Holds one invitation notification as Serializable properties: its ID, two person IDs with a
 * name, the text, community and group references, a handled marker, the result text, the time, a
 * type code and a link. Accessors only store and return values, with no checks.
 */
package com.cydetia.mobile.esn.model.notification;

import java.io.Serializable;

public class MInviteNotification implements Serializable{
	private static final long serialVersionUID = -3012982456274202782L;
	private String inviteNotificationID;
	private String invitePersonID;
	private String invitePersonName;
	private String personID;
	private String inviteContent;
	private String communityID;
	/**
	 * Primitive int, so a never-set value reads 0 and cannot be told apart from an explicit 0;
	 * MNotification keeps its isDeal as a nullable Integer instead.
	 */
	private int isDeal;
	private String notificationTime;
	/**
	 * Also a primitive int, defaulting to 0 when not set.
	 */
	private int inviteType;
	private String dealResult;
	/**
	 * Kept as a plain string; nothing here builds or checks the link.
	 */
	private String href;
	/**
	 * groupID and groupName are independent strings with no reference to an MGroup object, so they
	 * can disagree with a group's actual name.
	 */
	private String groupID;
	private String groupName;
	public String getInviteNotificationID() {
		return inviteNotificationID;
	}
	public void setInviteNotificationID(String inviteNotificationID) {
		this.inviteNotificationID = inviteNotificationID;
	}
	public String getInvitePersonID() {
		return invitePersonID;
	}
	public void setInvitePersonID(String invitePersonID) {
		this.invitePersonID = invitePersonID;
	}
	public String getInvitePersonName() {
		return invitePersonName;
	}
	public void setInvitePersonName(String invitePersonName) {
		this.invitePersonName = invitePersonName;
	}
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public String getInviteContent() {
		return inviteContent;
	}
	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}
	public int getIsDeal() {
		return isDeal;
	}
	public void setIsDeal(int isDeal) {
		this.isDeal = isDeal;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getDealResult() {
		return dealResult;
	}
	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
	public String getNotificationTime() {
		return notificationTime;
	}
	public void setNotificationTime(String notificationTime) {
		this.notificationTime = notificationTime;
	}
	public int getInviteType() {
		return inviteType;
	}
	public void setInviteType(int inviteType) {
		this.inviteType = inviteType;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
}
