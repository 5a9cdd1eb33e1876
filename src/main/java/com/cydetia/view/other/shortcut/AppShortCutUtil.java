/*
 * Asks the launcher to show or clear an unread badge by broadcasting a BADGE_COUNT_UPDATE intent.
 */
package com.cydetia.view.other.shortcut;

import android.content.Context;
import android.content.Intent;

import com.cydetia.view.other.util.NumberParser;

/**
 * 桌面图标角标
 */
public class AppShortCutUtil {

	/**
	 * 通知桌面在应用图标上显示未读数（角标由桌面绘制，isStroke 不起作用）
	 * 
	 * @param clazz 启动界面
	 * @param isShowNum 是否显示数字，否则清除角标
	 */
	public static void addNumShortCut(Context context, Class<?> clazz, boolean isShowNum, String num, boolean isStroke) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// When isShowNum is false the count is 0, which clears the badge. A num that NumberParser
		// cannot read also yields 0. isStroke is never read.
		intent.putExtra("badge_count", isShowNum ? NumberParser.parseString(num, 0) : 0);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		// The package and launcher class name tell the receiver which icon to badge.
		intent.putExtra("badge_count_class_name", clazz.getName());
		context.sendBroadcast(intent);
	}
}
