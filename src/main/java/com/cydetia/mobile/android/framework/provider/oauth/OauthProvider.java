/*
 * Contract for getting an AccessToken from credentials or a refresh token, and an OpenToken from
 * an existing token plus person and client IDs, each against a given host.
 */
package com.cydetia.mobile.android.framework.provider.oauth;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.model.oauth.OpenToken;

public interface OauthProvider {

	public AccessToken oauth(String userName, String password, String host) throws AppException;

	public OpenToken oauth(String token, String personID, String clientID, String host) throws AppException;

	public AccessToken refresh(String mRefreshToken, String host) throws AppException;

}
