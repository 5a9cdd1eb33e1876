/*
 * Describes one topic column: ID, name, preset text, code, icon, tag, sort order, a default
 * visibility range and four Integer flags for scope saving, mentions, location editing and
 * notices. Every field is nullable and exposed through a plain getter and setter pair with no
 * validation.
 */
package com.cydetia.mobile.esn.model.topic;

import com.cydetia.mobile.esn.model.feed.MFeedRange;

import java.io.Serializable;

/**
 * 话题栏
 */
public class MTopicPresetMini implements Serializable {

	private static final long serialVersionUID = 692607516606024976L;

	/** 话题栏ID */
	private String tID;

	/** 名称 */
	private String tName;

	/** 预设内容 */
	private String content;

	/** 编码 */
	private String code;

	/** 图标 */
	private String icon;

	/** 话题 */
	private String tag;

	/** 排序 */
	private Integer seq;

	/** 默认可见范围 */
	private MFeedRange range;

	/** 是否保存范围 */
	private Integer scopeSave;

	/** 是否可@ */
	private Integer alt;

	/** 位置是否可修改 */
	private Integer lbsModify;

	/** 是否发送通知 */
	private Integer sendNotice;

	public String gettID() {
		return tID;
	}

	public void settID(String tID) {
		this.tID = tID;
	}

	public String gettName() {
		return tName;
	}

	public void settName(String tName) {
		this.tName = tName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Boxed sort key; a comparator over seq must handle null before unboxing, or it throws
	 * NullPointerException.
	 */
	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	/**
	 * Returns the stored MFeedRange itself, so edits made through it change this preset's default
	 * range.
	 */
	public MFeedRange getRange() {
		return range;
	}

	public void setRange(MFeedRange range) {
		this.range = range;
	}

	public Integer getScopeSave() {
		return scopeSave;
	}

	public void setScopeSave(Integer scopeSave) {
		this.scopeSave = scopeSave;
	}

	/**
	 * The flags are boxed, so null (never set) is distinct from every numeric value and needs its
	 * own check.
	 */
	public Integer getAlt() {
		return alt;
	}

	public void setAlt(Integer alt) {
		this.alt = alt;
	}

	public Integer getLbsModify() {
		return lbsModify;
	}

	public void setLbsModify(Integer lbsModify) {
		this.lbsModify = lbsModify;
	}

	public Integer getSendNotice() {
		return sendNotice;
	}

	public void setSendNotice(Integer sendNotice) {
		this.sendNotice = sendNotice;
	}
}
