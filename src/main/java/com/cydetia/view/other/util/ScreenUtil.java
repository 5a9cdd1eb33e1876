/*
 * Looks up the content frame under the window's decor view and reports its current pixel height.
 */
package com.cydetia.view.other.util;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	/**
	 * 界面内容区的高度，布局完成前为0
	 */
	public static int getViewHeight(Activity activity) {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
	}
}
