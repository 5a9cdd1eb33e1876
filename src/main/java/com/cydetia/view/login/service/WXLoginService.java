/*
 * Declares asynchronous WeChat operations for fetching login info from an authorization code,
 * binding an account with a code, and unbinding by username. Each result comes back through the
 * DataCallbackHandler passed in.
 */
package com.cydetia.view.login.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.login.model.WXUserInfo;

public interface WXLoginService {

	public void getWXLoginInfo(final String wxCode,
			DataCallbackHandler<Void, Void, MReturnWXUser<WXUserInfo>> handler);

	public void bindWX(String wxCode,
			DataCallbackHandler<Void, Void, MReturnObject> handler);

	public void unBindWX(String username,
			DataCallbackHandler<Void, Void, MReturnWXUser<WXUserInfo>> handler);

}
