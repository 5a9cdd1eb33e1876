/*
 * Stand-in for Aliyun HttpDNS's HttpDns, which can't be had here: there is no HttpDNS server; the service it gives
 * resolves nothing, so the app keeps using host names.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

	public static HttpDnsService getService(Context context, String accountId) {
		return new HttpDnsService();
	}
}
