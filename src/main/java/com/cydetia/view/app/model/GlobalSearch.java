/*
 * One search-history entry made of user ID, community ID and search name; only the search name has
 * a getter, while the two IDs have setters only.
 */
package com.cydetia.view.app.model;

import java.io.Serializable;

/**
 * 全局搜索历史（表 cydetia_global_search）
 */
public class GlobalSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String cID;
	private String sName;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}
}
