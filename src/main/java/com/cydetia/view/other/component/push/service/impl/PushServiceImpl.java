/*
 * Wraps each push-device call in an MAsyncTask built with the caller's handler. The background
 * step obtains a PushProvider from ProviderFactory with this service's context and calls the
 * matching provider method. The handler is handed to MAsyncTask and never called directly here.
 */
package com.cydetia.view.other.component.push.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.component.push.provider.PushProvider;
import com.cydetia.view.other.component.push.service.PushService;

public class PushServiceImpl extends BaseService implements PushService {

	public PushServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void addPushDevice(final String deviceToken, DataCallbackHandler<Void, Void, Void> handler) {

		new MAsyncTask<Void, Void, Void>(handler) {
			protected Void doBackground(Void... params) {
				// PushServiceImpl.this is needed because inside the anonymous MAsyncTask a bare
				// "this" is the task, not the service; the provider is looked up anew on every
				// call.
				PushProvider pushProvider = ProviderFactory.getPushProvider(PushServiceImpl.this.mContext);
				pushProvider.addPushDevice(deviceToken);
				// Void can only hold null.
				return null;
			}
		}.execute();

	}

	@Override
	public void removePushDevice(final String deviceToken, DataCallbackHandler<Void, Void, Void> handler) {

		new MAsyncTask<Void, Void, Void>(handler) {
			protected Void doBackground(Void... params) {
				PushProvider pushProvider = ProviderFactory.getPushProvider(PushServiceImpl.this.mContext);
				pushProvider.removePushDevice(deviceToken);
				return null;
			}
		}.execute();
	}

}
