/*
 * Implements AdService by wrapping each AdProvider call in an MAsyncTask. The provider is obtained
 * from ProviderFactory inside doBackground, so the HTTP call runs within the task, and its return
 * value becomes the task result given to the handler. The service methods return nothing
 * themselves.
 */
package com.cydetia.view.login.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.login.provider.AdProvider;
import com.cydetia.view.login.service.AdService;
import com.cydetia.view.main.provider.ProviderFactory;

public class AdServiceImpl extends BaseService implements AdService{

	public AdServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void getCurrentAd(final String personID, final String customID,
			final DataCallbackHandler<Void, Void, MReturnData<MAdModel>> handler) {
		// The parameters are final because the anonymous task class captures them for use in
		// doBackground.
		new MAsyncTask<Void, Void, MReturnData<MAdModel>>(handler){

			@Override
			protected MReturnData<MAdModel> doBackground(Void... params) {
				// The provider is looked up on each run with the service's context instead of
				// being cached in a field.
				AdProvider adProvider = ProviderFactory.getAdProvider(mContext);
				MReturnData<MAdModel> mReturnData = adProvider.getCurrentAd(personID,customID);
				return mReturnData;
			}
			
		}.execute();
	}

	@Override
	public void recordVisitAd(final String adID,final String personID, final String customID,
			final String recordType, DataCallbackHandler<Void, Void, MReturnData<String>> handler) {
		// The handler is passed to the task constructor, so the provider's MReturnData reaches the
		// caller as is, with no further checks here.
		new MAsyncTask<Void, Void, MReturnData<String>>(handler){

			@Override
			protected MReturnData<String> doBackground(Void... params) {
				AdProvider adProvider = ProviderFactory.getAdProvider(mContext);
				MReturnData<String> mReturnData = adProvider.recordVisitAd(adID,personID,customID,recordType);
				return mReturnData;
			}
			
		}.execute();
	}

}
