/*
 * Stand-in for the old Sina Weibo SDK's WeiboAuth, which can't be had here: there is no Weibo server to sign in with, so
 * authorizing answers the listener with a WeiboException at once.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("无法连接新浪微博"));
	}
}
