/*
 * Stores and reads the OAuth access token through the CacheUserData singleton, and classifies
 * whether the stored token is usable or due for refresh.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;

/**
 * 认证令牌管理类，辅助进行认证令牌的管理
 */
public class AccessTokenKeeper {
	
	/**
	 * 保存认证令牌
	 * 
	 * @param token
	 */
	public static void keep(AccessToken token) {
		
		CacheUserData.getInstance().keepToken(token);
	}
	
	/**
	 * 读取认证令牌信息
	 * 
	 * @return AccessToken
	 * 
	 */
	public static AccessToken read() {
		
		return CacheUserData.getInstance().readAccessToken();
	}
	
	/**
	 * 检查是否正确的认证令牌，即可直接进行后功能（直不再进行授权请求）
	 * 
	 * @param context
	 * @return boolean
	 * 
	 */
	public static boolean check(Context context) {
		
		// The context argument is not used; the token comes from the user cache.
		return check(read());
	}
	
	/**
	 * 检查是否正确的认证令牌，即可直接进行后功能（直不再进行授权请求）
	 * 
	 * @param token
	 * @return boolean
	 * 
	 */
	public static boolean check(AccessToken token) {
		
		// True only when both token strings are non-empty and the expiry time is set (not -1) and
		// still in the future.
		return !StringUtil.isEmpty(token.getAccess_token()) && !StringUtil.isEmpty(token.getRefresh_token()) && token.getExpiresTime() != -1
				&& token.getExpiresTime() > System.currentTimeMillis() ? true : false;
	}
	
	/**
	 * 检查是否可刷新认证令牌
	 * 
	 * @param context
	 * @return -1不能刷新、0需要尽快刷新、1无需刷新
	 * 
	 */
	public static int canRefresh(Context context) {
		
		return canRefresh(read());
	}
	
	/**
	 * 检查是否可刷新认证令牌，距过期不足十天时需要刷新
	 * 
	 * @param token
	 * @return int
	 */
	public static int canRefresh(AccessToken token) {
		
		// Returns -1 when either token string is missing or the expiry is past or unset. Returns 0
		// when expiry is within 864000000 ms (ten days), and 1 otherwise. For example, an expiry
		// five days ahead gives 0 and twenty days ahead gives 1.
		return !StringUtil.isNotEmpty(token.getAccess_token()) || !StringUtil.isNotEmpty(token.getRefresh_token())
				|| System.currentTimeMillis() >= token.getExpiresTime() || token.getExpiresTime() == -1 ? -1
				: System.currentTimeMillis() > token.getExpiresTime() - 864000000L ? 0 : 1;
	}
}
