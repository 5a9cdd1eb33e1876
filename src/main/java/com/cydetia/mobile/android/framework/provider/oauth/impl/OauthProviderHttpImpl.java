/*
 * Fetches OAuth tokens over HTTP: a password or multiple grant for login and a refresh_token grant
 * for renewal, both sent to host + /oauth/token, plus an open ID lookup sent to
 * /openid/getOpenID.json. Each method builds a string parameter map and sends it with requestGet
 * from the base provider. It then parses the JSON reply into an AccessToken or an OpenToken.
 */
package com.cydetia.mobile.android.framework.provider.oauth.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.model.oauth.OpenToken;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.oauth.OauthProvider;

import java.util.HashMap;
import java.util.Map;

public class OauthProviderHttpImpl extends BaseHttpProvider implements OauthProvider {

	public OauthProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public AccessToken oauth(String userName, String password, String host) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("username", userName);
		param.put("password", password);
		try {
			// A non-blank isolation ID cached for the account switches the grant type from
			// password to multiple.
			String customID = CacheAppData.read(mContext, "mobile.account.Isolation.ID");
			if (StringUtil.isBlank(customID)) {
				param.put("grant_type", "password");
			} else {
				param.put("grant_type", "multiple");
				// readInt falls back to 2, so customID is sent both when Experienced holds 2 and
				// when it was never stored.
				if (CacheAppData.readInt(mContext, "Experienced", 2) == 2) {
					param.put("customID", customID);
				}
			}
			String msg = requestGet(host + "/oauth/token", param, BaseConfiguration.getAuthUser(), BaseConfiguration.getAuthPass());
			return JSONUtil.parseJSON(msg, AccessToken.class);
		} catch (AppException e) {
			// Only 400 and 401 responses are rewrapped as e9000, keeping the original as the
			// cause; any other AppException propagates unchanged.
			if (400 == e.getResponseCode() || 401 == e.getResponseCode()) {
				throw new AppException(ErrorCode.e9000, e);
			} else {
				throw e;
			}
		}
	}

	@Override
	public OpenToken oauth(String token, String personID, String clientID, String host) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("access_token", token);
		param.put("personID", personID);
		param.put("clientID", clientID);
		String msg = requestGet(host + "/openid/getOpenID.json", param);
		return JSONUtil.parseJSON(msg, OpenToken.class);
	}

	@Override
	public AccessToken refresh(String mRefreshToken, String host) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("grant_type", "refresh_token");
		param.put("refresh_token", mRefreshToken);
		String msg = requestGet(host + "/oauth/token", param, BaseConfiguration.getAuthUser(), BaseConfiguration.getAuthPass());
		return JSONUtil.parseJSON(msg, AccessToken.class);
	}

}
