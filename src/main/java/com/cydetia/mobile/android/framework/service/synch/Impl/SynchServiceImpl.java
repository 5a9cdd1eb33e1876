/*
 * Fetches basic sync info in the background and hands it to the caller's handler. The MAsyncTask
 * reads the device clock, asks the sync provider for the info, stores it with that timestamp
 * through SynchBasicKeeper, and returns it as the task result.
 */
package com.cydetia.mobile.android.framework.service.synch.Impl;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.SynchBasicKeeper;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.provider.BaseProviderFactory;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.android.framework.service.synch.SynchService;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

public class SynchServiceImpl extends BaseService implements SynchService {

	public SynchServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void basic(DataCallbackHandler<Void, Void, MBasicTransInfo> handler) {
		new MAsyncTask<Void, Void, MBasicTransInfo>(handler) {

			@Override
			protected MBasicTransInfo doBackground(Void... params) {
				// The clock is read before the provider call, so the stored time marks when the
				// request started, not when it returned.
				long localTime = System.currentTimeMillis();
				MBasicTransInfo info = BaseProviderFactory.getSynchProvider(mContext).findBasicInfo();
				// Storing happens on the background thread before the result reaches the handler,
				// and info is passed on without a null check.
				SynchBasicKeeper.keep(mContext, info, localTime);
				return info;
			}
		}.execute();
	}
}
