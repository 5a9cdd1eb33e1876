/*
 * Bitmap helpers for five jobs: turning drawables into bitmaps and bytes, decoding large images in
 * RGB_565 to save memory, downscaling photos to at most 1280 on the longer side, cropping centred
 * squares, and caching template covers as PNG files. Every write to disk goes through saveBitmap,
 * which compresses at quality 85 and reports success as a boolean.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.libs.asset.AssetConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtil {

	// 压缩后图片的最大边长
	private static final int MAX_SIDE = 1280;

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable yields the bitmap it holds. Any other drawable is drawn onto a new
		// ARGB_8888 bitmap.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic sizes can be -1, for example for a color drawable, and createBitmap rejects
		// sizes below 1, so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling happens after compress because a recycled bitmap can no longer be encoded.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 以较省内存的方式打开大图
	 */
	public static Drawable openBigDrawable(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
		// If the resource cannot be decoded as a bitmap, it is loaded as an ordinary drawable
		// instead.
		return bitmap == null ? context.getResources().getDrawable(resId) : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 打开本地大图，不存在时返回null
	 */
	public static Drawable openBigDrawableByPath(Context context, String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 富文本模板封面的本地文件，首次使用时由图片资源生成
	 */
	public static File getLocalCover(Context context, String templateID) {
		String name = AssetConstants.COVER_PREIX + templateID;
		File file = new File(DJFileUtil.getSourceFolder(), name + ".png");
		// The cover is generated only once; later calls return the existing file. ResourceUtils
		// receives template_cover_2 as the default resource ID. The File is returned whatever
		// saveBitmap reports.
		if (!file.exists()) {
			int resId = ResourceUtils.getResourceID(context, name, "drawable", R.drawable.template_cover_2);
			saveBitmap(drawableToBitmap(context.getResources().getDrawable(resId)), file, Bitmap.CompressFormat.PNG);
		}
		return file;
	}

	/**
	 * 按比例缩小图片（最大边长1280）并存为jpg，成功返回true
	 */
	public static boolean getSmallerImage(String path, File dest) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size until the longer side fits. For 4000x3000: 4000 > 1280 and 2000
		// > 1280, then 1000 fits, so sample is 4. If the bounds cannot be read, the loop does not
		// run and the null decode returns false.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap != null && saveBitmap(bitmap, dest, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 取图片中间的正方形并缩放到指定边长
	 */
	public static Bitmap centerSquareScaleBitmap(String path, int edgeLength) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// For 800x600, side is 600 and the crop starts at x 100, y 0. The 600x600 square is then
		// scaled to edgeLength on both sides.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
	}

	private static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG ignores the quality value; JPEG uses 85.
			return bitmap.compress(format, 85, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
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
}
