package com.cydetia.view.share.provider;

import com.cydetia.android.base.exception.AppException;

public interface PortalProvider {

	/**
	 * isPreview为true表示预览页面
	 * @param pageId
	 * @param pageType
	 * @param targetType
	 * @param isPreview
	 * @throws AppException
	 */
	public void forward(String pageId, 
			String pageType,
			String targetType,
			boolean isPreview) throws AppException;
	
}
