/*
 * Extends the server badge type with owner user and community IDs. These IDs can be set through
 * setters but have no getters here, and they key the local rows.
 */
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;

/**
 * 本地缓存的人员徽章（表 cydetia_badge_person），在服务器徽章之上记录所属用户和社区
 */
public class BadgePerson extends MBadgePerson {

	private static final long serialVersionUID = 1L;

	private String userID;
	private String communityID;

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
}
