/*
 * Maps ShareFactory platform codes to share implementations. Both WeChat codes create WXShare,
 * each with a different target. Any other code, including PLATFORM_SYSTEM, gets SystemShare.
 */
package com.cydetia.view.share;

import android.content.Context;

import com.cydetia.view.share.platform.SinaWeiBoShare;
import com.cydetia.view.share.platform.SystemShare;
import com.cydetia.view.share.platform.WXShare;

/**
 * 按平台类型创建分享平台
 */
public class ShareFactory {

	public static final int PLATFORM_WEIXIN = 1;
	public static final int PLATFORM_WEIXIN_CIRCLE = 2;
	public static final int PLATFORM_SINA_WEIBO = 3;
	public static final int PLATFORM_SYSTEM = 4;

	public static BaseShare getSharePlatform(Context context, int platform) {
		// The returned object has not had init called, so a platform such as SystemShare still has
		// a null type.
		switch (platform) {
		case PLATFORM_WEIXIN:
			return new WXShare(context, WXShare.TO_SESSION);
		case PLATFORM_WEIXIN_CIRCLE:
			return new WXShare(context, WXShare.TO_TIMELINE);
		case PLATFORM_SINA_WEIBO:
			return new SinaWeiBoShare(context);
		default:
			return new SystemShare(context);
		}
	}
}
