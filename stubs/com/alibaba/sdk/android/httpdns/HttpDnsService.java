/*
 * Stand-in for Aliyun HttpDNS's HttpDnsService, which can't be had here: there is no HttpDNS server, so
 * getIpByHostAsync has no result (null) and the app keeps the host name; the settings have nothing to act on.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {

	HttpDnsService() {
	}

	public void setDegradationFilter(DegradationFilter filter) {
	}

	public void setPreResolveHosts(ArrayList<String> hosts) {
	}

	public void setExpiredIPEnabled(boolean enabled) {
	}

	public String getIpByHostAsync(String host) {
		return null;
	}
}
