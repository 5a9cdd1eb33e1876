package com.cydetia.view.share.model;

import java.io.Serializable;

/**
 * 分享的消息内容
 */
public class ShareMessage implements Serializable {

	private static final long serialVersionUID = -2064823150672283317L;

	private String title;
	private String description;
	private String url;
	private String imageUrl;
	/** 微信分享的事务类型 */
	private String wxType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWxType() {
		return wxType;
	}

	public void setWxType(String wxType) {
		this.wxType = wxType;
	}
}
