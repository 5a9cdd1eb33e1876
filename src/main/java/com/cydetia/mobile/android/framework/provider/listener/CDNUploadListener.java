/*
 * Upload callback that gets a string map on success and nothing on error.
 */
package com.cydetia.mobile.android.framework.provider.listener;

import java.util.Map;

public interface CDNUploadListener {

	public void onSuccess(Map<String, String> result);

	public void onError();

}
