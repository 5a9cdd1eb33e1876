/*
 * Holds one cached portal group row: community and user keys, group ID, name, logo, latest
 * content, publisher name, last unread update time and unread count. Only group ID, name, unread
 * time and unread count can be read back through getters; the others are set-only or have no
 * accessor.
 */
package com.cydetia.view.app.model;

import java.io.Serializable;

/**
 * 门户首页的群组（表 cydetia_portal_group，含未读信息）
 */
public class MPortalGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cID;
	private String uID;
	private String groupID;
	private String groupName;
	private String groupLogo;
	private String content;
	private String publishPersonName;
	private String unreadUpdateTime;
	private Integer unreadCount;

	public void setcID(String cID) {
		this.cID = cID;
	}

	public void setuID(String uID) {
		this.uID = uID;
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

	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUnreadUpdateTime() {
		return unreadUpdateTime;
	}

	public void setUnreadUpdateTime(String unreadUpdateTime) {
		this.unreadUpdateTime = unreadUpdateTime;
	}

	/**
	 * Boxed count that may be null when never set, so check it before unboxing.
	 */
	public Integer getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(Integer unreadCount) {
		this.unreadCount = unreadCount;
	}
}
