/*
 * Stand-in for the old Sina Weibo SDK's Oauth2AccessToken, which can't be had here: there is no Weibo server that issues
 * tokens, so no token is a valid session.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		return new Oauth2AccessToken();
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getToken() {
		return null;
	}
}
