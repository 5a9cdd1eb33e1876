/*
 * Keeps the current log file name, log ID and a started flag in persistent app storage through
 * CacheAppData, with static in-memory copies of the name and ID shared by the whole process.
 * Readers load from storage only while the in-memory copy is null. LogStart records an ID and sets
 * the flag; LogEnd removes the ID and clears the flag.
 */
package com.cydetia.mobile.android.framework.model.mLog;

import android.content.Context;

import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;

public class MLogFile {

	private static String mLogName;
	private static final String FILENAME = "MLog_fileName";

	private static String mLogID;
	private static final String LOGID = "MLog_logID";
	
	private static final String START = "MLog_start";

	/**
	 * 保存日志文件目录
	 * 
	 * @param logName
	 */
	public static void keepLogName(Context context, String logName) {
		CacheAppData.keep(context, FILENAME, logName);
		mLogName = logName;
	}

	/**
	 * 读取日志文件目录
	 */
	public static String readLogName(Context context) {
		if (mLogName == null) {
			mLogName = CacheAppData.read(context, FILENAME);
		}
		return mLogName;
	}
	
	/**
	 * 清除已保存的日志文件目录
	 */
	public static void Complete(Context context){
		
		CacheAppData.remove(context, FILENAME);
		mLogName = null;
	}
	
	/**
	 * 记录启动日志logID
	 * @param context
	 * @param logID
	 */
	public static void LogStart(Context context, String logID){
		
		mLogID = logID;
		CacheAppData.keep(context, LOGID, mLogID);
		CacheAppData.keepBoolean(context, START, true);
	}
	
	/**
	 * 清除日志logID
	 * @param context
	 */
	public static void LogEnd(Context context){
		
		CacheAppData.remove(context, LOGID);
		mLogID = null;
		CacheAppData.keepBoolean(context, START, false);
	}
	
	/**
	 * True when the flag was cleared by LogEnd or was never written, since the read defaults to
	 * false.
	 */
	public static boolean isEnd(Context context){
		return !CacheAppData.readBoolean(context, START, false);
	}
	
	/**
	 * 读取日志logID，没有时生成并保存
	 * @param context
	 */
	public static String readLogID(Context context){
		
		// After LogEnd both copies are gone, so the next call creates and stores a fresh UUID.
		if (mLogID == null) {
			mLogID = CacheAppData.read(context, LOGID);
			if (mLogID == null) {
				mLogID = UUIDUtil.getUUID();
				CacheAppData.keep(context, LOGID, mLogID);
			}
		}
		return mLogID;
	}
}
