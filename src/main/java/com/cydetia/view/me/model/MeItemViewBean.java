/*
 * Holds a new flag, two counts and an ApplyElement behind plain getters and setters, serializable
 * as one object.
 */
package com.cydetia.view.me.model;

import com.rentedex.esn.entity.mainpage.ApplyElement;

import java.io.Serializable;

public class MeItemViewBean implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 8098780324251482022L;
	/**
	 * Boxed fields start as null, so callers must check them before unboxing.
	 */
	private Boolean isNew;
	private Integer sendNum;
	private Integer feedNum;
	/**
	 * Serializing this bean also writes this reference, which fails unless its class is
	 * serializable.
	 */
	private ApplyElement applyElement;
	
	public Boolean getIsNew() {
		return isNew;
	}
	public Integer getSendNum() {
		return sendNum;
	}
	public Integer getFeedNum() {
		return feedNum;
	}
	public ApplyElement getApplyElement() {
		return applyElement;
	}
	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}
	public void setSendNum(Integer sendNum) {
		this.sendNum = sendNum;
	}
	public void setFeedNum(Integer feedNum) {
		this.feedNum = feedNum;
	}
	public void setApplyElement(ApplyElement applyElement) {
		this.applyElement = applyElement;
	}
}
