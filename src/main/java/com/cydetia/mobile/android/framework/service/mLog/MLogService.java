/*
 * Contract for recording log entries and uploading finished log files.
 */
package com.cydetia.mobile.android.framework.service.mLog;

import com.cydetia.mobile.android.framework.model.mLog.MLog;

public interface MLogService {

	/**
	 * 记录一条日志：入队并通知写入日志文件
	 */
	public void add(MLog log);

	/**
	 * 上传已结束的日志文件
	 */
	public void upload();

}
