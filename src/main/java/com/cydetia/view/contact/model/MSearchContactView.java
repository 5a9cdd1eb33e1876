/*
 * Extends the contact person type with a single mutable string field, term, and a fixed serial
 * version of 1.
 */
package com.cydetia.view.contact.model;

import com.cydetia.mobile.esn.model.personInfo.MContactPerson;

/**
 * 联系人搜索结果：联系人及搜索关键字（用于高亮）
 */
public class MSearchContactView extends MContactPerson {

	private static final long serialVersionUID = 1L;

	private String term;

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}
}
