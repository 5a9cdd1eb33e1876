/*
 * Serializable search hit for a feed: its ID, title, content, publish time, tag, author and
 * visibility range, each with a getter and setter. Per the field comments, the title and content
 * contain search highlighting, so they differ from the feed's plain text. The publish time is kept
 * as a string.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 动态搜索结果
 */
public class MSearchFeed implements Serializable {

	private static final long serialVersionUID = -278890086618821674L;

	/** 动态ID */
	private String feedID;

	/** 标题（含高亮） */
	private String title;

	/** 内容（含高亮） */
	private String content;

	/** 发布时间 */
	private String publishTime;

	/** 话题 */
	private MFeedTag tag;

	/** 作者 */
	private MFeedAuth author;

	/** 可见范围 */
	private MFeedRange range;

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public MFeedTag getTag() {
		return tag;
	}

	public void setTag(MFeedTag tag) {
		this.tag = tag;
	}

	public MFeedAuth getAuthor() {
		return author;
	}

	public void setAuthor(MFeedAuth author) {
		this.author = author;
	}

	/**
	 * range reuses MFeedRange, so a hit carries a type, an edit flag and a person list, any of
	 * which may be null.
	 */
	public MFeedRange getRange() {
		return range;
	}

	public void setRange(MFeedRange range) {
		this.range = range;
	}
}
