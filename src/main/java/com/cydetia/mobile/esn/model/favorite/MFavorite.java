/*
 * Describes one saved favorite with IDs for the entry, its type, the item it points to, the
 * community and the creating user. It also holds a creation time, a time-gap text and an attached
 * feed object that may be null. Fields are set and read as given, with no checks between them.
 */
package com.cydetia.mobile.esn.model.favorite;

import com.cydetia.mobile.esn.model.feed.MFeed;

import java.io.Serializable;

public class MFavorite implements Serializable {
	private static final long serialVersionUID = -1088106708470542214L;

	private String collectionID;

	private String collectionType;

	private String collectionInfoID;

	private String communityID;

	private String createUserID;

	private String createTime;
	
	/**
	 * Held apart from createTime and never derived from it here, so the two can disagree unless
	 * the caller keeps them in step.
	 */
	private String timeGap;
	
	/**
	 * Serializing a favorite also serializes this feed, which succeeds only when the feed is null
	 * or serializable.
	 */
	private MFeed feed;

	public String getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(String collectionID) {
		this.collectionID = collectionID;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public String getCollectionInfoID() {
		return collectionInfoID;
	}

	public void setCollectionInfoID(String collectionInfoID) {
		this.collectionInfoID = collectionInfoID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public MFeed getFeed() {
		return feed;
	}

	public void setFeed(MFeed feed) {
		this.feed = feed;
	}

	public String getTimeGap() {
		return timeGap;
	}

	public void setTimeGap(String timeGap) {
		this.timeGap = timeGap;
	}
}
