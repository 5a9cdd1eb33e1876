/*
 * Serializable pair of a person's ID and display name. It is the element type of the person lists
 * in MFeedAction and MFeedRange, with plain accessors and no validation.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 对动态进行操作（赞、阅读）或被指定可见的人员
 */
public class MActionPerson implements Serializable {

	private static final long serialVersionUID = -6120373630236679771L;

	/** 人员ID */
	private String personID;

	/** 姓名 */
	private String personName;

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
