/*
 * Fetches a user's notifications bundled into one MNotificationAll object.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.mobile.esn.model.notification.MNotificationAll;

public interface NotificationProvider{

	public MNotificationAll getAllNotifications(String userID) ;
}
