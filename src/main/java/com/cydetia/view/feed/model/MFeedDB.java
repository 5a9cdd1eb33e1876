/*
 * Keeps one feed as a row-like record: the whole feed body as a JSON string in feedJson, alongside
 * uid, communityID and feedID. No code here parses or checks feedJson, and the Integer _id stays
 * null until set.
 */
package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * 说的类
 * 
 */
public class MFeedDB implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1254128231378924627L;

	private Integer _id;
	private String uid;
	private String communityID;
	private String feedID;
	private String feedJson;

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getFeedJson() {
		return feedJson;
	}

	public void setFeedJson(String feedJson) {
		this.feedJson = feedJson;
	}

}
