/*
 * Sends performance data by posting the caller's map to a host taken from Configuration.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.view.app.provider.PerformanceProvider;
import com.cydetia.view.main.util.Configuration;

import java.util.Map;

public class PerformanceProviderImpl extends BaseHttpProvider implements PerformanceProvider {

	public PerformanceProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void commitPerformanceData(Map map) throws AppException {
		String host =  Configuration.getMobilePerformanceHost(mContext);
		// Uses a fixed fallback endpoint when the configured host is null or blank, so requestPost
		// is always called with some host.
		if(host == null || StringUtil.isBlank(host)) {
			host = "https://m.perf-host.example/statistics/performance.st";
		}
		requestPost(host, map);
	}

}
