/*
 * A broadcast receiver that takes queued MLog entries from MLogQueue, turns each into JSON,
 * AES-encrypts it and appends it as one line to a shared static log file. When a clientLogEnd
 * entry is written, the file is marked complete and the static reference is cleared. The next
 * write then asks MLogUtil for a file again, and the log service upload starts. addLog uses the
 * same encrypt-and-append path for a caller's list and writes all the lines in one append.
 */
package com.cydetia.mobile.android.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.model.mLog.MLog;
import com.cydetia.mobile.android.framework.model.mLog.MLogConstant;
import com.cydetia.mobile.android.framework.model.mLog.MLogFile;
import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.mobile.android.tools.encrypt.AESUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogQueue;
import com.cydetia.mobile.android.tools.log.MLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MLogFileReceiver extends BroadcastReceiver {
	private static File LOGFILE;
    /**
     * Guards re-entry on this instance only; it is cleared after the handled action finishes.
     */
    private boolean isRunning = false;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Any other broadcast action is ignored.
		if ("com.cydetia.mobile.android.log".equals(intent.getAction())) {
            if(isRunning)
                return;
            isRunning = true;
			List<MLog> list = MLogQueue.get();
			if (null != list && list.size() > 0) {
				try {
					for(MLog log : list){

						String mlog = null;
						try{
							// The file is looked up per entry, so an entry after a clientLogEnd
							// gets a new file instead of the completed one.
							if(null==LOGFILE)
								LOGFILE = MLogUtil.getLogFile(context, LOGFILE);

							mlog = JSONUtil.toJSON(log);
							// Each record is encrypted on its own and newline-terminated, so the
							// file holds one ciphertext per line.
							String en_s = AESUtil.encrypt(mlog, "YOUR_AES_KEY_16B") + "\n";
							FileUtil.appendFile(en_s, LOGFILE);
						}catch(AppException e){
							Logger.E("MLogFileService", mlog, e);
						}


						// The type is stored as the string form of the enum ordinal, so the
						// ordinal is compared as text.
						if(String.valueOf(MLogConstant.LOG_TYPE.clientLogEnd.ordinal()).equals(log.getType())){
							MLogFile.Complete(context);
                            LOGFILE = null;
							BaseServiceFactory.getLogService(context).upload();
						}
					}
				} catch (Exception e) {
					Logger.E("MLogFileService", e);
				}
			}
            isRunning = false;
		}
	}

	/**
	 * Lets other code point writes at a given file, or pass null to force a fresh lookup.
	 */
	public static void setLOGFILE(File lOGFILE) {
		LOGFILE = lOGFILE;
	}

	public static void addLog(Context context, List<MLog> mLogs) {
		if (null != mLogs) {
			try{
				if(null==LOGFILE)
					LOGFILE = MLogUtil.getLogFile(context, LOGFILE);
				// Lines are collected so a single appendFile call writes them, and entries that
				// fail to serialize are dropped.
				List<String> logs = new ArrayList<String>();
				for (MLog mLog : mLogs) {
					try {
						String mlog = JSONUtil.toJSON(mLog);
						String en_s = AESUtil.encrypt(mlog, "YOUR_AES_KEY_16B") + "\n";
						logs.add(en_s);
					} catch (Exception e) {
						Logger.E("MLogFileService", "tojson", e);
					}
				}
				FileUtil.appendFile(logs, LOGFILE);
			}catch(Exception e){
				Logger.E("MLogFileService", "appendFile", e);
			}

		}
	}
}
