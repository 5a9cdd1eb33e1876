/*
 * Serializable community category with an ID and a display name, each read and written through
 * plain accessors with no validation.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

/**
 * 社区类别
 */
public class MCommunityTag implements Serializable {

	private static final long serialVersionUID = -3694891758723939577L;

	/** 类别ID */
	private String tagID;

	/** 类别名称 */
	private String tagName;

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
