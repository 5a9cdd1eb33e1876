/*
 * No-op implementation of all three callback methods, so a subclass overrides only the ones it
 * needs, for example just success.
 */
package com.cydetia.mobile.android.framework.component.onActivityForResult;

import android.content.Intent;

/**
 * 回调的空实现，按需覆盖
 */
public class SimpleOnActivityForResultCallback implements OnActivityForResultCallback {

	@Override
	public void result(Integer requestCode, Intent data) {
	}

	@Override
	public void cancel(Intent data) {
	}

	@Override
	public void success(Integer requestCode, Intent data) {
	}
}
