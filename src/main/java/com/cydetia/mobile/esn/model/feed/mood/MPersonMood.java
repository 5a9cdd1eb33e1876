/*
 * Holds one dated mood entry, and SigninActivity passes a page of these to its calendar adapter.
 * The date has a getter but no setter.
 */
package com.cydetia.mobile.esn.model.feed.mood;

import java.io.Serializable;

/**
 * 个人某天的签到心情
 */
public class MPersonMood implements Serializable {

	private static final long serialVersionUID = -3332801023218371614L;

	/** 日期 */
	private String date;

	/** 心情 */
	private String mood;

	public String getDate() {
		return date;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}
}
