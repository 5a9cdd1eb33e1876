/*
 * Process-wide holder for a lazily created Apache HttpClient with a pooling connection manager,
 * plus a static session id string. shutdownHttpClient closes the pool and clears the reference, so
 * the next getInstance builds a fresh client.
 */
package com.cydetia.mobile.android.framework.provider.httpClient;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 共享的HTTP客户端（连接池）及会话ID
 */
public class HttpClientFactory {

	private static HttpClient httpClient;

	/**
	 * 服务端会话ID（JSESSIONID）
	 */
	private static String session;

	public static synchronized HttpClient getInstance() {
		if (httpClient == null) {
			// The pooling manager lets several threads use this one client at the same time.
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return httpClient;
	}

	/**
	 * 关闭连接池
	 */
	public static synchronized void shutdownHttpClient() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}

	public static String getSession() {
		return session;
	}

	public static void setSession(String session) {
		HttpClientFactory.session = session;
	}

	public static void removeSession() {
		session = null;
	}
}
