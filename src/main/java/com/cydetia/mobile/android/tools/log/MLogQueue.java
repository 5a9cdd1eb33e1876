/*
 * Collects log entries in a shared static list. add appends, and get hands back the whole list and
 * swaps in a fresh one. Both are synchronized on the class, so no entry is lost or returned twice
 * across threads.
 */
package com.cydetia.mobile.android.tools.log;

import com.cydetia.mobile.android.framework.model.mLog.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 待写入文件的日志队列
 */
public class MLogQueue {

	private static List<MLog> queue = new ArrayList<MLog>();

	public static synchronized void add(MLog log) {
		queue.add(log);
	}

	/**
	 * 取出并清空队列中的全部日志
	 */
	public static synchronized List<MLog> get() {
		List<MLog> list = queue;
		// Replacing the list instead of clearing it means the returned list is never touched by
		// later adds.
		queue = new ArrayList<MLog>();
		return list;
	}
}
