/*
 * Callback for an activity result, with separate hooks for a generic result, a cancellation and a
 * success.
 */
package com.cydetia.mobile.android.framework.component.onActivityForResult;

import android.content.Intent;

public interface OnActivityForResultCallback {

    public void result(Integer requestCode, Intent data);

    public void cancel(Intent data);

    public void success(Integer requestCode, Intent data);
}
