/*
 * Stand-in for the old Sina Weibo SDK's WeiboAuthListener, which can't be had here: the receiver of a Weibo sign-in's
 * outcome.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
