/*
 * Requests a service-flow distribution through a provider inside an MAsyncTask. The resulting
 * MReturnObject goes to the caller's DataCallbackHandler instead of being returned.
 */
package com.cydetia.view.main.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.provider.ServcieFlowProvider;
import com.cydetia.view.main.service.ServiceFlowService;

public class ServiceFlowServiceImpl extends BaseService implements ServiceFlowService {

    public ServiceFlowServiceImpl(Context mContext) {
        super(mContext);
    }

    /**
     * The method returns void and does not wait for the task. The four identifiers are final so
     * the anonymous task can capture them.
     */
    @Override
    public void getDistribution(final String flowID,final String communityID, final String version, final String orderFormID, DataCallbackHandler<Void, Void, MReturnObject> dataCallbackHandler) {

        // The handler passed to MAsyncTask is the only channel back to the caller.
        new MAsyncTask<Void, Void, MReturnObject>(dataCallbackHandler){
            @Override
            protected MReturnObject doBackground(Void... params) {
                // The provider is looked up inside doBackground on every call, so the lookup and
                // the request both run in the task's background step.
                ServcieFlowProvider provider =ProviderFactory.getServcieFlowProvider(mContext);
                MReturnObject resoult =provider.getDistribution(flowID,communityID,version,orderFormID);
                return resoult;
            }
        }.execute();
    }
}
