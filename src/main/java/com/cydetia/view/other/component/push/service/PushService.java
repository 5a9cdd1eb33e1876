/*
 * Declares the callback-based form of the push-device calls: each takes a device token and a
 * DataCallbackHandler in place of a return value.
 */
package com.cydetia.view.other.component.push.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

public interface PushService {

	/**
	 * 添加Push设备
	 * 
	 * @param deviceToken
	 */
	public void addPushDevice(String deviceToken, DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 删除Push设备
	 * 
	 * @param deviceToken
	 */
	public void removePushDevice(String deviceToken, DataCallbackHandler<Void, Void, Void> handler);
}
