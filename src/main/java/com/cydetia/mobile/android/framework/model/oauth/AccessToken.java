/*
 * Serializable token bean. It holds the access and refresh tokens, a lifetime in seconds and an
 * absolute expiry in epoch milliseconds. The expiry is either given to the constructor or derived
 * lazily from the lifetime.
 */
package com.cydetia.mobile.android.framework.model.oauth;

import java.io.Serializable;

/**
 * 认证令牌（/oauth/token返回）
 */
public class AccessToken implements Serializable {

	private static final long serialVersionUID = 3150624932306557735L;

	private String access_token;

	private String refresh_token;

	/**
	 * 有效期（秒）
	 */
	private long expires_in;

	/**
	 * 过期时间（毫秒），-1为未知
	 */
	private long expiresTime = -1;

	public AccessToken() {
	}

	public AccessToken(String accessToken, String refreshToken, long expiresTime) {
		this.access_token = accessToken;
		this.refresh_token = refreshToken;
		this.expiresTime = expiresTime;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public long getExpiresTime() {
		// When no expiry is stored and expires_in is, say, 3600, this sets now plus 3,600,000 ms
		// and keeps it. The clock is read at this first call, not when the token was received.
		if (expiresTime == -1 && expires_in > 0) {
			expiresTime = System.currentTimeMillis() + expires_in * 1000;
		}
		return expiresTime;
	}
}
