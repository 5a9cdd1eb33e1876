/*
 * Static holder for the application context and the last location callback used by IM code; init
 * must run before getInstance, which returns null until then.
 */
package com.cydetia.view.im.util;

import android.content.Context;

import io.rong.imkit.RongIM.LocationProvider.LocationCallback;

/**
 * 即时通讯的全局上下文：应用上下文与最近一次发送位置的回调
 */
public class DjIMContext {

	private static DjIMContext mDjIMContext;

	public Context mContext;

	private LocationCallback mLastLocationCallback;

	private DjIMContext(Context context) {
		mContext = context;
	}

	public static void init(Context context) {
		// Each call replaces the instance and drops any stored callback.
		mDjIMContext = new DjIMContext(context);
	}

	public static DjIMContext getInstance() {
		return mDjIMContext;
	}

	public void setLastLocationCallback(LocationCallback lastLocationCallback) {
		mLastLocationCallback = lastLocationCallback;
	}
}
