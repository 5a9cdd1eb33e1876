/*
 * Builds a level crown drawable ID and the URL of a community's information-collection form.
 */
package com.cydetia.view.other.util;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 等级皇冠图片 crown_level_等级
	 */
	public static int getCrownDrawble(Integer level) {
		// Level 3 looks up drawable "crown_level_3", with crown_level_1 passed as the default ID.
		// A null level becomes "crown_level_null".
		return ResourceUtils.getResourceID(DJUtil.application(), "crown_level_" + level, "drawable", R.drawable.crown_level_1);
	}

	/**
	 * 加入社区前需填写的信息采集表单
	 */
	public static String getAddClectFormUrl(Context context, MCommunity community) {
		// Appends the cached token, community ID and form ID to the configured base address as
		// query parameters; the values are concatenated as they are.
		return Configuration.getWebUrl(context, R.string.url_clect_form) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&communityID=" + community.getcID() + "&formID="
				+ community.getColInfoFormID();
	}
}
