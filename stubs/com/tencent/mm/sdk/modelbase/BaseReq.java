/*
 * Stand-in for the old WeChat SDK's (libammsdk) BaseReq, which can't be had here: a request to WeChat, named by its
 * transaction.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
