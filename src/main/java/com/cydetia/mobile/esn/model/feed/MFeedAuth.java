/*
 * Serializable holder for an author's ID and name strings, each with a plain getter and setter;
 * both stay null until they are set.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 动态作者
 */
public class MFeedAuth implements Serializable {

	private static final long serialVersionUID = 7893788405184598860L;

	/** 作者ID */
	private String authID;

	/** 作者姓名 */
	private String authName;

	public String getAuthID() {
		return authID;
	}

	public void setAuthID(String authID) {
		this.authID = authID;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}
}
