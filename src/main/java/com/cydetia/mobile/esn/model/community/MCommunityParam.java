/*
 * Groups five Integer community parameters into a serializable bean with plain accessors. Each
 * starts null, so unboxing any getter result before it is set throws NullPointerException.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

public class MCommunityParam implements Serializable {

	private static final long serialVersionUID = -8497112889978267979L;
	/**
	 * invite here is a separate field from MCommunity's invite; nothing in either class copies one
	 * into the other.
	 */
	private Integer invite;
	private Integer plaza;
	private Integer hasSpace;
	private Integer totalPerson;
	private Integer hasAddPerson;
	
	public Integer getInvite() {
		return invite;
	}
	public void setInvite(Integer invite) {
		this.invite = invite;
	}
	public Integer getPlaza() {
		return plaza;
	}
	public void setPlaza(Integer plaza) {
		this.plaza = plaza;
	}
	public Integer getHasSpace() {
		return hasSpace;
	}
	public void setHasSpace(Integer hasSpace) {
		this.hasSpace = hasSpace;
	}
	public Integer getTotalPerson() {
		return totalPerson;
	}
	public void setTotalPerson(Integer totalPerson) {
		this.totalPerson = totalPerson;
	}
	public Integer getHasAddPerson() {
		return hasAddPerson;
	}
	public void setHasAddPerson(Integer hasAddPerson) {
		this.hasAddPerson = hasAddPerson;
	}
	
	
	
	
}
