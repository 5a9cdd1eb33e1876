/*
 * Encodes a byte array as Base64 text with NO_WRAP, so the result contains no line breaks.
 */
package com.cydetia.android.base.base64;

/**
 * Base64编码工具
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
