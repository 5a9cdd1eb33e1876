/*
 * Static key-value store for app-wide settings, backed by the SharedPreferences file named
 * BaseConstant.CACHE_APP_DATA in private mode. Each keep or remove opens an editor and calls
 * commit, which writes to disk on the calling thread before returning. Reads return the given
 * default, or null for strings, when a key is missing.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetia.mobile.android.base.constant.BaseConstant;

/**
 * 应用级缓存（与登录用户无关），保存在SharedPreferences中
 */
public class CacheAppData {

	private static SharedPreferences getSp(Context context) {
		// The preferences are looked up on every call instead of being held in a field; Android
		// caches SharedPreferences per name.
		return context.getSharedPreferences(BaseConstant.CACHE_APP_DATA, Context.MODE_PRIVATE);
	}

	public static void keep(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取缓存，无数据时返回null
	 */
	public static String read(Context context, String key) {
		// A key stored with another type throws ClassCastException, for example read after keepInt
		// on the same key.
		return getSp(context).getString(key, null);
	}

	public static void keepInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static int readInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static void keepLong(Context context, String key, long value) {
		getSp(context).edit().putLong(key, value).commit();
	}

	public static long readLong(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	public static void keepBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean readBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void remove(Context context, String key) {
		getSp(context).edit().remove(key).commit();
	}
}
