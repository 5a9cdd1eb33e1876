/*
 * Holds an SMS content string and its smsID as a serializable bean; both fields stay null until
 * their setters run.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

public class MFeedSms implements Serializable {

	private static final long serialVersionUID = 9152542241852958047L;

	private String content;
	
	private String smsID;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSmsID() {
		return smsID;
	}

	public void setSmsID(String smsID) {
		this.smsID = smsID;
	}

	
}
