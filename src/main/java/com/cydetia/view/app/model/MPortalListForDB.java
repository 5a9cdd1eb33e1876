/*
 * Keys one cached portal list by user, community and tag ID and stores the list content string.
 * Only the content can be read back through a getter.
 */
package com.cydetia.view.app.model;

import java.io.Serializable;

/**
 * 门户列表的本地缓存（表 cydetia_portal_list），content 为列表项的JSON
 */
public class MPortalListForDB implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userID;
	private String communityID;
	private String tagID;
	private String content;

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
