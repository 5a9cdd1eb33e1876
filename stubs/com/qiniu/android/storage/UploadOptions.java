/*
 * Stand-in for the Qiniu Android SDK's UploadOptions, which can't be served here (see UploadManager): the app passes none.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
