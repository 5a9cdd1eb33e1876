package com.cydetia.view.main.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.main.provider.NotificationHttpProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NotificationHttpProviderImpl extends BaseHttpProvider implements NotificationHttpProvider {

    public NotificationHttpProviderImpl(Context context) {
        super(context);
    }

    @Override
    public MNotificationAll getAllNotifications(String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();

        param.put("communityID", communityID);

        String response = requestGet(Configuration.MNotificationAll(mContext), param);
        Type type = new TypeToken<MNotificationAll>() {}.getType();
        MNotificationAll responseObject = (MNotificationAll) JSONUtil.parseJSON(response, type);

        return responseObject;
    }

    @Override
    public MPageObject<MNotification> getAtMeNotifications(Integer isHistory, String communityID, Integer page,
            Integer count) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("isHistory", isHistory);
        param.put("communityID", communityID);
        param.put("page", page + "");
        param.put("count", count + "");

        String response = requestGet(Configuration.getAtMeNotifications(mContext), param);
        Type type = new TypeToken<MPageObject<MNotification>>() {}.getType();
        MPageObject<MNotification> responseObject = (MPageObject<MNotification>) JSONUtil.parseJSON(response, type);

        return responseObject;
    }

    @Override
    public MPageObject<MInviteNotification> getOperationNotifications(Integer isHistory, String communityID,
            Integer page, Integer count) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("isHistory", isHistory);
        param.put("communityID", communityID);
        param.put("page", page + "");
        param.put("count", count + "");

        String response = requestGet(Configuration.getOperationNotifications(mContext), param);
        Type type = new TypeToken<MPageObject<MInviteNotification>>() {}.getType();
        MPageObject<MInviteNotification> responseObject = (MPageObject<MInviteNotification>) JSONUtil.parseJSON(
                response, type);

        return responseObject;
    }

    @Override
    public MPageObject<MNotification> getSystemNotifications(Integer isHistory, String communityID, Integer page,
            Integer count) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("isHistory", isHistory);
        param.put("communityID", communityID);
        param.put("page", page + "");
        param.put("count", count + "");

        String response = requestGet(Configuration.getSystemNotifications(mContext), param);
        Type type = new TypeToken<MPageObject<MNotification>>() {}.getType();
        MPageObject<MNotification> responseObject = (MPageObject<MNotification>) JSONUtil.parseJSON(response, type);

        return responseObject;
    }

    @Override
    public void handleInviteNotification(String inviteNotificationID, String result, Integer type, String communityID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("inviteNotificationID", inviteNotificationID);
        param.put("result", result);
        param.put("type", type + "");
        param.put("communityID", communityID);

        requestPost(Configuration.handleInviteNotification(mContext), param);
    }

}
