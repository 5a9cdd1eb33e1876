/*
 * Locates the behaviour-log file in a log folder under the app directory. getLogFile returns the
 * caller's current file if one is given. Otherwise it uses the name persisted through MLogFile,
 * creating and persisting a name from the log ID on first use so later calls reach the same file.
 */
package com.cydetia.mobile.android.tools.log;

import android.content.Context;

import com.cydetia.mobile.android.framework.model.mLog.MLogFile;
import com.cydetia.mobile.android.tools.file.FilePathUtil;

import java.io.File;

/**
 * 行为日志文件
 */
public class MLogUtil {

	private static final String LOG = "log";

	/**
	 * 日志文件目录
	 */
	public static File getLogFolder() {
		return FilePathUtil.getDir(FilePathUtil.getAppFileFolder(), LOG);
	}

	/**
	 * 当前写入的日志文件：已有时直接返回，否则取缓存的文件名，无缓存时以本次日志ID新建
	 */
	public static File getLogFile(Context context, File logFile) {
		if (logFile != null) {
			return logFile;
		}
		String name = MLogFile.readLogName(context);
		if (name == null) {
			// The name is the log ID plus ".log", so an ID abc gives abc.log. Storing it with
			// keepLogName makes the next lookup find it through readLogName.
			name = MLogFile.readLogID(context) + ".log";
			MLogFile.keepLogName(context, name);
		}
		return new File(getLogFolder(), name);
	}
}
