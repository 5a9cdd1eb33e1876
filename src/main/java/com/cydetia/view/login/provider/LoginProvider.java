/*
 * Declares blocking calls that ask the server to send a verification code to a phone and register
 * with that code.
 */
package com.cydetia.view.login.provider;

import com.cydetia.mobile.esn.model.common.MReturnData;

public interface LoginProvider {

	public MReturnData<Boolean> sendVcode(String phone);
	
	public MReturnData<String> regByVcode(String phone,String vcode);
}
