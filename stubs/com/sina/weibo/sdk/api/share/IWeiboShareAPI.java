/*
 * Stand-in for the old Sina Weibo SDK's IWeiboShareAPI, which can't be had here: the app's handle to the Weibo app; the
 * one WeiboShareSDK makes answers "not installed".
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
