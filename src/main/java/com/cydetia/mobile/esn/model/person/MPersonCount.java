/*
 * Carries five per-user counts, for follows, fans, feeds, groups and favorites, as Integer
 * wrappers. No field has a default, so a count that was never set reads back as null rather than
 * zero. Callers doing arithmetic must check for null first, or unboxing throws a
 * NullPointerException.
 */
package com.cydetia.mobile.esn.model.person;

import java.io.Serializable;

/**
 * 个人相关计数器.
 *
 */
public class MPersonCount implements Serializable {
	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = -2512913925826641751L;
	/**
	 * 关注人数.
	 */
	private Integer followsCount;
	/**
	 * 粉丝人数.
	 */
	private Integer fansCount;
	/**
	 * 动态消息数.
	 */
	private Integer feedsCount;
	/**
	 * 群组数量.
	 */
	private Integer groupsCount;
	/**
	 * 收藏数量.
	 */
	private Integer favoritesCount;

	public Integer getFollowsCount() {
		return followsCount;
	}

	/**
	 * No range check is made, so a negative or null count is stored as given.
	 */
	public void setFollowsCount(Integer followsCount) {
		this.followsCount = followsCount;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	public Integer getFeedsCount() {
		return feedsCount;
	}

	public void setFeedsCount(Integer feedsCount) {
		this.feedsCount = feedsCount;
	}

	public Integer getGroupsCount() {
		return groupsCount;
	}

	public void setGroupsCount(Integer groupsCount) {
		this.groupsCount = groupsCount;
	}

	public Integer getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(Integer favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

}
