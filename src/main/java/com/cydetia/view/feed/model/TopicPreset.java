/*
 * Serializable mutable bean for a preset topic: ID, name, content, code, icon and tag strings, an
 * MFeedRange, and several Integer values, each with a plain getter and setter. No method here
 * checks or combines the fields.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeedRange;
import java.io.Serializable;

/**
 * 预设话题（发布模板）
 */
public class TopicPreset implements Serializable {

	/**
	 * The explicit serial ID stops Java serialization from deriving one from the class shape, so
	 * the stream ID does not change when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String tID;
	private String tName;
	private String content;
	/**
	 * seq and the flag-like fields below are Integer rather than int, so each one is null until
	 * set and must be checked before it is unboxed.
	 */
	private Integer seq;
	private String code;
	/**
	 * Serializing this object also writes the referenced MFeedRange, so a non-null range must
	 * itself be Serializable or serialization throws NotSerializableException.
	 */
	private MFeedRange range;
	private Integer scopeSave;
	private Integer alt;
	private String icon;
	private String tag;
	private Integer lbsModify;
	private Integer isDelete;
	private Integer isNew;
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

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

	public Integer getAlt() {
		return alt;
	}

	public void setAlt(Integer alt) {
		this.alt = alt;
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

	public Integer getLbsModify() {
		return lbsModify;
	}

	public void setLbsModify(Integer lbsModify) {
		this.lbsModify = lbsModify;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public Integer getSendNotice() {
		return sendNotice;
	}

	public void setSendNotice(Integer sendNotice) {
		this.sendNotice = sendNotice;
	}
}
