/*
 * Encrypts a UTF-8 string with AES/ECB/PKCS5Padding and returns the ciphertext Base64-encoded. The
 * key's UTF-8 bytes are used directly as the AES key, so they must total 16, 24 or 32 bytes. Any
 * failure, including a key of another length, is rethrown as AppException.
 */
package com.cydetia.mobile.android.tools.encrypt;

import com.cydetia.android.base.base64.Base64Util;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（ECB/PKCS5Padding，结果Base64）
 */
public class AESUtil {

	public static String encrypt(String content, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return Base64Util.encode(cipher.doFinal(content.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new AppException(ErrorCode.e3000, e);
		}
	}
}
