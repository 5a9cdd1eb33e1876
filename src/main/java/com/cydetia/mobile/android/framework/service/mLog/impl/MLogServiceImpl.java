/*
 * Records log entries by pushing them onto MLogQueue and sending an in-app broadcast to signal a
 * receiver. Uploads run on a background task that walks the log folder and skips the file MLogFile
 * names as current. Each other file goes to the attach provider and is deleted only after a
 * successful upload.
 */
package com.cydetia.mobile.android.framework.service.mLog.impl;

import android.content.Context;
import android.content.Intent;

import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.model.mLog.MLog;
import com.cydetia.mobile.android.framework.model.mLog.MLogFile;
import com.cydetia.mobile.android.framework.provider.BaseProviderFactory;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.android.framework.service.mLog.MLogService;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogQueue;
import com.cydetia.mobile.android.tools.log.MLogUtil;

import java.io.File;

public class MLogServiceImpl extends BaseService implements MLogService {

	private static final String TAG = MLogServiceImpl.class.getSimpleName();

	public MLogServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void add(MLog log) {
		// The entry is queued before the broadcast, so a receiver triggered by it finds the entry.
		MLogQueue.add(log);
		Intent intent = new Intent(BaseConstant.BROAD_CAST_TYPE_MLOG);
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	@Override
	public void upload() {
		new MAsyncTask<Void, Void, Void>(null) {

			@Override
			protected Void doBackground(Void... params) {
				File[] files = MLogUtil.getLogFolder().listFiles();
				// listFiles returns null when the folder is missing or unreadable, which ends the
				// task with nothing uploaded.
				if (files == null) {
					return null;
				}
				// 正在写入的日志文件不上传
				String current = MLogFile.readLogName(mContext);
				for (File file : files) {
					if (file.getName().equals(current)) {
						continue;
					}
					try {
						if (BaseProviderFactory.getAttachProvider(mContext).uploadLog(file)) {
							// A file is deleted only when uploadLog returns true. A false result
							// or an exception leaves it for the next upload, and one failure does
							// not stop the other files.
							file.delete();
						}
					} catch (Exception e) {
						Logger.E(TAG, "日志上传失败：" + file.getName(), e);
					}
				}
				return null;
			}
		}.execute();
	}
}
