/*
 * Stand-in for the old Sina Weibo SDK's WeiboMultiMessage, which can't be had here: a Weibo share of a text and an image.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
