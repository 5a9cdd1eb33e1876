/*
 * Vertical, centred placeholder that shows an icon above a line of text, both in color_999999. The
 * icon is a text glyph taken from a string resource, so changing it means passing a string ID, not
 * a drawable.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.widget.IconView;

/**
 * 空白页面：图标和提示文字
 */
public class BlankView extends LinearLayout {

	private IconView blankIcon;

	private TextView blankText;

	public BlankView(Context context) {
		this(context, null);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int color = context.getResources().getColor(R.color.color_999999);
		blankIcon = new IconView(context);
		// setTextSize with a float uses sp, so the glyph is 60sp.
		blankIcon.setTextSize(60);
		blankIcon.setTextColor(color);
		blankIcon.setText(R.string.icon_feed_empty);
		blankText = new TextView(context);
		blankText.setTextColor(color);
		blankText.setText(R.string.blank_text_default);
		// The views are added in this order, so the icon stays above the text.
		addView(blankIcon);
		addView(blankText);
	}

	/** 设置图标（字体图标）和文字 */
	public void setBlankImageAndText(int iconRes, int textRes) {
		// iconRes must be a string resource holding the glyph, because it goes to setText.
		blankIcon.setText(iconRes);
		blankText.setText(textRes);
	}

	public void setBlankText(int textRes) {
		blankText.setText(textRes);
	}
}
