/*
 * Stand-in for the Qiniu Android SDK's ResponseInfo, which can't be served here (see UploadManager): the HTTP status of
 * an upload.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

	public final int statusCode;

	public ResponseInfo(int statusCode) {
		this.statusCode = statusCode;
	}
}
