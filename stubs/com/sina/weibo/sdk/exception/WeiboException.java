/*
 * Stand-in for the old Sina Weibo SDK's WeiboException, which can't be had here: a failed Weibo sign-in or request.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
