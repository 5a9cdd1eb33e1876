/*
 * Declares the calls that register or unregister a device's push token; each may throw
 * AppException.
 */
package com.cydetia.view.other.component.push.provider;

import com.cydetia.android.base.exception.AppException;

public interface PushProvider {

	public void addPushDevice(String deviceToken) throws AppException;

	public void removePushDevice(String deviceToken) throws AppException;

}
