/*
 * Declares the asynchronous form of the ad calls: each method takes a DataCallbackHandler instead
 * of returning the MReturnData, so results reach the caller only through the handler.
 */
package com.cydetia.view.login.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MReturnData;

public interface AdService {
	public void getCurrentAd(final String personID,final String customID,
			final DataCallbackHandler<Void, Void, MReturnData<MAdModel>> handler);
	
	/**
	 * The recordType string is passed through to the provider as given; this interface places no
	 * limit on its values.
	 */
	public void recordVisitAd(final String adID,final String personID,final String customID,final String recordType,
			DataCallbackHandler<Void, Void, MReturnData<String>> handler);
}
