/*
 * Serializable link shown inside a feed: a numeric type, a title, a summary and a URL, each with a
 * getter and setter. The type is a nullable Integer whose codes are listed on the field, and
 * values outside them are not rejected.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 动态中的网页链接（表单等）
 */
public class MFeedWeb implements Serializable {

	private static final long serialVersionUID = 2009951776492342013L;

	/** 类型（1-表单，2-查看内容，4-电话） */
	private Integer type;

	/** 标题 */
	private String title;

	/** 摘要 */
	private String summary;

	/** 地址 */
	private String url;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
