/*
 * TextView that draws its text with an icon font loaded once from assets and shared by all
 * instances.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标字体控件，文字为字体图标的编码（R.string.icon_*）
 */
public class IconView extends TextView {

	/** 图标字体文件（assets下） */
	private static final String ICON_FONT = "iconfont.ttf";

	private static Typeface iconFont;

	private static boolean fontLoaded = false;

	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupFont(context);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupFont(context);
	}

	public IconView(Context context) {
		super(context);
		setupFont(context);
	}

	private void setupFont(Context context) {
		// The flag is set before loading, so after a failed load iconFont stays null for the class
		// and later views do not retry; they show plain text.
		if (!fontLoaded) {
			fontLoaded = true;
			try {
				iconFont = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
			} catch (RuntimeException e) {
				iconFont = null;// 没有字体文件时按普通文字显示
			}
		}
		if (iconFont != null) {
			setTypeface(iconFont);
		}
	}
}
