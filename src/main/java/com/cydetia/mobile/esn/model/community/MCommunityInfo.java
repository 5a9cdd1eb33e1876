/*
 * Wraps one community with an Integer failTag; no failTag values are defined here, and both fields
 * stay null until set.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

public class MCommunityInfo implements Serializable {

	private static final long serialVersionUID = -8054003381239953182L;
	private MCommunity community;
	private Integer failTag;

	public MCommunity getCommunity() {
		return community;
	}

	public void setCommunity(MCommunity community) {
		this.community = community;
	}

	public Integer getFailTag() {
		return failTag;
	}

	public void setFailTag(Integer failTag) {
		this.failTag = failTag;
	}

}
