/*
 * Stand-in for the old WeChat SDK's (libammsdk) PayResp, which can't be had here: WeChat's payment answer. No payment
 * can be made without WeChat, so the app never gets a paid answer.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
