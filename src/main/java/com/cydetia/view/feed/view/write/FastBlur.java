/*
 * Blurs a bitmap by averaging each colour channel over a window of radius pixels on either side.
 * doBlur reads the pixels into one array, runs blur along rows and then along columns, and writes
 * the result back.
 */
package com.cydetia.view.feed.view.write;

import android.graphics.Bitmap;

/**
 * 图片模糊（盒式模糊，横向和纵向各一次）
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// When reuse is allowed the input bitmap itself is changed; otherwise a mutable copy is
		// blurred and returned.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		// A radius below 1 returns the bitmap unchanged, which is still a copy when reuse is not
		// allowed.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// With step 1 and lineStep w each line is a row of length w; the second call, with step w
		// and lineStep 1, treats each column of length h as a line.
		blur(pix, w, h, radius, 1, w);
		blur(pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 沿一个方向的均值模糊：len 为每行长度，step 为行内步长，lineStep 为行间步长 */
	private static void blur(int[] pix, int len, int lines, int radius, int step, int lineStep) {
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				// The line is copied first because pix is overwritten in place, and the averages
				// must use that line's pixels from before this pass.
				line[i] = pix[base + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges: with radius 2, i = 0 averages k = 0..2 with
				// n = 3, while an interior pixel averages 5 values.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = line[k];
					// The unsigned shift keeps alpha in 0..255 even when the top bit is set.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Integer division truncates each channel's average, so 10, 11 and 11 give 10.
				pix[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
