/*
 * Per-user cache that holds the access token, refresh token, expiry and person id under fixed
 * keys, plus arbitrary typed values. It lives in a lazily created singleton over the
 * SharedPreferences file named by spName. setSpName only matters before the singleton is first
 * built, because the file is bound in the constructor. Every write commits synchronously.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;

/**
 * 用户级缓存（令牌、用户ID等），按当前缓存名称保存在SharedPreferences中
 */
public class CacheUserData {

	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String EXPIRES_TIME = "expires_time";
	private static final String PERSON_ID = "personID";

	/**
	 * Public and mutable, so setting it to null makes the next getInstance reopen with the current
	 * spName.
	 */
	public static CacheUserData cacheUserData;

	private static String spName = BaseConstant.CACHE_USER_DATA;

	private SharedPreferences mSp;

	private CacheUserData(String name) {
		mSp = DJUtil.application().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CacheUserData getInstance() {
		if (cacheUserData == null) {
			cacheUserData = new CacheUserData(spName);
		}
		return cacheUserData;
	}

	/**
	 * 设置缓存名称（正式/体验），新建实例时生效
	 */
	public static void setSpName(String name) {
		spName = name;
	}

	public void keep(String key, String value) {
		mSp.edit().putString(key, value).commit();
	}

	public String read(String key) {
		return read(key, null);
	}

	public String read(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public void keepInt(String key, int value) {
		mSp.edit().putInt(key, value).commit();
	}

	public int readInt(String key, int defValue) {
		return mSp.getInt(key, defValue);
	}

	public void keepLong(String key, long value) {
		mSp.edit().putLong(key, value).commit();
	}

	public long readLong(String key, long defValue) {
		return mSp.getLong(key, defValue);
	}

	public void keepBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}

	public boolean readBoolean(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	public void keepPersonID(String personID) {
		keep(PERSON_ID, personID);
	}

	public String readPersonID() {
		return read(PERSON_ID);
	}

	public void keepToken(AccessToken token) {
		// All three values go through one editor and one commit, so they are stored together.
		// getExpiresTime may compute the expiry at this moment from expires_in.
		mSp.edit().putString(ACCESS_TOKEN, token.getAccess_token()).putString(REFRESH_TOKEN, token.getRefresh_token())
				.putLong(EXPIRES_TIME, token.getExpiresTime()).commit();
	}

	public String readToken() {
		return read(ACCESS_TOKEN);
	}

	public AccessToken readAccessToken() {
		// A missing expiry reads as -1, which matches AccessToken's unknown marker; missing tokens
		// read as null.
		return new AccessToken(read(ACCESS_TOKEN), read(REFRESH_TOKEN), readLong(EXPIRES_TIME, -1));
	}

	public boolean remove(String key) {
		// Returns commit's result, which is true when the change reached storage.
		return mSp.edit().remove(key).commit();
	}

	/**
	 * 清除当前用户缓存
	 */
	public void clear() {
		// Wipes every key in the bound file, including tokens and person id, but the singleton
		// keeps pointing at it.
		mSp.edit().clear().commit();
	}

	/**
	 * 清除指定名称的用户缓存
	 */
	public void clear(String name) {
		// Clears a file chosen by name without touching mSp or the singleton; passing the current
		// spName empties this instance's data too.
		DJUtil.application().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
