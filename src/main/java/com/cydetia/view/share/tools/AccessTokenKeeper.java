/*
 * Stores the Weibo OAuth token as JSON under a single cache key and parses it back. Each write
 * replaces the previous token.
 */
package com.cydetia.view.share.tools;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博授权令牌的保存与读取
 */
public class AccessTokenKeeper {

	private static final String KEY_WEIBO_TOKEN = "weibo_access_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		CacheAppData.keep(context, KEY_WEIBO_TOKEN, JSONUtil.toJSON(token));
	}

	/**
	 * @return 未授权过时为null
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		String json = CacheAppData.read(context, KEY_WEIBO_TOKEN);
		// A missing or empty entry gives null instead of parsing.
		return StringUtil.isEmpty(json) ? null : JSONUtil.parseJSON(json, Oauth2AccessToken.class);
	}
}
