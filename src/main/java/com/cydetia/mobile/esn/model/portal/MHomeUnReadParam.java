/*
 * Pairs a topic-column or group ID and name with the time it was last read and its unread count.
 * All four are nullable and sit behind plain getters and setters.
 */
package com.cydetia.mobile.esn.model.portal;

import java.io.Serializable;

/**
 * 门户的话题栏或群组的未读数
 */
public class MHomeUnReadParam implements Serializable {

	private static final long serialVersionUID = 1346661989359068718L;

	/** 话题栏或群组ID */
	private String tagID;

	/** 名称 */
	private String tagName;

	/** 上次阅读时间 */
	private String time;

	/** 未读数 */
	private Integer count;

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

	/**
	 * The time stays a String, so any ordering or comparison of times depends on how the caller
	 * parses it.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
