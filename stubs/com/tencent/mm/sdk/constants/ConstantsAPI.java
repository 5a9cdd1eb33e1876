/*
 * Stand-in for the old WeChat SDK's (libammsdk) ConstantsAPI, which can't be had here: the types of WeChat's answers.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_PAY_BY_WX = 5;
}
