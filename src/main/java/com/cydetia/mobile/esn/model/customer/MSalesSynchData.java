/*
 * Gathers what one sync request carries: a request time, the requesting person and device, the
 * community, and seven lists of records covering operation records, clienteles, clientele
 * categories, contacts, contact records, clientele phases and sales leaders. Every list follows
 * the same rule. It stays null until its setter stores one, or until its add method first runs and
 * creates an ArrayList; after that, further adds append to that list. A reader of any list must
 * therefore expect null when nothing was added or set.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MSalesSynchData implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable; changing it makes older serialized data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8279509397160925651L;
	
	/**
	 * Stored as given text; nothing here parses it or fills it from the clock.
	 */
	private String       requestTime;
	
	private String       personID;

	private String       personName;

	/**
	 * A free-form String taken as set; no structure is imposed on it here.
	 */
	private String       deviceInfo;

	private String       communityID;
	
	private String       communityName;
	
	/**
	 * Serializing this object also serializes every list and element, so each element type has to
	 * be serializable for writeObject to succeed.
	 */
	private List<MOperationRecord> operationRecordList;
	
	private List<MClientele> mClienteleList;
	
	private List<MClienteleCategory> mClienteleCategoryList;

	private List<MContact> mContactList;
	
	private List<MContactRecord> mContactRecordList;
	
	private List<MClientelePhase> mClientelePhaseList;

	private List<MSalesLeader> mSalesLeaderList;

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public List<MClientele> getmClienteleList() {
		return mClienteleList;
	}
	
	/**
	 * Example: on a fresh object, two calls with clienteles A and B leave a list of size 2 in the
	 * order A, B; duplicates and null are kept.
	 */
	public void addmClientele(MClientele mClientele) {
		if(mClienteleList == null) {
			mClienteleList = new ArrayList<MClientele>();
		}
		mClienteleList.add(mClientele);
	}

	/**
	 * Stores the caller's list reference itself, so later adds and outside changes show up in both
	 * places; passing null returns to the lazy state, where the next add creates a new list.
	 */
	public void setmClienteleList(List<MClientele> mClienteleList) {
		this.mClienteleList = mClienteleList;
	}
	
	

	public void addmClienteleCategory(MClienteleCategory catalog) {
		if(mClienteleCategoryList == null) {
			mClienteleCategoryList = new ArrayList<MClienteleCategory>();
		}
		mClienteleCategoryList.add(catalog);
	}

	public List<MClienteleCategory> getmClienteleCategoryList() {
		return mClienteleCategoryList;
	}

	public void setmClienteleCategoryList(
			List<MClienteleCategory> mClienteleCategoryList) {
		this.mClienteleCategoryList = mClienteleCategoryList;
	}

	public List<MContact> getmContactList() {
		return mContactList;
	}
	
	public void addmContact(MContact mContact) {
		if(mContactList == null) {
			mContactList = new ArrayList<MContact>();
		}
		mContactList.add(mContact);
	}

	public void setmContactList(List<MContact> mContactList) {
		this.mContactList = mContactList;
	}
	
	public List<MContactRecord> getmContactRecordList() {
		return mContactRecordList;
	}
	
	public void addmContactRecord(MContactRecord mContactRecord) {
		if(mContactRecordList == null) {
			mContactRecordList = new ArrayList<MContactRecord>();
		}
		mContactRecordList.add(mContactRecord);
	}

	public void setmContactRecordList(List<MContactRecord> mContactRecordList) {
		this.mContactRecordList = mContactRecordList;
	}
	
	public List<MOperationRecord> getOperationRecordList() {
		return operationRecordList;
	}

	public void addOperationRecord(MOperationRecord operationRecord) {
		if(operationRecordList == null) {
			operationRecordList = new ArrayList<MOperationRecord>();
		}
		operationRecordList.add(operationRecord);
	}

	public void setOperationRecordList(
			List<MOperationRecord> operationRecordList) {
		this.operationRecordList = operationRecordList;
	}

	public List<MClientelePhase> getmClientelePhaseList() {
		return mClientelePhaseList;
	}
	
	public void addmClientelePhase(MClientelePhase mClientelePhase) {
		if(mClientelePhaseList == null) {
			mClientelePhaseList = new ArrayList<MClientelePhase>();
		}
		mClientelePhaseList.add(mClientelePhase);
	}

	public void setmClientelePhaseList(List<MClientelePhase> mClientelePhaseList) {
		this.mClientelePhaseList = mClientelePhaseList;
	}
	
	public List<MSalesLeader> getmSalesLeaderList() {
		return mSalesLeaderList;
	}

	public void addSalesLeader(MSalesLeader mSalesLeader) {
		if(mSalesLeaderList == null) {
			mSalesLeaderList = new ArrayList<MSalesLeader>();
		}
		mSalesLeaderList.add(mSalesLeader);
	}

	public void setmSalesLeaderList(List<MSalesLeader> mSalesLeaderList) {
		this.mSalesLeaderList = mSalesLeaderList;
	}

}
