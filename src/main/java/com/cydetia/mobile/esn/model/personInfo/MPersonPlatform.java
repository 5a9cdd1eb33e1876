/*
 * Links a user to a platform record through the platform's ID, name, logo URL and two alternate
 * name forms. The pID and pName accessors keep the field's lower-case p after get and set, as in
 * getpID and setpName, so callers must use those exact spellings.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 平台用户关联辅助类.<br>
 * 用于与新定义的平台用户产生关联.
 * 
 */
public class MPersonPlatform implements Serializable {
	/**
	 * Serial id
	 */
	private static final long serialVersionUID = -4642042548028370964L;
	/**
	 * 平台ID.
	 */
	private String pID;
	/**
	 * 平台名称.
	 */
	private String pName;
	/**
	 * 平台LOGO url.
	 */
	private String logo;
	/**
	 * 平台名称拼音.
	 */
	private String py;
	/**
	 * 平台名称简称.
	 */
	private String jm;

	/**
	 * 
	 * Creates a new instance of MPersonPlatform
	 */
	public MPersonPlatform() {
		// The explicit no-argument constructor only calls super(), which leaves every field null.
		super();
	}

	public String getJm() {
		return jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getpID() {
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}
}
