/*
 * Declares WX account operations: fetching login info or binding from a code, and unbinding by
 * username, each returning a result wrapper.
 */
package com.cydetia.view.login.provider;

import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.login.model.WXUserInfo;

public interface WXLoginProvider {

	public MReturnWXUser<WXUserInfo> getWXLoginInfo(String wxCode);
	
	
	public MReturnObject bindingWX(String wxCode);
	
	public MReturnWXUser<WXUserInfo>  unBindingWX(String username);
}
