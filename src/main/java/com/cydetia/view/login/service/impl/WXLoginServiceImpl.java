/*
 * Implements WXLoginService by running each WXLoginProvider call inside an MAsyncTask built on the
 * caller's handler. Each doBackground gets a provider from ProviderFactory with the service's
 * context, makes one call, and returns its reply as the task result. Nothing is cached here, so
 * keeping a login or binding result is left to whoever handles the callback.
 */
package com.cydetia.view.login.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.login.model.WXUserInfo;
import com.cydetia.view.login.provider.WXLoginProvider;
import com.cydetia.view.login.service.WXLoginService;
import com.cydetia.view.main.provider.ProviderFactory;

public class WXLoginServiceImpl extends BaseService implements WXLoginService {

	public WXLoginServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void getWXLoginInfo(final String wxCode, DataCallbackHandler<Void, Void, MReturnWXUser<WXUserInfo>> handler) {
		// The WeChat code is captured as a final parameter and sent once; the provider's parsed
		// reply is returned unchanged.
		new MAsyncTask<Void, Void, MReturnWXUser<WXUserInfo>>(handler) {

			@Override
			protected MReturnWXUser<WXUserInfo> doBackground(Void... params) {
				// Provider lookup happens inside the task, so every call gets whatever provider
				// ProviderFactory supplies at that time.
				WXLoginProvider wxLoginProvider = ProviderFactory.getWXLoginInfoProvider(mContext);
				MReturnWXUser<WXUserInfo> loginInfo = wxLoginProvider.getWXLoginInfo(wxCode);
				return loginInfo;
			}
		}.execute();
	}

	@Override
	public void bindWX(final String wxCode, DataCallbackHandler<Void, Void, MReturnObject> handler) {
		// Binding returns the plain MReturnObject from the provider, unlike the two user-info
		// methods beside it.
		new MAsyncTask<Void, Void, MReturnObject>(handler) {

			@Override
			protected MReturnObject doBackground(Void... params) {
				WXLoginProvider wxLoginProvider = ProviderFactory.getWXLoginInfoProvider(mContext);
				MReturnObject loginInfo = wxLoginProvider.bindingWX(wxCode);
				return loginInfo;
			}
		}.execute();
	}

	@Override
	public void unBindWX(final String username, DataCallbackHandler<Void, Void, MReturnWXUser<WXUserInfo>> handler) {
		// Unbinding sends the username and hands back the same MReturnWXUser<WXUserInfo> type that
		// login info uses.
		new MAsyncTask<Void, Void, MReturnWXUser<WXUserInfo>>(handler) {

			@Override
			protected MReturnWXUser<WXUserInfo> doBackground(Void... params) {
				WXLoginProvider wxLoginProvider = ProviderFactory.getWXLoginInfoProvider(mContext);
				MReturnWXUser<WXUserInfo> loginInfo = wxLoginProvider.unBindingWX(username);
				return loginInfo;
			}
		}.execute();
	}

}
