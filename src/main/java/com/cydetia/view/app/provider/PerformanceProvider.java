/*
 * Declares a single call that submits a map of performance data.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;

import java.util.Map;

public interface PerformanceProvider {
	void commitPerformanceData(Map param) throws AppException;
}
