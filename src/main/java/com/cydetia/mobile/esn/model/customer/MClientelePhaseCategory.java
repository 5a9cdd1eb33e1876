/*
 * Bundles a person ID and a community ID with a list of clientele categories and a list of
 * clientele phases, as a Serializable value object. Each list starts null and is created as an
 * ArrayList by the first call to its add method, so a getter returns null until a set or add has
 * run.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MClientelePhaseCategory implements Serializable {
	private static final long serialVersionUID = -3079464633325252247L;

	private String       personID;
	
	private String       communityID;
	
	private List<MClienteleCategory> mClienteleCategoryList;
	
	private List<MClientelePhase> mClientelePhaseList;

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public List<MClienteleCategory> getmClienteleCategoryList() {
		return mClienteleCategoryList;
	}

	public void setmClienteleCategoryList(
			List<MClienteleCategory> mClienteleCategoryList) {
		this.mClienteleCategoryList = mClienteleCategoryList;
	}

	public List<MClientelePhase> getmClientelePhaseList() {
		return mClientelePhaseList;
	}

	public void setmClientelePhaseList(List<MClientelePhase> mClientelePhaseList) {
		this.mClientelePhaseList = mClientelePhaseList;
	}
	
	/**
	 * Appends without checking for duplicates or null. After a setter has stored a caller's list,
	 * adds go into that same list object, and an unmodifiable list makes add throw
	 * UnsupportedOperationException.
	 */
	public void addmClienteleCategory(MClienteleCategory catalog) {
		if(mClienteleCategoryList == null) {
			mClienteleCategoryList = new ArrayList<MClienteleCategory>();
		}
		mClienteleCategoryList.add(catalog);
	}
	
	public void addmClientelePhase(MClientelePhase mClientelePhase) {
		if(mClientelePhaseList == null) {
			mClientelePhaseList = new ArrayList<MClientelePhase>();
		}
		mClientelePhaseList.add(mClientelePhase);
	}
}
