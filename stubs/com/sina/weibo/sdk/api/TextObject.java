/*
 * Stand-in for the old Sina Weibo SDK's TextObject, which can't be had here: the text of a Weibo share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
