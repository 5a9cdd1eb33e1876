/*
 * Null-tolerant checks for empty or blank strings, collections, maps and arrays, plus small string
 * builders and filters. Every isEmpty treats null as empty, and each isNotEmpty or isNotBlank is
 * the exact negation of its counterpart.
 */
package com.cydetia.android.base.util;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** 文件名和标题中不允许出现的字符 */
	private static final String FILTER_REGEX = "[\\\\/:*?\"<>|\\r\\n\\t]";

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNotEmpty(Object[] array) {
		return !isEmpty(array);
	}

	public static boolean isBlank(String str) {
		// trim strips characters up to U+0020, so a whitespace-only string such as " \t" counts as
		// blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * null转为空串
	 */
	public static String filterNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 以下划线连接各段
	 */
	public static String makeupStringWithUnderline(String... parts) {
		// Each part is appended as written, so a null part adds the text "null": ("a", null, "b")
		// gives "a_null_b". No parts gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append('_');
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * 超过长度的截断并以...结尾
	 */
	public static String getLimitLengthString(String str, int length) {
		// Null or short-enough strings come back unchanged. Longer ones keep the first length
		// characters plus "...", so ("abcdef", 3) gives "abc..." and the result can be three
		// characters longer than length.
		if (str == null || str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + "...";
	}

	/**
	 * 去掉不能出现在文件名中的字符
	 */
	public static String stringFilter(String str) {
		// Removes every backslash, slash, colon, asterisk, question mark, double quote, angle
		// bracket, pipe, CR, LF and tab, then trims, so " a:b?c " becomes "abc".
		return str == null ? null : str.replaceAll(FILTER_REGEX, "").trim();
	}
}
