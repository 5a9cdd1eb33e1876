/*
 * An IDownloadListener whose three callbacks are empty, so callers can extend it and override only
 * the download events they need.
 */
package com.cydetia.mobile.android.framework.provider.listener.impl;

import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;

/** 
 * @Title: SimpleDownloadListener.java
 * @Description: 下载监听类
 */
public class SimpleDownloadListener implements IDownloadListener {
	@Override
	public void downloadStart() {
	}

	@Override
	public void downloadProgress(int downLoadSize, int fileSize) {
	}

	@Override
	public void downloadEnd() {
	}
}
