/*
 * Wraps a private SharedPreferences file for string values of the image picker, such as the
 * selected images stored under C_SELECTED_IMAGES. Each getInstance call builds a new wrapper over
 * the same file, and save and remove write synchronously through commit.
 */
package com.cydetia.view.other.component.multimage.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 图片选择的临时配置
 */
public class ConfigUtil {

	// 已选择的图片
	public static final String C_SELECTED_IMAGES = "selected_images";

	private SharedPreferences sp;

	private ConfigUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("multimage", Context.MODE_PRIVATE);
	}

	public static ConfigUtil getInstance(Context context) {
		return new ConfigUtil(context);
	}

	public String get(String key) {
		return sp.getString(key, null);
	}

	public void save(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
