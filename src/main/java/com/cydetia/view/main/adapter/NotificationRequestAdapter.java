/*
 * Feeds a list of invite notifications to a list view: count and item lookups read the list passed
 * to the constructor, and each row is built or refilled by NotificationSetupUtils.setupRequest.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.view.main.util.NotificationSetupUtils;

import java.util.List;

public class NotificationRequestAdapter extends MBaseAdapter {

	
	private List<MInviteNotification> inviteNotificationList;
	
	public NotificationRequestAdapter(Context context,String accessToken,
				String userID, String communityID,List<MInviteNotification> inviteNotificationList) {
		super(context);
		// The list is stored, not copied, so getCount and getItem read whatever it holds at call
		// time; a null list would throw on the first getCount.
		this.inviteNotificationList = inviteNotificationList;
	}


	@Override
	public int getCount() {
		return inviteNotificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return inviteNotificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id matches the same item only while the list
		// order stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MInviteNotification mInviteNotification = inviteNotificationList.get(position);
		
		NotificationSetupUtils notificationFactory = new NotificationSetupUtils(mContext);
		// setupRequest gets the possibly recycled convertView and returns the row to show; a fresh
		// NotificationSetupUtils is built on each call, using mContext inherited from
		// MBaseAdapter.
		convertView = notificationFactory.setupRequest(convertView, mInviteNotification);

		return convertView;
	}

}
