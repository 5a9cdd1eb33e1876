/*
 * Carries one group message as mutable Serializable properties: its own ID, the owning groupID and
 * communityID, the text, two Integer codes and a creation time kept as a string. The accessors
 * only read and write fields, with no checks.
 */
package com.cydetia.mobile.esn.model.group;

import java.io.Serializable;

public class MGroupMessage implements Serializable {
	private static final long serialVersionUID = -8385827381162455505L;
	
	private String groupMessageID;
	private String groupID;
	private String groupMessage;
	/**
	 * messageType and messageScope are boxed, so they are null until set, and unboxing either to
	 * int then throws NullPointerException.
	 */
	private Integer messageType;
	private Integer messageScope;
	/**
	 * Stored as text with no parsing or format check.
	 */
	private String createTime;
	private String communityID;
	public String getGroupMessageID() {
		return groupMessageID;
	}
	public void setGroupMessageID(String groupMessageID) {
		this.groupMessageID = groupMessageID;
	}
	
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getGroupMessage() {
		return groupMessage;
	}
	public void setGroupMessage(String groupMessage) {
		this.groupMessage = groupMessage;
	}
	public Integer getMessageType() {
		return messageType;
	}
	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}
	public Integer getMessageScope() {
		return messageScope;
	}
	public void setMessageScope(Integer messageScope) {
		this.messageScope = messageScope;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
}
