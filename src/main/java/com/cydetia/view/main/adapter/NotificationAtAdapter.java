/*
 * Notification list adapter that picks a row layout from NotificationSetupUtils by notification
 * type, passing each layout the fields it needs.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.view.main.util.NotificationSetupUtils;

import java.util.List;

/**
 * “@我的”与系统通知列表，按通知类型显示
 */
public class NotificationAtAdapter extends MBaseAdapter {

	private List<MNotification> notificationList;

	public NotificationAtAdapter(Context context, List<MNotification> notificationList) {
		super(context);
		this.notificationList = notificationList;
	}

	@Override
	public int getCount() {
		// The list must be non-null; the adapter uses the reference it was given.
		return notificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return notificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MNotification n = notificationList.get(position);
		NotificationSetupUtils notificationFactory = new NotificationSetupUtils(mContext);
		// A null type is treated as 1, which no case matches, so it takes the default system
		// layout.
		int type = n.getNotificationType() == null ? 1 : n.getNotificationType();
		switch (type) {
		case 9:
			return notificationFactory.setupAt(convertView, n.getFeed());
		case 10:
			return notificationFactory.setupCommentAt(convertView, n.getComment());
		case 5:
		// Types 5 and 115 share the comment layout that NotificationCommentAdapter uses.
		case 115:
			return notificationFactory.setupNotificationComment(convertView, n.getComment());
		case 6:
			return notificationFactory.setupFollow(convertView, n.getNotificationTime(), n.getPersonID());
		case 11:
		case 12:
		case 13:
			// Types 11 to 13 also pass the type itself, unlike the default system layout.
			return notificationFactory.setupSystem1(convertView, type, n.getSubNotificationType(),
					n.getNotificationTime(), n.getNotificationContent());
		default:
			return notificationFactory.setupSystem(convertView, n.getSubNotificationType(), n.getNotificationTime(),
					n.getNotificationContent());
		}
	}

}
