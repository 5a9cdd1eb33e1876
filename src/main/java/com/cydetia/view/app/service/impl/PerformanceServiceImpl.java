/*
 * Submits key performance data by running PerformanceProvider.commitPerformanceData inside an
 * MAsyncTask built around the caller's handler.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.view.app.provider.PerformanceProvider;
import com.cydetia.view.app.service.PerformanceService;
import com.cydetia.view.main.provider.ProviderFactory;

import java.util.Map;

public class PerformanceServiceImpl   extends BaseService implements PerformanceService{

	public PerformanceServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void commitPerformanceData(final Map param, DataCallbackHandler<Void, Void, Void> callbackHandelr) {
		new MAsyncTask<Void, Void, Void>(callbackHandelr) {

            @Override
            protected Void doBackground(Void... arg0) {
                PerformanceProvider performanceProvider = ProviderFactory.getPerformanceProvider(mContext);
                performanceProvider.commitPerformanceData(param);
                // There is no result to report, so null fills the Void return type.
                return null;
            }
        }.execute(new Void[0]);
		
		
	}

}
