/*
 * Stand-in for the old WeChat SDK's (libammsdk) WXMediaMessage, which can't be had here: a shared message (title,
 * description, thumbnail) around a web page object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}
