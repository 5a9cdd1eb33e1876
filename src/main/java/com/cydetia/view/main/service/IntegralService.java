package com.cydetia.view.main.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

public interface IntegralService {

    public void getMemberIntegral(String communityID,DataCallbackHandler<Void, Void, Void> callback);
}
