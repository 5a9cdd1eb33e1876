/*
 * Gathers the counters and relation codes shown for a user: follow, fan, feed, group and favorite
 * counts, the current and next-level scores, a level kept as a String, and Integer codes for the
 * follow and contact relations. Most fields start as null, but filledCol starts at -1 and isFriend
 * at 0. A fresh object therefore reports those two values before any setter is called.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 个人相关计数器.
 * 
 */
public class MPersonDynam implements Serializable {
	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = -8547855611398382039L;
	/**
	 * 关注人数(当前用户关注的数量).
	 */
	private Integer follows;
	/**
	 * 粉丝人数(关注当前用户的数量).
	 */
	private Integer fans;
	/**
	 * 动态数.
	 */
	private Integer feeds;
	/**
	 * 群组数量.
	 */
	private Integer groups;
	/**
	 * 收藏数量.
	 */
	private Integer favors;
	/**
	 * 当前分数.
	 */
	private Double score;
	/**
	 * 下一级需要分数.
	 */
	private Double nextScore;
	/**
	 * 用户当前等级.
	 */
	private String level;
	/**
	 * 用户与关注人员的关系(0:没有关系;1:被关注;2:应答关注;-1:是自己).
	 */
	private Integer followed;
	/**
	 * 用户与联系人的关系(0:没有关系;1:被联系;2:应答联系;-1:是自己).
	 */
	private Integer contacts;
	/**
	 * 用户中属性已填写的项.
	 */
	private Integer filledCol = -1;
	/**
	 * 是否为好友.
	 */
	private Integer isFriend=0;

	public Integer getFollows() {
		return follows;
	}

	public void setFollows(Integer follows) {
		this.follows = follows;
	}

	public Integer getFans() {
		return fans;
	}

	public void setFans(Integer fans) {
		this.fans = fans;
	}

	public Integer getFeeds() {
		return feeds;
	}

	public void setFeeds(Integer feeds) {
		this.feeds = feeds;
	}

	public Integer getGroups() {
		return groups;
	}

	public void setGroups(Integer groups) {
		this.groups = groups;
	}

	public Integer getFavors() {
		return favors;
	}

	public void setFavors(Integer favors) {
		this.favors = favors;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getNextScore() {
		return nextScore;
	}

	public void setNextScore(Double nextScore) {
		this.nextScore = nextScore;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * followed and contacts use the same code layout, including -1 for the user themself, but they
	 * are separate fields and nothing here keeps them in step.
	 */
	public Integer getFollowed() {
		return followed;
	}

	public void setFollowed(Integer followed) {
		this.followed = followed;
	}

	public Integer getContacts() {
		return contacts;
	}

	public void setContacts(Integer contacts) {
		this.contacts = contacts;
	}

	/**
	 * A value of -1 comes from the initializer unless a caller stored -1 itself. Passing null to
	 * setFilledCol replaces the default with null.
	 */
	public Integer getFilledCol() {
		return filledCol;
	}

	public void setFilledCol(Integer filledCol) {
		this.filledCol = filledCol;
	}

	/**
	 * Starts at 0 rather than null, unlike the counters above; passing null to setIsFriend
	 * replaces that default with null.
	 */
	public Integer getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(Integer isFriend) {
		this.isFriend = isFriend;
	}

}
