/*
 * Fetches the unread-notification summary for a community over HTTP by sending a GET to the URL
 * that Configuration derives from the context and parsing the JSON reply into an MNotificationAll.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.feed.provider.NotificationProvider;
import com.cydetia.view.main.util.Configuration;

import java.util.HashMap;
import java.util.Map;

public class NotificationProviderHttpImpl extends BaseHttpProvider implements NotificationProvider {

	public NotificationProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	public MNotificationAll getAllNotifications(String communityID) {
		Map<String, String> param = new HashMap<String, String>();
		// A null communityID leaves the map empty, so the GET goes out with no community parameter
		// at all.
		if (communityID != null) {
			param.put("communityID", communityID);
		}
		String json = requestGet(Configuration.getUnreadNotification(mContext), param);
		
		return JSONUtil.parseJSON(json, MNotificationAll.class);
	}

}
