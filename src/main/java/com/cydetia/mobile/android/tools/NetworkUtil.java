/*
 * Reads connectivity and device identity through Android system services. The active NetworkInfo
 * from ConnectivityManager feeds the connectivity check, the Wi-Fi test and the network-type
 * classification. The Android ID and operator name come straight from secure settings and
 * TelephonyManager. The connectivity methods treat a missing service or no active network as not
 * connected, and getNetworkOperator returns null when the telephony service is missing.
 */
package com.cydetia.mobile.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cydetia.mobile.android.framework.model.mLog.MLogConstant.NETWORK_TYPE;

/**
 * 网络及设备标识
 */
public class NetworkUtil {

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when the service is missing or no network is active, so every caller here
		// checks for null before using the result.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetActive(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 设备标识
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 当前网络类型
	 */
	public static NETWORK_TYPE getNetType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// A network that exists but is not connected is reported the same as having none.
		if (info == null || !info.isConnected()) {
			return NETWORK_TYPE.NET_NO;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_TYPE.NET_WIFI;
		}
		// Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, are not
		// classified further.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NETWORK_TYPE.NET_UNKNOWN;
		}
		// Mobile subtypes are grouped by radio technology. The five listed older types map to 2G
		// and LTE maps to 4G. Every other subtype, including unknown or newer ones, falls through
		// to 3G.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return NETWORK_TYPE.NET_2G;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return NETWORK_TYPE.NET_4G;
			default:
				return NETWORK_TYPE.NET_3G;
		}
	}

	/**
	 * 运营商名称
	 */
	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperatorName();
	}
}
