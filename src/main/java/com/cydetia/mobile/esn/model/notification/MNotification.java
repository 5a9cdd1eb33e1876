/*
 * Holds one general notification as Serializable properties: identifiers, content, Integer codes
 * for type, subtype, read and handled state, a time string, a link, and optional MFeed and
 * MComment objects. The accessors only read and write fields.
 */
package com.cydetia.mobile.esn.model.notification;

import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;

import java.io.Serializable;

public class MNotification implements Serializable{

	private static final long serialVersionUID = 427340103328284740L;
	private String notificationID;
	private String personID;
	private String notificationContent;
	/**
	 * The Integer codes in this class are null until set, and unboxing any of them to int then
	 * throws NullPointerException.
	 */
	private Integer notificationType;
	private Integer isRead;
	/**
	 * Stored as text with no parsing.
	 */
	private String notificationTime;
	private String href;
	private String communityID;
	private Integer isDeal;
	private String dealResult;
	private Integer subNotificationType;
	
	public Integer getSubNotificationType() {
		return subNotificationType;
	}
	public void setSubNotificationType(Integer subNotificationType) {
		this.subNotificationType = subNotificationType;
	}
	public MFeed getFeed() {
		return feed;
	}
	public void setFeed(MFeed feed) {
		this.feed = feed;
	}
	public MComment getComment() {
		return comment;
	}
	public void setComment(MComment comment) {
		this.comment = comment;
	}

	/**
	 * Declared after the accessors that use them, which Java allows. Because they are
	 * non-transient fields of a Serializable class, writing a notification with a non-null feed or
	 * comment throws NotSerializableException unless that object is itself serializable.
	 */
	private MFeed feed;
	private MComment comment;
	public String getNotificationID() {
		return notificationID;
	}
	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public String getNotificationContent() {
		return notificationContent;
	}
	public void setNotificationContent(String notificationContent) {
		this.notificationContent = notificationContent;
	}
	public Integer getNotificationType() {
		return notificationType;
	}
	public void setNotificationType(Integer notificationType) {
		this.notificationType = notificationType;
	}
	public Integer getIsRead() {
		return isRead;
	}
	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}
	public String getNotificationTime() {
		return notificationTime;
	}
	public void setNotificationTime(String notificationTime) {
		this.notificationTime = notificationTime;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public Integer getIsDeal() {
		return isDeal;
	}
	public void setIsDeal(Integer isDeal) {
		this.isDeal = isDeal;
	}
	public String getDealResult() {
		return dealResult;
	}
	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
	
}
