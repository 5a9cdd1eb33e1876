/*
 * Stand-in for Aliyun HttpDNS's DegradationFilter, which can't be had here: tells whether a host should skip HttpDNS.
 */
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
	boolean shouldDegradeHttpDNS(String hostname);
}
