/*
 * Stand-in for the old Sina Weibo SDK's BaseResponse, which can't be had here: the Weibo app's answer to a share (error
 * code and message).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
