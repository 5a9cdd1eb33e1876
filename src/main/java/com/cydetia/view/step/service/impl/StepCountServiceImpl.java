/*
 * Delegates a step refresh to StepCountProvider through an MAsyncTask. refreshStep builds the task
 * around the caller's handler and starts it. The task's doBackground gets a provider from
 * ProviderFactory using the service context and passes the JSON to it unchanged. The provider's
 * String result becomes the task's result for the handler.
 */
package com.cydetia.view.step.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.step.provider.StepCountProvider;
import com.cydetia.view.step.service.StepCountService;

/**
 * <li>计步服务类</li>
 * <li>耗时操作在MAsyncTask中执行</li>
 */
public class StepCountServiceImpl extends BaseService implements
        StepCountService {

    /**
     * <li>完全参数化构造</li>
     * 
     * @param mContext
     *            上下文服务上下文
     */
    public StepCountServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void refreshStep(final String stepInfoJson,
            DataCallbackHandler<Void, Void, String> mHandler) {
        new MAsyncTask<Void, Void, String>(mHandler) {
            @Override
            protected String doBackground(Void... params) {
                // StepCountServiceImpl.this reaches the outer service's mContext from inside the
                // anonymous task, and a new provider is obtained on each call.
                StepCountProvider stepCountProvider = ProviderFactory
                        .getStepCountProvider(StepCountServiceImpl.this.mContext);
                return stepCountProvider.refreshStep(stepInfoJson);
            }
        }.execute();
    }

}
