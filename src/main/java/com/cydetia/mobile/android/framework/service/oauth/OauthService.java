/*
 * Contract for username-and-password authentication that hands the resulting AccessToken to a
 * DataCallbackHandler instead of returning it.
 */
package com.cydetia.mobile.android.framework.service.oauth;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;

public interface OauthService {

	/**
	 * 用户名密码认证，获取认证令牌
	 */
	public void oauth(String userName, String password, DataCallbackHandler<Void, Void, AccessToken> handler);

}
