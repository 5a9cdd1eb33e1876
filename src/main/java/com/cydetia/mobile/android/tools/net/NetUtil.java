/*
 * A thin delegate that reports whether the active network is connected, by calling
 * NetworkUtil.checkNetActive unchanged.
 */
package com.cydetia.mobile.android.tools.net;

import android.content.Context;

import com.cydetia.mobile.android.tools.NetworkUtil;

/**
 * 网络检查
 */
public class NetUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean checkNet(Context context) {
		return NetworkUtil.checkNetActive(context);
	}
}
