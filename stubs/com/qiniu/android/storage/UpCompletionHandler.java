/*
 * Stand-in for the Qiniu Android SDK's UpCompletionHandler, which can't be served here (see UploadManager): told when an
 * upload ends.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

	void complete(String key, ResponseInfo info, JSONObject response);
}
