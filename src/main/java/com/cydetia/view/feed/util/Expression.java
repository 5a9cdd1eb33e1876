/*
 * Maps emoticon text tags to drawable IDs through two parallel arrays. Index i of faceStrs goes
 * with index i of faceIcons, so adding or reordering a face must change both arrays together.
 */
package com.cydetia.view.feed.util;

import com.cydetia.view.ejia.R;

import java.util.Arrays;
import java.util.List;

/**
 * 表情：表情文字与图片的对应
 */
public class Expression {

	public static String[] faceStrs = { "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]", "[难过]",
			"[生气]", "[流泪]", "[酷]", "[晕]", "[赞]", "[鼓掌]" };

	public static int[] faceIcons = { R.drawable.face00, R.drawable.face01, R.drawable.face02,
			R.drawable.face03, R.drawable.face04, R.drawable.face05, R.drawable.face06,
			R.drawable.face07, R.drawable.face08, R.drawable.face09, R.drawable.face10,
			R.drawable.face11 };

	public static List<String> getFaceList() {
		// Arrays.asList gives a fixed-size view backed by faceStrs, so indexOf returns the same
		// index that faceIcons uses.
		return Arrays.asList(faceStrs);
	}

	/**
	 * 根据表情文字获取表情图片，没有时返回-1
	 */
	public static int getExpressionByFaceStr(String faceStr) {
		// For example "[微笑]" is at index 0 and maps to face00; an unknown tag, including null,
		// gives -1.
		int index = getFaceList().indexOf(faceStr);
		return index == -1 ? -1 : faceIcons[index];
	}

	/**
	 * 根据表情文字获取大表情图片（心情日历），没有时返回-1
	 */
	public static int getBigExpressionByFaceStr(String faceStr) {
		// Uses the same lookup and arrays, so it returns the same drawable ID as
		// getExpressionByFaceStr.
		return getExpressionByFaceStr(faceStr);
	}
}
