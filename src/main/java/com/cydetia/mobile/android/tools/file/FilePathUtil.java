/*
 * Resolves app directories under the storage root given by SDCardUtil, using folder names from
 * BaseConfiguration. Each directory is created on demand, so callers get a File for the path
 * without creating it first.
 */
package com.cydetia.mobile.android.tools.file;

import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;

import java.io.File;

/**
 * 应用目录路径
 */
public class FilePathUtil {

	/**
	 * 获取（不存在时创建）父目录下的子目录
	 */
	public static File getDir(File parent, String name) {
		File dir = new File(parent, name);
		if (!dir.exists()) {
			// mkdirs also creates missing parents. Its result is ignored, so the returned File may
			// still not exist if creation failed.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 应用私有缓存目录
	 */
	public static File getAppFileFolder() {
		return getDir(SDCardUtil.getCardFile(), BaseConfiguration.getAppFolderName());
	}

	/**
	 * 开放的缓存目录（供其他App读取，如图片）
	 */
	public static File getOpenFolder() {
		return getDir(SDCardUtil.getCardFile(), BaseConfiguration.getAppOpenFolderName());
	}
}
