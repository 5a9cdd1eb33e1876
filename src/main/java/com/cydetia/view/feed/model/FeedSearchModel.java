/*
 * Plain bean for one search-history record: user, community, search text, a count and a last query
 * time, kept in boxed or string types so any of them can be null.
 */
package com.cydetia.view.feed.model;

/**
 * 动态搜索历史（表 feed_search_history）
 */
public class FeedSearchModel {

	private Integer _id;
	private String uid;
	private String communityID;
	private String searchText;
	/**
	 * Boxed Integer, so null stays distinct from a count of zero.
	 */
	private Integer count;
	/**
	 * Kept as a string; this class does no date parsing.
	 */
	private String lastQueryTime;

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

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setLastQueryTime(String lastQueryTime) {
		this.lastQueryTime = lastQueryTime;
	}
}
