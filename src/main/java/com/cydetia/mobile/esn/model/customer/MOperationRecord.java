/*
 * Carries one operation record as a Serializable bean of eleven String fields covering IDs, names,
 * a time, types, a subject, and a source and destination. Every getter returns its field as stored
 * and every setter assigns without checks, so null or empty values pass straight through.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

public class MOperationRecord implements Serializable {
	/**
	 * Changing this value makes Java deserialization reject instances written with the old value,
	 * throwing InvalidClassException.
	 */
	private static final long serialVersionUID = 3023305228099133428L;
	
	private String           recordID;    

	private String           clienteleID;    

	private String           contactID;    

	private String           clienteleName;    

	private String           contactName;    

	/**
	 * Kept as a String, so no date format is parsed or checked here; comparing two of these values
	 * as Strings compares text, not instants.
	 */
	private String           operateTime;    

	private String           activityType;    

	private String           operateSubject;    

	private String           operationType;    

	private String           operationSource;    

	/**
	 * Source and destination are plain Strings with nothing here linking them to each other or to
	 * operationType.
	 */
	private String           operationDest;  
	
	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public String getClienteleID() {
		return clienteleID;
	}

	public void setClienteleID(String clienteleID) {
		this.clienteleID = clienteleID;
	}

	public String getContactID() {
		return contactID;
	}

	public void setContactID(String contactID) {
		this.contactID = contactID;
	}
	
	public String getClienteleName() {
		return clienteleName;
	}

	public void setClienteleName(String clienteleName) {
		this.clienteleName = clienteleName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getOperateSubject() {
		return operateSubject;
	}

	public void setOperateSubject(String operateSubject) {
		this.operateSubject = operateSubject;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getOperationSource() {
		return operationSource;
	}

	public void setOperationSource(String operationSource) {
		this.operationSource = operationSource;
	}

	public String getOperationDest() {
		return operationDest;
	}

	public void setOperationDest(String operationDest) {
		this.operationDest = operationDest;
	}
}
