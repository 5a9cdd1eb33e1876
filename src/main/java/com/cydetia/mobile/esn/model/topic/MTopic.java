/*
 * Models a topic as a serializable bean with identifiers, a name, a type, an order, a scope, a
 * number and two more string fields, each reached through a direct getter and setter. Every field
 * except topicTimeNumber is an object that may be null. topicTimeNumber is a primitive int, so it
 * starts at 0, and an unset value cannot be told apart from a real 0.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

/**
 * 话题
 */
public class MTopic implements Serializable {

	private static final long serialVersionUID = 227551348271287187L;

	private String topicID;

	private String topicName;

	private String communityID;

	private Integer topicType;

	private Integer topicOrder;

	private String scopeID;

	/**
	 * Boxed Integer stored next to the primitive topicTimeNumber; the two are separate, and
	 * nothing here keeps them in step.
	 */
	private Integer topicNumber;

	private String pyjm;

	private String hypy;

	private int topicTimeNumber;

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public Integer getTopicType() {
		return topicType;
	}

	public void setTopicType(Integer topicType) {
		this.topicType = topicType;
	}

	public Integer getTopicOrder() {
		return topicOrder;
	}

	public void setTopicOrder(Integer topicOrder) {
		this.topicOrder = topicOrder;
	}

	public String getScopeID() {
		return scopeID;
	}

	public void setScopeID(String scopeID) {
		this.scopeID = scopeID;
	}

	public Integer getTopicNumber() {
		return topicNumber;
	}

	public void setTopicNumber(Integer topicNumber) {
		this.topicNumber = topicNumber;
	}

	public String getPyjm() {
		return pyjm;
	}

	public void setPyjm(String pyjm) {
		this.pyjm = pyjm;
	}

	public String getHypy() {
		return hypy;
	}

	public void setHypy(String hypy) {
		this.hypy = hypy;
	}

	/**
	 * @return topicTimeNumber
	 */
	public int getTopicTimeNumber() {
		return topicTimeNumber;
	}

	/**
	 * @param topicTimeNumber
	 */
	public void setTopicTimeNumber(int topicTimeNumber) {
		this.topicTimeNumber = topicTimeNumber;
	}

}
