/*
 * Serializable bundle of what is submitted when publishing a feed. It holds the MFeed itself; maps
 * of mentioned people, visible people, target groups, categories and pictures; a topic preset ID;
 * a notice flag; an SMS ID; and a WeChat sync flag. The maps are plain String-to-String, and
 * nothing in the class fills or checks them. categories and sendWeixin have setters only, so the
 * class offers no way to read them back.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.Map;

/**
 * 发布动态时提交的内容
 */
public class MFeedUpload implements Serializable {

	private static final long serialVersionUID = -2572024171614735723L;

	/** 动态 */
	private MFeed mFeed;

	/** @的人员 */
	private Map<String, String> atPersons;

	/** 指定可见的人员 */
	private Map<String, String> persons;

	/** 发布到的群组 */
	private Map<String, String> groups;

	/** 发布到的分类 */
	private Map<String, String> categories;

	/** 话题栏ID */
	private String topicPresetID;

	/** 图片 */
	private Map<String, String> pics;

	/** 是否发送通知 */
	private Integer sendNotice;

	/** 短信ID */
	private String smsID;

	/** 是否同步到微信 */
	private boolean sendWeixin;

	/**
	 * getmFeed and setmFeed keep the lowercase m, so the JavaBeans property derived from them is
	 * mFeed, matching the field.
	 */
	public MFeed getmFeed() {
		return mFeed;
	}

	public void setmFeed(MFeed mFeed) {
		this.mFeed = mFeed;
	}

	public Map<String, String> getAtPersons() {
		return atPersons;
	}

	public void setAtPersons(Map<String, String> atPersons) {
		this.atPersons = atPersons;
	}

	public Map<String, String> getPersons() {
		return persons;
	}

	public void setPersons(Map<String, String> persons) {
		this.persons = persons;
	}

	public Map<String, String> getGroups() {
		return groups;
	}

	public void setGroups(Map<String, String> groups) {
		this.groups = groups;
	}

	public void setCategories(Map<String, String> categories) {
		this.categories = categories;
	}

	public String getTopicPresetID() {
		return topicPresetID;
	}

	public void setTopicPresetID(String topicPresetID) {
		this.topicPresetID = topicPresetID;
	}

	public Map<String, String> getPics() {
		return pics;
	}

	public void setPics(Map<String, String> pics) {
		this.pics = pics;
	}

	/**
	 * sendNotice is an Integer rather than a boolean, so it is null until set and must be
	 * null-checked before unboxing.
	 */
	public Integer getSendNotice() {
		return sendNotice;
	}

	public void setSendNotice(Integer sendNotice) {
		this.sendNotice = sendNotice;
	}

	public String getSmsID() {
		return smsID;
	}

	public void setSmsID(String smsID) {
		this.smsID = smsID;
	}

	/**
	 * sendWeixin is a primitive boolean, so it stays false unless this setter is called.
	 */
	public void setSendWeixin(boolean sendWeixin) {
		this.sendWeixin = sendWeixin;
	}
}
