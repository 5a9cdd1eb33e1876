/*
 * Exposes the notification HTTP calls as asynchronous methods. Each method builds its own
 * MAsyncTask, gets a NotificationHttpProvider from ProviderFactory with the inherited mContext,
 * and returns the provider's result from doBackground. The result reaches the caller only through
 * the handler given to that task. No state is shared between calls apart from mContext, so the
 * methods can be called in any order.
 */
package com.cydetia.view.main.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.main.provider.NotificationHttpProvider;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.NotificationHttpService;

public class NotificationHttpServiceImpl extends BaseService implements NotificationHttpService {

    public NotificationHttpServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void getAllNotifications(final String communityID, DataCallbackHandler<Void, Void, MNotificationAll> dataCallbackHandler) {
        new MAsyncTask<Void, Void, MNotificationAll>(dataCallbackHandler) {
            
            @Override
            protected MNotificationAll doBackground(Void... params) {
                NotificationHttpProvider provider = ProviderFactory.getNotificationProvider(mContext);
                return provider.getAllNotifications(communityID);
            }
        }.execute();
    }

    @Override
    public void getAtMeNotifications(final Integer isHistory, final String communityID,
                                     final Integer page, final Integer count, final DataCallbackHandler<Void, Void, MPageObject<MNotification>> dataCallbackHandler) {
        new MAsyncTask<Void, Void, MPageObject<MNotification>>(dataCallbackHandler) {
            
            @Override
            protected MPageObject<MNotification> doBackground(Void... params) {
                NotificationHttpProvider provider = ProviderFactory.getNotificationProvider(mContext);
                return provider.getAtMeNotifications(isHistory, communityID, page, count);
            }
        }.execute();
    }

    @Override
    public void getOperationNotifications(final Integer isHistory, final String communityID, final Integer page, final Integer count,
                                          final DataCallbackHandler<Void, Void, MPageObject<MInviteNotification>> dataCallbackHandler) {
        new MAsyncTask<Void, Void, MPageObject<MInviteNotification>>(dataCallbackHandler) {
            
            @Override
            protected MPageObject<MInviteNotification> doBackground(Void... params) {
                NotificationHttpProvider provider = ProviderFactory.getNotificationProvider(mContext);
                return provider.getOperationNotifications(isHistory, communityID, page, count);
            }
        }.execute();
    }

    @Override
    public void getSystemNotifications(final Integer isHistory, final String communityID, final Integer page, final Integer count,
                                       final DataCallbackHandler<Void, Void, MPageObject<MNotification>> dataCallbackHandler) {
        new MAsyncTask<Void, Void, MPageObject<MNotification>>(dataCallbackHandler) {
            
            @Override
            protected MPageObject<MNotification> doBackground(Void... params) {
                NotificationHttpProvider provider = ProviderFactory.getNotificationProvider(mContext);
                return provider.getSystemNotifications(isHistory, communityID, page, count);
            }
        }.execute();
    }

    @Override
    public void handleInviteNotification(final String inviteNotificationIDs, final String result, final Integer type,
                                         final String communityID, final DataCallbackHandler<Void, Void, Void> dataCallbackHandler) {
        new MAsyncTask<Void, Void, Void>(dataCallbackHandler) {

            @Override
            protected Void doBackground(Void... params) {
                NotificationHttpProvider provider = ProviderFactory.getNotificationProvider(mContext);
                provider.handleInviteNotification(inviteNotificationIDs, result, type, communityID);
                // The provider call's outcome is dropped and null is returned, so the handler's
                // result carries no data, only completion.
                return null;
            }
        }.execute();
    }
}
