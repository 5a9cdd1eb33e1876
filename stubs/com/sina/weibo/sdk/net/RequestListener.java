/*
 * Stand-in for the old Sina Weibo SDK's RequestListener, which can't be had here: the receiver of a Weibo API request's
 * answer.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
