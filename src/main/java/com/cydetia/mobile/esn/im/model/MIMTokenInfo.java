/*
 * Serializable holder for an instant-messaging token and a customer service ID. It has plain
 * getters and setters and no validation, so either value may be null.
 */
package com.cydetia.mobile.esn.im.model;

import java.io.Serializable;

/**
 * 即时通讯的令牌信息
 */
public class MIMTokenInfo implements Serializable {

	/**
	 * Java deserialization compares this number, so changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -3797346005734707978L;

	/** 即时通讯令牌 */
	private String imToken;

	/** 客服ID */
	private String customerServiceID;

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getCustomerServiceID() {
		return customerServiceID;
	}

	public void setCustomerServiceID(String customerServiceID) {
		this.customerServiceID = customerServiceID;
	}
}
