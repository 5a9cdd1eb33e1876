/*
 * Bundles two separate lists, ordinary notifications and invitation notifications, into one
 * serializable value. Nothing here merges, sorts or counts them.
 */
package com.cydetia.mobile.esn.model.notification;

import java.io.Serializable;
import java.util.List;

public class MNotificationAll implements Serializable{
	private static final long serialVersionUID = -471533677553528744L;
	/**
	 * Either list may be null if never set, so callers must check before iterating.
	 */
	private List<MNotification> notifications;
	private List<MInviteNotification> inviteNotifications;
	public List<MNotification> getNotifications() {
		return notifications;
	}
	/**
	 * Keeps the caller's list by reference, so later changes to it show through the getter.
	 */
	public void setNotifications(List<MNotification> notifications) {
		this.notifications = notifications;
	}
	public List<MInviteNotification> getInviteNotifications() {
		return inviteNotifications;
	}
	public void setInviteNotifications(List<MInviteNotification> inviteNotifications) {
		this.inviteNotifications = inviteNotifications;
	}
}
