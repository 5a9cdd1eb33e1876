/*
 * Declares one call that submits an untyped Map of key performance data and reports completion
 * with no result.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Map;

public interface PerformanceService {
	/**
	 * 发送关键绩效信息
	 * @param param
	 * @param callbackHandelr
	 */
	public void commitPerformanceData(Map param,DataCallbackHandler<Void,Void,Void> callbackHandelr);
}
