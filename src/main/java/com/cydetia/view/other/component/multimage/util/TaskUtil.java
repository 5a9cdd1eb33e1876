/*
 * Runs a task on AsyncTask's shared thread pool, so it can run alongside other tasks instead of
 * waiting on the default serial executor.
 */
package com.cydetia.view.other.component.multimage.util;

import android.os.AsyncTask;

/**
 * 在线程池中执行任务
 */
public class TaskUtil {

	public static void execute(AsyncTask<Void, ?, ?> task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
