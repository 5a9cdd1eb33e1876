/*
 * Computes MD5 digests and formats them as lowercase hex. generate hashes a string's UTF-8 bytes
 * in one call, getMd5ByFile streams a file through the digest in 8 KB chunks, and both use toHex
 * for the formatting. Any failure, including a null argument, is rethrown as AppException, with
 * one error code for strings and another for files.
 */
package com.cydetia.mobile.android.tools;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5摘要（小写十六进制）
 */
public class MD5Utils {

	public static String generate(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(str.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new AppException(ErrorCode.e3000, e);
		}
	}

	/**
	 * 文件内容的MD5
	 */
	public static String getMd5ByFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 only at the end of the stream. Only the first len bytes of buf are
			// fed to the digest, so a short final read adds no stale bytes from earlier chunks.
			while ((len = in.read(buf)) != -1) {
				md.update(buf, 0, len);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			// Closing here releases the stream on success and on failure alike. A close error is
			// swallowed so it cannot replace the digest or the exception already thrown.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff maps the signed byte to 0–255, so negative bytes print as two
			// digits: byte -1 becomes 255 and prints "ff". The 16-byte MD5 digest always yields 32
			// characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
