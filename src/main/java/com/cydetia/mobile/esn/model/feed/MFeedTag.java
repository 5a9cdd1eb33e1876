/*
 * Stores a tag's name, tID and logo as plain strings.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

public class MFeedTag implements Serializable {
	private static final long serialVersionUID = 6443124067300233713L;

	private String name;

	private String tID;

	private String logo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The lower-case t after get makes JavaBeans introspection derive the property name tID, so
	 * renaming this pair changes that name.
	 */
	public String gettID() {
		return tID;
	}

	public void settID(String tID) {
		this.tID = tID;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
