/*
 * Static factory that builds a new service implementation for logs, sync, OAuth or attachments,
 * each bound to the given Context. Every getter runs the onStart hook before constructing, and
 * that hook does nothing as shown.
 */
package com.cydetia.mobile.android.framework.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.service.attach.AttachService;
import com.cydetia.mobile.android.framework.service.attach.impl.AttachServiceImpl;
import com.cydetia.mobile.android.framework.service.mLog.MLogService;
import com.cydetia.mobile.android.framework.service.mLog.impl.MLogServiceImpl;
import com.cydetia.mobile.android.framework.service.oauth.OauthService;
import com.cydetia.mobile.android.framework.service.oauth.impl.OauthServiceImpl;
import com.cydetia.mobile.android.framework.service.synch.Impl.SynchServiceImpl;
import com.cydetia.mobile.android.framework.service.synch.SynchService;

public class BaseServiceFactory {

    // Called before each service is created
    protected static void onStart(Context mContext) {
    }

    /**
     * Nothing is cached: two calls return two distinct instances, so callers that need shared
     * state must hold on to the one they get.
     */
    public static MLogService getLogService(Context mContext) {
        onStart(mContext);
        return new MLogServiceImpl(mContext);
    }

    public static SynchService getSynchService(Context mContext) {
        onStart(mContext);
        return new SynchServiceImpl(mContext);
    }

    public static OauthService getOauthService(Context mContext) {
        onStart(mContext);
        return new OauthServiceImpl(mContext);
    }

    public static AttachService getAttachService(Context mContext) {
        onStart(mContext);
        return new AttachServiceImpl(mContext);
    }

}
