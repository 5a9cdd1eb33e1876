/*
 * Adds UTF-8 text read and write helpers on top of the shared file utility class. Both methods
 * print and swallow I/O errors, so a caller sees a failure only as a null return or as a file left
 * unwritten.
 */
package com.cydetia.view.other.component.multimage.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文本文件读写
 */
public class FileUtil extends com.cydetia.mobile.android.tools.file.FileUtil {

	/**
	 * 把文本写入文件（覆盖）
	 */
	public static void writeToFile(File file, String content) {
		FileOutputStream out = null;
		try {
			// The stream opens without append, so any existing content is truncated before
			// writing.
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文件文本，文件不存在时返回null
	 */
	public static String getFileContent(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length. The loop keeps reading because a single
			// read may return fewer bytes than asked; if the file ends early, off stops short.
			byte[] bytes = new byte[(int) file.length()];
			int off = 0;
			while (off < bytes.length) {
				int len = in.read(bytes, off, bytes.length - off);
				if (len == -1) {
					break;
				}
				off += len;
			}
			// Only the off bytes actually read are decoded, so a short read does not produce
			// trailing zero characters.
			return new String(bytes, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
