package com.cydetia.view.main.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;

public interface NotificationHttpService {

    public void getAllNotifications(String communityID, DataCallbackHandler<Void, Void, MNotificationAll> callback);

    public void getAtMeNotifications(Integer isHistory, String communityID, Integer page, Integer count,
            DataCallbackHandler<Void, Void, MPageObject<MNotification>> callback);

    public void getOperationNotifications(Integer isHistory, String communityID, Integer page, Integer count,
            DataCallbackHandler<Void, Void, MPageObject<MInviteNotification>> callback);

    public void getSystemNotifications(Integer isHistory, String communityID, Integer page, Integer count,
            DataCallbackHandler<Void, Void, MPageObject<MNotification>> callback);

    public void handleInviteNotification(String inviteNotificationID, String result, Integer type,
            String communityID, DataCallbackHandler<Void, Void, Void> callback);

}
