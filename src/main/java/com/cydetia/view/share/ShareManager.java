/*
 * Builds the share-menu entries and holds the current share's thumbnail in a static field shared
 * across the whole process.
 */
package com.cydetia.view.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享平台列表与分享缩略图
 */
public class ShareManager {

	/** 当前分享的缩略图 */
	public static Bitmap bitmap;

	/**
	 * 可用的分享平台；网页指定了菜单项（optMenus）时只取其中列出的平台
	 */
	public static List<PlatForm> getPlatforms(Context context, String[] optMenus) {
		// The menu order is fixed: WeChat, WeChat moments, Weibo, then system share.
		PlatForm[] all = {
				new PlatForm(ShareFactory.PLATFORM_WEIXIN, "icon_share_weixin", R.color.share_weixin,
						context.getString(R.string.share_weixin), Constants.WEIXIN_SHOW),
				new PlatForm(ShareFactory.PLATFORM_WEIXIN_CIRCLE, "icon_share_weixin_circle", R.color.share_weixin_circle,
						context.getString(R.string.share_weixin_circle), Constants.WEIXIN_CIRCLE_SHOW),
				new PlatForm(ShareFactory.PLATFORM_SINA_WEIBO, "icon_share_weibo", R.color.share_weibo,
						context.getString(R.string.share_weibo), Constants.WEIBO_SHOW),
				new PlatForm(ShareFactory.PLATFORM_SYSTEM, "icon_share_system", R.color.share_system,
						context.getString(R.string.share_system), Constants.DUANXIN_SHOW) };
		List<PlatForm> platForms = new ArrayList<PlatForm>();
		for (PlatForm platForm : all) {
			// A null optMenus keeps all four entries, and an empty array keeps none. For example,
			// an array holding only Constants.WEIBO_SHOW yields just the Weibo entry.
			if (optMenus == null || Arrays.asList(optMenus).contains(platForm.getMenuItem())) {
				platForms.add(platForm);
			}
		}
		return platForms;
	}
}
