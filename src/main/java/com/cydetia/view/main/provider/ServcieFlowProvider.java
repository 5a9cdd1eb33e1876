/*
 * Contract returned by ProviderFactory.getServcieFlowProvider; getDistribution takes four strings,
 * returns an MReturnObject and may throw AppException.
 */
package com.cydetia.view.main.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MReturnObject;

public interface ServcieFlowProvider {

	public MReturnObject getDistribution(String serviceId, String shareType, String shareAmount, String flag) throws AppException;
	
}
