/*
 * Holds product ID and name for a community and user; only the two owner keys have setters, and
 * the product fields have no accessors.
 */
package com.cydetia.view.app.model;

import java.io.Serializable;

/**
 * 门户首页的产品（表 cydetia_portal_product）
 */
public class MPortalProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cID;
	private String uID;
	private String productID;
	private String productName;

	public void setcID(String cID) {
		this.cID = cID;
	}

	public void setuID(String uID) {
		this.uID = uID;
	}
}
