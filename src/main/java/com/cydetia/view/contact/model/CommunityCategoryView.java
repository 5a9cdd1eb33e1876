/*
 * Plain holder that pairs two community tags, or two location grades, as the left and right cells
 * of one displayed row.
 */
package com.cydetia.view.contact.model;

import com.cydetia.mobile.esn.model.community.MCommunityLocationGrade;
import com.cydetia.mobile.esn.model.community.MCommunityTag;

public class CommunityCategoryView {
	/**
	 * The tag pair and the location-grade pair are independent fields; setting one pair leaves the
	 * other unchanged.
	 */
	private MCommunityTag leftView;
	private MCommunityTag rightView;
	
	private MCommunityLocationGrade xLeftView;
	private MCommunityLocationGrade xRightView;

	public MCommunityLocationGrade getxLeftView() {
		return xLeftView;
	}

	public MCommunityLocationGrade getxRightView() {
		return xRightView;
	}

	public void setxLeftView(MCommunityLocationGrade xLeftView) {
		this.xLeftView = xLeftView;
	}

	public void setxRightView(MCommunityLocationGrade xRightView) {
		this.xRightView = xRightView;
	}
	
	public MCommunityTag getLeftView() {
		return leftView;
	}

	public void setLeftView(MCommunityTag leftView) {
		this.leftView = leftView;
	}

	public MCommunityTag getRightView() {
		return rightView;
	}

	public void setRightView(MCommunityTag rightView) {
		this.rightView = rightView;
	}
}
