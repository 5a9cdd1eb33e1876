/*
 * Download callbacks for start, progress as downloaded size against total file size, and end.
 */
package com.cydetia.mobile.android.framework.provider.listener;

public interface IDownloadListener {// 下载进度回调接口

	void downloadStart();

	void downloadProgress(int downLoadSize, int fileSize);

	void downloadEnd();

}
