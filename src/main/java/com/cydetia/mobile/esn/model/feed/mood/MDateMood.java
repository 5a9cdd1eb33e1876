/*
 * Carries one person's sign-in mood for a single day as three nullable strings;
 * PersonSignInListActivity receives a page of these and groups them into rows for its adapter.
 */
package com.cydetia.mobile.esn.model.feed.mood;

import java.io.Serializable;

/**
 * 某天某人的签到心情
 */
public class MDateMood implements Serializable {

	/**
	 * Explicit version ID; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8606986518227412831L;

	/** 人员ID */
	private String personID;

	/** 姓名 */
	private String personName;

	/** 心情 */
	private String mood;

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

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}
}
