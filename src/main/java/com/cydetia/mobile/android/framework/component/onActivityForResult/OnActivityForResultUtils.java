/*
 * Routes activity results to callbacks. startActivityForResult registers a callback under its
 * request code before launching, and the host activity's onActivityResult must forward here. That
 * callback then receives the result once and is dropped.
 */
package com.cydetia.mobile.android.framework.component.onActivityForResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 以回调方式接收startActivityForResult的返回结果
 */
public class OnActivityForResultUtils {

	private static SparseArray<OnActivityForResultCallback> callbacks = new SparseArray<OnActivityForResultCallback>();

	public static void startActivityForResult(Context context, int requestCode, Intent intent, OnActivityForResultCallback callback) {
		// The callback is stored before launching. Reusing a request code replaces the earlier
		// callback, and a non-Activity context fails the cast.
		callbacks.put(requestCode, callback);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 由Activity.onActivityResult调用，分发给对应请求的回调
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		OnActivityForResultCallback callback = callbacks.get(requestCode);
		if (callback == null) {
			return;
		}
		// The callback is removed before dispatch so it runs at most once. result fires first,
		// then cancel for RESULT_CANCELED, or success for any other code, custom ones included.
		callbacks.remove(requestCode);
		callback.result(resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.cancel(data);
		} else {
			callback.success(resultCode, data);
		}
	}
}
