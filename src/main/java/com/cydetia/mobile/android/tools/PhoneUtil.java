/*
 * Static accessors for app and device facts read from PackageManager, Build, display metrics and
 * file system stats, plus a dip-to-pixel conversion. Each call reads its value afresh and nothing
 * is cached.
 */
package com.cydetia.mobile.android.tools;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * 手机及应用信息
 */
public class PhoneUtil {

	/**
	 * 应用版本名
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty string instead of an exception.
			return "";
		}
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5, where plain truncation would
		// give 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 手机型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * CPU架构
	 */
	public static String getRuntimeAbi() {
		// The first entry is the most preferred ABI; an empty array yields an empty string.
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	/**
	 * 系统版本
	 */
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 屏幕分辨率：宽*高
	 */
	public static String getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 存储剩余空间（字节）
	 */
	public static long getRemainMemory() {
		// This measures the data partition, not external storage. getAvailableBytes counts only
		// the bytes available to the app.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
