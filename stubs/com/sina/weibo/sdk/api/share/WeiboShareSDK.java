/*
 * Stand-in for the old Sina Weibo SDK's WeiboShareSDK, which can't be had here: there is no Weibo app on this device, so
 * the IWeiboShareAPI it makes answers "not installed" and sends nothing (registerApp and sendRequest return false).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				return false;
			}
		};
	}
}
