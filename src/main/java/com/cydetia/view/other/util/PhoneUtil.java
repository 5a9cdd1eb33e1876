/*
 * Adds getCurrentVersion, which returns the inherited getAppVersion result for the context.
 */
package com.cydetia.view.other.util;

import android.content.Context;

/**
 * 手机信息
 */
public class PhoneUtil extends com.cydetia.mobile.android.tools.PhoneUtil {

	/**
	 * 当前版本名称
	 */
	public static String getCurrentVersion(Context context) {
		return getAppVersion(context);
	}
}
