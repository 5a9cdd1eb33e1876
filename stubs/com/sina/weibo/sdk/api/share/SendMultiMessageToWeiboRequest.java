/*
 * Stand-in for the old Sina Weibo SDK's SendMultiMessageToWeiboRequest, which can't be had here: a share request to the
 * Weibo app, named by its transaction.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
