/*
 * Renders a view that has not been laid out into a new ARGB_8888 bitmap at the size the view
 * wants.
 */
package com.cydetia.view.other.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 控件转图片
 */
public class ViewUtil {

	/**
	 * 把未显示的控件按自身大小绘制成图片
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED lets the view pick its preferred size. layout must follow before draw, and
		// each bitmap side is at least 1 because createBitmap rejects zero.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
