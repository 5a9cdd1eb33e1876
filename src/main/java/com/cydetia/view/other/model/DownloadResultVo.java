/*
 * Plain result holder for a download: a result code, an MError, a message and the saved file path.
 */
package com.cydetia.view.other.model;

import com.cydetia.mobile.esn.model.common.MError;

/**
 * 下载结果：mResultCode 0 服务端错误，1 下载失败，2 成功
 */
public class DownloadResultVo {

	public int mResultCode;
	public MError mError;
	public String message;
	public String mFilePath;
}
