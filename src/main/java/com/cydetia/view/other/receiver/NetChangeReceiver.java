/*
 * Reacts to a received broadcast by requesting the IM token through ConnectRongUtils. It does so
 * only when the im_switch resource is supported, the network is active and a cached login token is
 * non-empty.
 */
package com.cydetia.view.other.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.NetworkUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 网络改变广播接收器
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(Configuration.isSupport(context,R.string.im_switch))
        {
            // Both checks must pass, so with no active network or no saved login token no IM token
            // request is made.
            if (NetworkUtil.checkNetActive(context) && !StringUtil.isEmpty(DJCacheUtil.readToken())) {
                ConnectRongUtils.getTheIMToken(context);
            }
        }
    }
}
