/*
 * Sends a page-forward request to the portal URL from Configuration, passing page id, page type,
 * target type and preview flag as a POST parameter map through BaseHttpProvider.requestPost.
 */
package com.cydetia.view.share.provider.Impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.share.provider.PortalProvider;

import java.util.HashMap;
import java.util.Map;

public class PortalProviderHttpImpl extends BaseHttpProvider implements PortalProvider {

	public PortalProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void forward(String pageId, 
			String pageType, String targetType, boolean isPreview) throws AppException {
		
		Map<String, Object> param = new HashMap<String, Object>();
		
		param.put("pageID", pageId);
		param.put("pageType", pageType);
		param.put("targetType", targetType);
		// The boolean is autoboxed to Boolean to fit the Object-valued map.
		param.put("isPreview", isPreview);
		String url = Configuration.getPortalForward(mContext);
		// The return value is ignored, and any AppException reaches the caller.
		this.requestPost(url, param);
	}

	
}
