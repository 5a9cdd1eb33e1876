/*
 * Runs a username and password login off the calling thread and delivers the resulting AccessToken
 * through the caller's handler. The oauth call builds an MAsyncTask bound to that handler, and its
 * background step asks the OAuth provider from BaseProviderFactory to authenticate against the
 * host read from BaseConfiguration.
 */
package com.cydetia.mobile.android.framework.service.oauth.impl;

import android.content.Context;

import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.provider.BaseProviderFactory;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.android.framework.service.oauth.OauthService;

public class OauthServiceImpl extends BaseService implements OauthService {

	public OauthServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void oauth(final String userName, final String password, DataCallbackHandler<Void, Void, AccessToken> handler) {
		new MAsyncTask<Void, Void, AccessToken>(handler) {

			@Override
			protected AccessToken doBackground(Void... params) {
				// Both the provider and the auth host are looked up from mContext inside the
				// background step, so they are read when the task runs, not when oauth is called.
				return BaseProviderFactory.getOauthProvider(mContext).oauth(userName, password,
						BaseConfiguration.getAuthHost(mContext));
			}
		}.execute();
	}
}
