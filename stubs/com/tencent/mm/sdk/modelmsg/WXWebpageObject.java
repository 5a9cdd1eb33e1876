/*
 * Stand-in for the old WeChat SDK's (libammsdk) WXWebpageObject, which can't be had here: the web page a WeChat share
 * links to.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
