/*
 * Serializable carrier for a card passed to the publishing page: an int type plus title,
 * description, picture and data strings, each with a plain getter and setter. The strings start as
 * null and type starts at 0, and the class checks none of them.
 */
package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * 转发到发布页面的卡片（2 文章，3 富媒体）
 */
public class TransformCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String desc;
	private String pic;
	private String data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
