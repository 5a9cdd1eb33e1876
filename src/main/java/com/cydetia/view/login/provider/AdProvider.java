/*
 * Declares blocking calls that fetch the ad to show a person in a custom scope and record a visit
 * to an ad, each result wrapped in MReturnData.
 */
package com.cydetia.view.login.provider;

import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MReturnData;

public interface AdProvider {

	public MReturnData<MAdModel> getCurrentAd(String personID,String customID);
	
	public MReturnData<String> recordVisitAd(String adID,String personID,String customID,String recordType);
}
