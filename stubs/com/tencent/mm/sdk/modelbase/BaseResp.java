/*
 * Stand-in for the old WeChat SDK's (libammsdk) BaseResp, which can't be had here: WeChat's answer (error code and text;
 * its type is a ConstantsAPI command).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public abstract int getType();
}
