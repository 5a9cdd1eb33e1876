/*
 * Process-wide uncaught-exception handler with one eagerly created instance. It writes the stack
 * trace through MLogger and then passes the exception to whichever handler was installed before
 * init.
 */
package com.cydetia.view.other.context;

import android.content.Context;
import android.util.Log;

import com.cydetia.mobile.android.tools.log.MLogger;

/**
 * 未捕获异常处理：记入错误日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * init must run before the first crash for logging to have a context. Calling it again only
	 * replaces the context.
	 */
	public void init(Context context) {
		mContext = context;
		// 重复初始化时不把自己当作默认处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while logging is caught so the previous handler still runs. If there was no
		// previous handler, the exception ends here.
		try {
			MLogger.onError(mContext, 2, 0, Log.getStackTraceString(ex));
			MLogger.toCache(mContext);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
